package com.vr9.cv62.tvl.template.bean;

/**
 * One entry of a banner config's "item" array: the picture url, the entry type ("精选模板" opens a
 * template) and the category and template name it points at.
 */
public class BannerItemData {
    public String name;
    public String url;
    public String type;
    public String classes;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getClasses() {
        return classes;
    }
}
