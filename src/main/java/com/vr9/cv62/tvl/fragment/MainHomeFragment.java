/*
 * Builds the home screen: it sizes the top-inset view, wires the feature entries, shows the
 * photo-printing entry only when ads are enabled and the remote "Photo_Printing" JSON has "open"
 * set to "on", and badges a pending update. Each feature tap stores its index in the "select_type"
 * preference before opening the next screen, with storage permission asked first where photos are
 * picked. The printing entry opens a web page, behind a rewarded ad unless reward key 3 is still
 * valid. The viewTag badge depends on updatePrivacyTag and showNewUpdateTag, which share the
 * static App.hasNewUpdate flag.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AIRestorationActivity;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.UrlYingGeActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.TemplateMainActivity;

import app.media.share.PermissionHelper;
import app.media.share.RewardAdCallback;
import app.media.share.RewardAdManager;
import app.media.share.ShareUtil;

public class MainHomeFragment extends BaseFragment {

    /**
     * MainHomeFragment_ViewBinding fills these fields, so they stay non-private and are null after
     * unbind.
     */
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.csl_yinge)
    public ConstraintLayout csl_yinge;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        setClickListeners();
        // The remote value is JSON read with ShareUtil.getJsonString: "open" decides visibility
        // here and "url" gives the page opened on tap.
        String otherParams = BFYConfig.getOtherParamsForKey("Photo_Printing", "");
        Log.e("312313123", "finishCreateView: "+otherParams );
        if (ShareUtil.isAdEnabled() && ShareUtil.getJsonString("open", otherParams).equals("on")) {
            csl_yinge.setVisibility(View.VISIBLE);
        } else {
            csl_yinge.setVisibility(View.GONE);
        }
        // Both versions are parsed as ints, so a non-numeric value throws NumberFormatException;
        // an update version of 131 against an app code of 130 shows the badge, equal values do
        // not.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            showNewUpdateTag();
        }


    }

    public final void setClickListeners() {
        addClick(new int[]{
                R.id.csl_yinge,
                R.id.iv_setting,
                R.id.iv_main_home_fragment_ai_restoration,
                R.id.iv_main_home_fragment_photo_colouring,
                R.id.csl_image_enhancement,
                R.id.csl_time_watermark,
                R.id.csl_template,
                R.id.csl_photo_frames,
        }, new ClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                // The debounce timestamp is static in BaseFragment, so it is shared by every
                // fragment.
                if (isFastClick()) return;
                switch (view.getId()) {
                    case R.id.iv_setting:
                        SettingActivity.startActivity(requireActivity());
                        break;
                    case R.id.csl_yinge:
                        // The config is read again at tap time, and the same string supplies the
                        // url in both branches below.
                        String otherParams = BFYConfig.getOtherParamsForKey("Photo_Printing", "");
                        // In review state, or when ads are not to be shown, the tap does nothing.
                        if (BFYMethod.isReviewState() || !BFYMethod.isShowAdState())
                            return;
                        if (ShareUtil.getJsonString("open", otherParams).equals("on")) {
                            // A still-valid reward under key 3 skips the ad and opens the page at
                            // once.
                            if (RewardAdManager.isRewardValid(3)) {
                                UrlYingGeActivity.startActivity(requireActivity(), ShareUtil.getJsonString("url", otherParams));
                                return;
                            }
                            // Failure does nothing; on success the reward time is stored under key
                            // 3 first, so taps while it stays valid skip the ad.
                            RewardAdManager.showRewardAd(requireActivity(), true, 7, new RewardAdCallback() {
                                @Override
                                public void onFailure() {

                                }

                                @Override
                                public void onSuccess() {
                                    //记录奖励时间
                                    RewardAdManager.setRewardTimestamp(3, System.currentTimeMillis());
                                    UrlYingGeActivity.startActivity(requireActivity(), ShareUtil.getJsonString("url", otherParams));

                                }
                            });

                        }
                        break;
                    case R.id.iv_main_home_fragment_ai_restoration:
                        // Each feature case logs the same event id with a type label, then stores
                        // a select_type from 0 to 5; the first three cases differ only in that
                        // value and all open AIRestorationActivity.
                        ShareUtil.logNewUser(requireActivity(), "008-1.30600.0-new4", "类型", "AI智能修复");
                        PreferenceUtil.put("select_type", 0);
                        AIRestorationActivity.startActivity(requireActivity());
                        break;
                    case R.id.iv_main_home_fragment_photo_colouring:
                        ShareUtil.logNewUser(requireActivity(), "008-1.30600.0-new4", "类型", "照片上色");
                        PreferenceUtil.put("select_type", 1);
                        AIRestorationActivity.startActivity(requireActivity());
                        break;
                    case R.id.csl_image_enhancement:
                        ShareUtil.logNewUser(requireActivity(), "008-1.30600.0-new4", "类型", "图像增强");
                        PreferenceUtil.put("select_type", 2);
                        AIRestorationActivity.startActivity(requireActivity());
                        break;
                    case R.id.csl_time_watermark:
                        ShareUtil.logNewUser(requireActivity(), "008-1.30600.0-new4", "类型", "时间水印");
                        PreferenceUtil.put("select_type", 3);
                        // Storage is requested with request code 101; when granted
                        // AllPhotoActivity opens, otherwise a toast points to the permission
                        // settings.
                        PermissionHelper.requestPermission(requireActivity(), "MainHomeFragment_storage", 101, "存储权限:选择并获取手机存储图片", new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if (granted) {
                                    AllPhotoActivity.startActivity(requireActivity());
                                } else {
                                    ShareUtil.showToast(requireActivity(), "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                        break;
                    case R.id.csl_template:
                        ShareUtil.logNewUser(requireActivity(), "008-1.30600.0-new4", "类型", "复古模板");
                        PreferenceUtil.put("select_type", 4);
                        TemplateMainActivity.startActivity(requireActivity());
                        break;
                    case R.id.csl_photo_frames:
                        ShareUtil.logNewUser(requireActivity(), "008-1.30600.0-new4", "类型", "精美相框");
                        PreferenceUtil.put("select_type", 5);

                        // Same flow as the time-watermark case except for select_type 5 and the
                        // helper key; both use request code 101.
                        PermissionHelper.requestPermission(requireActivity(), "MainHomeFragment_storage2", 101, "存储权限:选择并获取手机存储图片", new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if (granted) {
                                    AllPhotoActivity.startActivity(requireActivity());
                                } else {
                                    ShareUtil.showToast(requireActivity(), "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });

                        break;
                }
            }
        });
    }

    public void updatePrivacyTag() {
        // Returns early while the fragment is not attached.
        if (!isAdded()) return;
        // App.hasNewUpdate is set by showNewUpdateTag, so once that badge is shown this method
        // leaves the views alone.
        if (!App.hasNewUpdate) {
            // The dot hides when the remote PrivacyPolicy value equals the one stored in
            // preferences and shows when they differ.
            if (BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", ""))) {
                viewTag.setVisibility(View.GONE);
            } else {
                viewTag.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showNewUpdateTag() {
        if (!isAdded()) return;
        App.hasNewUpdate = true;
        // INVISIBLE hides the privacy dot while keeping its space in the layout.
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }
}
