/*
 * Read-only entry with the same picture and window fields as RahmenData. Unlike RahmenData, isVip
 * is a String rather than a boolean, and the entry has no classes or time.
 */
package com.vr9.cv62.tvl.rahmen.bean;

/**
 * One entry of the frames JSON "item" array, as Gson reads it.
 */
public class RahmenBackstageData {
    /**
     * A String, not a flag, so turning it into RahmenData's boolean vip needs a string comparison.
     */
    public String isVip;
    public String name;
    public String url;
    public String smallUrl;
    /**
     * urlWidth and urlHeight are whole pixels, while the window fields x to height are floats.
     */
    public int urlWidth;
    public int urlHeight;
    public float x;
    public float y;
    public float width;
    public float height;

    public String getIsVip() {
        return isVip;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getUrlWidth() {
        return urlWidth;
    }

    public int getUrlHeight() {
        return urlHeight;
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
