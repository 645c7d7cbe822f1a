package com.vr9.cv62.tvl.template.bean;

import android.view.View;

/**
 * One page of the detail pager: a template, or (template null) an ad page showing drawAdView.
 */
public class TemplateTestItem {
    public TemplateData template;
    public View drawAdView;

    public TemplateTestItem(TemplateData template, View drawAdView) {
        this.template = template;
        this.drawAdView = drawAdView;
    }

    public TemplateData getTemplate() {
        return template;
    }

    public View getDrawAdView() {
        return drawAdView;
    }

    public boolean isAd() {
        return template == null;
    }
}
