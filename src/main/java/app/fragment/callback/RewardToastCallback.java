/*
 * Shows a toast in the held fragment's context when a rewarded video ad appears and again when its
 * reward is granted.
 */
package app.fragment.callback;

import com.vr9.cv62.tvl.fragment.GeneralFragment;

import app.media.share.RewardAdCallback;
import app.media.share.ShareUtil;

public class RewardToastCallback implements RewardAdCallback {

    public final GeneralFragment fragment;

    public RewardToastCallback(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        ShareUtil.showToast(fragment.requireContext(), "激励视频展示");
    }

    @Override
    public void onSuccess() {
        ShareUtil.showToast(fragment.requireContext(), "获得奖励");
    }
}
