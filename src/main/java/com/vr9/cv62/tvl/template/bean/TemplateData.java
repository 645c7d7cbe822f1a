/*
 * LitePal model for one template row; TemplateActivity queries rows by classes, matches on name
 * and reads url and the window fractions. Fields are plain public values with getters and setters,
 * and nothing here keeps name unique within a category.
 */
package com.vr9.cv62.tvl.template.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One template row: cover (url), sample photo (preViewUrl) placed in the window given by x, y,
 * width and height as fractions of the cover, and the thumbnail for the template strip (smallUrl).
 */
public class TemplateData extends LitePalSupport {
    /**
     * Category name; TemplateActivity queries with classes = ?, so it must equal the category
     * string exactly.
     */
    public String classes;
    public String name;
    /**
     * TemplateActivity strips .jpg, .png and a fixed prefix from url to get the cover's mipmap
     * name.
     */
    public String url;
    public String preViewUrl;
    public String smallUrl;
    public int src;
    public int preViewSrc;
    /**
     * x and y are the window's left and top edges, width and height its size, each as a fraction
     * of the template area: 0.5 means half of it.
     */
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean vip;
    public long time;
    public String collect;

    public String getClasses() {
        return classes;
    }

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

    public String getPreViewUrl() {
        return preViewUrl;
    }

    public void setPreViewUrl(String preViewUrl) {
        this.preViewUrl = preViewUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getPreViewSrc() {
        return preViewSrc;
    }

    public void setPreViewSrc(int preViewSrc) {
        this.preViewSrc = preViewSrc;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }
}
