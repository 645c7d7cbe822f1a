/*
 * Read-only holder: fields are filled by name from JSON and exposed through getters, with no
 * setters or checks.
 */
package com.vr9.cv62.tvl.template.bean;

/**
 * One entry of a category's "item" array in the template JSON, as Gson reads it.
 */
public class TemplateBackstageData {
    public String name;
    /**
     * isVip stays a string here, while TemplateData keeps vip as a boolean.
     */
    public String isVip;
    public String url;
    public String previewUrl;
    public String smallUrl;
    /**
     * Gson leaves these floats at 0 when the JSON omits them.
     */
    public float x;
    public float y;
    public float width;
    public float height;

    public String getName() {
        return name;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
