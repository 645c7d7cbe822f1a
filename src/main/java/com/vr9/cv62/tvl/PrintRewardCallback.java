/*
 * Ends the print flow after a rewarded ad: on success it stores the current time under reward key
 * 3, the key PrintClickListener checks with isRewardValid, then opens the configured url. A failed
 * ad does nothing.
 */
package com.vr9.cv62.tvl;

import app.media.share.RewardAdCallback;
import app.media.share.RewardAdManager;
import app.media.share.ShareUtil;

public class PrintRewardCallback implements RewardAdCallback {

    public final PrintClickListener printClickListener;

    public PrintRewardCallback(PrintClickListener printClickListener) {
        this.printClickListener = printClickListener;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {
        RewardAdManager.setRewardTimestamp(3, System.currentTimeMillis());
        UrlYingGeActivity.startActivity(printClickListener.saveActivity, ShareUtil.getJsonString("url", printClickListener.otherParams));
    }
}
