package com.vr9.cv62.tvl.template.bean;

import android.view.View;

/**
 * One page of the detail pager: a template, or (normalVideo null) an ad page showing drawAdView.
 */
public class TemplateTestItem {
    public TemplateData normalVideo;
    public View drawAdView;

    public TemplateTestItem(TemplateData normalVideo, View drawAdView) {
        this.normalVideo = normalVideo;
        this.drawAdView = drawAdView;
    }

    public TemplateData getNormalVideo() {
        return normalVideo;
    }

    public View getDrawAdView() {
        return drawAdView;
    }

    public boolean isAdVideoView() {
        return normalVideo == null;
    }
}
