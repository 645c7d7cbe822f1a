/*
 * Handles taps on the print card by opening UrlYingGeActivity with the url field of the passed
 * config JSON when the reward stored under key 3 is still valid, or otherwise showing a reward ad
 * and leaving the page opening to PrintRewardCallback.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.media.share.RewardAdManager;
import app.media.share.ShareUtil;

public class PrintClickListener implements View.OnClickListener {

    public final SaveActivity saveActivity;
    public final String otherParams;

    public PrintClickListener(SaveActivity saveActivity, String otherParams) {
        this.saveActivity = saveActivity;
        this.otherParams = otherParams;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that isFastClick reports as too quick are dropped, before any ad or page
        // is opened.
        if (BaseActivity.isFastClick()) {
            return;
        }

        if (RewardAdManager.isRewardValid(3)) {
            UrlYingGeActivity.startActivity(saveActivity, ShareUtil.getJsonString("url", otherParams));
        } else {
            RewardAdManager.showRewardAd(saveActivity, true, 7, new PrintRewardCallback(this));
        }
    }
}
