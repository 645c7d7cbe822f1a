/*
 * Plain holder pairing an int value with a URL string, exposed both as public fields and through
 * getters and setters.
 */
package com.vr9.cv62.tvl.template.bean;

public class HomeBanner {
    public int resSrc;
    public String url;

    public int getResSrc() {
        return resSrc;
    }

    public String getUrl() {
        return url;
    }

    public void setResSrc(int resSrc) {
        this.resSrc = resSrc;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
