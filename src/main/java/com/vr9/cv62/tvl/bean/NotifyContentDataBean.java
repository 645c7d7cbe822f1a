/*
 * Keeps the whole notification list in one static slot. setInstance replaces the holder with a new
 * one that keeps the given list reference as is.
 */
package com.vr9.cv62.tvl.bean;

import java.util.List;

/**
 * Holds the parsed local notifications; null until NotifyHelper.saveNotifyContent sets them.
 */
public class NotifyContentDataBean {
    private static NotifyContentDataBean instance;
    private final List<NotifyContentData> notifyContentDataList;

    private NotifyContentDataBean(List<NotifyContentData> notifyContentDataList) {
        this.notifyContentDataList = notifyContentDataList;
    }

    /**
     * Returns null until setInstance has run once, so callers must check before reading the list.
     */
    public static NotifyContentDataBean getInstance() {
        return instance;
    }

    /**
     * A null list still makes a non-null holder, whose getNotifyContentDataList then returns null.
     */
    public static void setInstance(List<NotifyContentData> list) {
        instance = new NotifyContentDataBean(list);
    }

    public List<NotifyContentData> getNotifyContentDataList() {
        return notifyContentDataList;
    }
}
