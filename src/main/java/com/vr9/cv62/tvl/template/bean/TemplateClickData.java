package com.vr9.cv62.tvl.template.bean;

import org.litepal.crud.LitePalSupport;

/**
 * How often a template was opened from the grid, by template name.
 */
public class TemplateClickData extends LitePalSupport {
    public String name;
    public int clickTimes;

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }
}
