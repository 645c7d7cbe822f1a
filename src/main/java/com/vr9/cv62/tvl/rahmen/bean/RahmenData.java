/*
 * Stored frame record. Because it extends LitePalSupport, LitePal maps its public fields to table
 * columns and supplies save and query. Setters let a loader fill a row field by field. classes,
 * vip and time have setters but no getters here, so they are read through the public fields or by
 * LitePal queries.
 */
package com.vr9.cv62.tvl.rahmen.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One frame row: the frame picture (url, urlWidth x urlHeight), its list thumbnail (smallUrl) and
 * the window for the photo (x, y, width, height as fractions of the frame).
 */
public class RahmenData extends LitePalSupport {
    /**
     * Set through setClasses with no getter, so it mainly serves LitePal queries and direct field
     * reads.
     */
    public String classes;
    public String name;
    public String url;
    public String smallUrl;
    public int urlWidth;
    public int urlHeight;
    /**
     * The window is held as floats, which lets it hold fractional values, unlike the int pixel
     * size in urlWidth and urlHeight.
     */
    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * A boolean here, whereas RahmenBackstageData keeps the same fact as the String isVip.
     */
    public boolean vip;
    /**
     * A long written only through setTime; its unit is not defined here.
     */
    public long time;

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public int getUrlWidth() {
        return urlWidth;
    }

    public void setUrlWidth(int urlWidth) {
        this.urlWidth = urlWidth;
    }

    public int getUrlHeight() {
        return urlHeight;
    }

    public void setUrlHeight(int urlHeight) {
        this.urlHeight = urlHeight;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
