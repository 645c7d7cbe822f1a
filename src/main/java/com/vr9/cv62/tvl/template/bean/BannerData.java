/*
 * Plain holder with getters and setters only; nothing checks that the four lists have equal
 * length, so callers must index within the shortest.
 */
package com.vr9.cv62.tvl.template.bean;

import java.util.List;

/**
 * One banner row: parallel lists, index i describes the i-th page.
 */
public class BannerData {
    /**
     * A list left null stays null; the getters return it as is.
     */
    public List<String> name;
    public List<String> url;
    public List<String> type;
    public List<String> classes;

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public List<String> getClasses() {
        return classes;
    }

    public void setClasses(List<String> classes) {
        this.classes = classes;
    }
}
