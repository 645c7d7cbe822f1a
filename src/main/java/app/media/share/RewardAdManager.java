package app.media.share;

import android.app.Activity;

import com.bfy.adlibrary.BFYAdMethod;

import app.common.storage.KeyValueStore;

/**
 * Reward videos, and how long a reward counts: for the rest of the calendar day it was earned.
 */
public class RewardAdManager {

    /**
     * Plays a reward video; showTip shows a loading tip until the video is up. id names the
     * caller's ad slot; BFYAdMethod.showRewardVideoAd takes no slot id, so it is not passed on.
     */
    public static void showRewardAd(Activity activity, boolean showTip, int id, RewardAdCallback callback) {
        if (showTip) {
            AdHelper.showAdTipsDialog(activity, "视频加载中");
        }
        BFYAdMethod.showRewardVideoAd(activity, new BFYAdMethod.RewardVideoAdCallback() {
            boolean rewarded;

            @Override
            public void onShow() {
                AdHelper.dismissAdTips();
                callback.onShow();
            }

            @Override
            public void onReward() {
                rewarded = true;
                callback.onSuccess();
            }

            @Override
            public void onClose() {
                AdHelper.dismissAdTips();
                if (!rewarded) {
                    callback.onFailure();
                }
            }
        });
    }

    public static boolean isRewardValid(int id) {
        long time = KeyValueStore.getInstance().getLong("reward_time_" + id, 0L);
        return ShareUtil.formatDate(time).equals(ShareUtil.formatDate(System.currentTimeMillis()));
    }

    public static void setRewardTimestamp(int id, long time) {
        KeyValueStore.getInstance().putLong("reward_time_" + id, time);
    }
}
