package com.vr9.cv62.tvl.template.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Today's use count shown for a template, by template name.
 */
public class PeopleNumBean extends LitePalSupport {
    public String name;
    public int number;

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
