/*
 * Plain data holder filled by field name. Nothing here sets the fields, so each getter returns
 * null for a key the source lacked.
 */
package com.vr9.cv62.tvl.bean;

/**
 * One local notification from the "notifyLocalJson" setting's "item" list.
 */
public class NotifyContentData {
    private String title;
    private String content;
    private String url;
    private String go;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getGo() {
        return go;
    }

    public String getType() {
        return type;
    }
}
