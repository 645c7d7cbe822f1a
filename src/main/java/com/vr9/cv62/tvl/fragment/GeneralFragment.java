/*
 * Shows a sample screen whose two buttons start a rewarded ad, reported through
 * RewardToastCallback, and a storage permission request handled through PermissionResultCallback,
 * with onPermissionGranted showing a toast once access is granted.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.fragment.callback.RewardToastCallback;
import app.fragment.callback.PermissionResultCallback;
import app.media.share.PermissionHelper;
import app.media.share.RewardAdManager;
import app.media.share.ShareUtil;

@SuppressLint("NonConstantResourceId")
public class GeneralFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_xm_ttzq)
    public ImageView iv_xm_ttzq;
    @BindView(R.id.btn_reward_ad)
    public Button btn_reward_ad;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(btn_reward_ad);
        setClickListeners();
    }

    public final void setClickListeners() {
        addClick(new int[]{R.id.btn_reward_ad, R.id.btn_request_permission}, view -> {
            // Both buttons share one debounced listener and are told apart by view id.
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.btn_reward_ad:
                    // The cast holds while the fragment's context is its host activity.
                    RewardAdManager.showRewardAd((Activity) requireContext(),
                            true,
                            0, new RewardToastCallback(this));
                    break;
                case R.id.btn_request_permission:
                    //申请存储权限
                    permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    PermissionHelper.requestPermission(requireContext(), "storage2", 0x409, "存储权限:申请存储权限",
                            permissions, new PermissionResultCallback(this));
                    break;
            }
        });
    }

    public String[] permissions;

    /**
     * Takes the fragment explicitly and shows the granted toast on it.
     */
    public static void onPermissionGranted(GeneralFragment fragment) {
        fragment.showPermissionGrantedTip();
    }

    public final void showPermissionGrantedTip() {
        // requireContext throws if the fragment is detached when this is reached.
        ShareUtil.showToast(requireContext(), "当前拥有存储权限 执行你要做的事");

    }

}
