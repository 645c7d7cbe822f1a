package com.vr9.cv62.tvl.template.bean;

/**
 * One row of the template grid: a template, or (templateData null) a banner row.
 */
public class TemplateHomeData {
    public TemplateData templateData;
    public BannerData bannerData;

    public TemplateHomeData(TemplateData templateData, BannerData bannerData) {
        this.templateData = templateData;
        this.bannerData = bannerData;
    }

    public TemplateData getTemplateData() {
        return templateData;
    }

    public BannerData getBannerData() {
        return bannerData;
    }
}
