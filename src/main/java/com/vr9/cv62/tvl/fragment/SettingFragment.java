/*
 * Builds the settings screen and routes its taps. On creation it sets the new-update badge from
 * the shared `App.hasNewUpdate` flag and fills in the app name and a version line. The version
 * line stays hidden until `registerTap` sees five quick taps on `cl_about`. Each `onResume` shows
 * the `viewTag` marker while the privacy-policy value saved in preferences differs from the one
 * `BFYConfig` returns. Opening the privacy row saves that value first, so the marker is gone on
 * the next resume. The other bound rows open activities, run an update check or open the user
 * agreement page.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.blankj.utilcode.util.AppUtils;
import app.AppConfig;
import app.media.share.ShareUtil;

import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy;
import static com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment{
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;
    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;
    @BindView(R.id.cl_about)
    public ConstraintLayout cl_about;
    @BindView(R.id.viewTag)
    public View viewTag;

    /**
     * Time in milliseconds of the previous tap on `cl_about`. It starts at 0, so the first tap
     * always starts a new run with a count of 1.
     */
    public long lastClickTime;
    public int clickCount = 0;

    // 400ms 内连续点击 5 次时返回 true
    public final boolean registerTap() {
        long currentTime = System.currentTimeMillis();
        // Only the gap between two taps in a row is checked, not the whole run. Taps at 0, 300,
        // 600, 900 and 1200 ms reach a count of 5 even though they span more than 400 ms. A gap of
        // 400 ms or more sets the count back to 1.
        if (Math.abs(currentTime - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = currentTime;
        if (clickCount >= 5) {
            // Resetting to 0 means another five quick taps are needed before this returns true
            // again.
            clickCount = 0;
            return true;
        }
        return false;
    }

    public final void updateNewUpdateBadge() {
        // Returns without touching the bound view while the fragment is not attached to an
        // activity.
        if (!isAdded()) {
            return;
        }
        if (App.hasNewUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            // `INVISIBLE` rather than `GONE`, so the badge keeps its space in the layout.
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        updateNewUpdateBadge();
        tv_about_title_en.setText(AppUtils.getAppName());
        String version = ShareUtil.getVersionName(requireContext());
        String rely = BFYMethod.getRelyVersion(AppConfig.relyVersion);
        // The text reads "Version ", then the version name, " / " and the library's rely version.
        tv_about_version.setText("Version " + version + " / " + rely);
        // The only place that shows this text is the tap listener below, and nothing in this class
        // hides it again once it is shown.
        tv_about_version.setVisibility(View.INVISIBLE);
        cl_about.setOnClickListener(v -> {
            if (registerTap()) {
                tv_about_version.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAdded()) return;
        // This runs in `onResume` so that coming back from the privacy page updates the marker.
        // That page's row has already saved the config value, so the strings now match and the
        // marker is hidden.
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
    }

    @OnClick({
            R.id.iv_about_back,
            R.id.rl_about_update,
            R.id.rl_test_google,
            R.id.rl_about_notice,
            R.id.rl_setting_score,
            R.id.rl_setting_invited
    })
    public void onViewClicked(View view) {
        // Returns early when the base class's `isFastClick` reports a repeated tap.
        if (isFastClick()) return;
        switch (view.getId()) {
            // The cast needs the host activity to be a `SettingActivity`; any other host throws
            // `ClassCastException`.
            case R.id.iv_about_back -> ((SettingActivity) requireActivity()).finish();
            case R.id.rl_setting_score ->
                    startActivity(new Intent(requireContext(), ContactUsActivity.class));
            case R.id.rl_about_notice ->
                    startActivity(new Intent(requireContext(), PrecautionsActivity.class));
            case R.id.rl_about_update ->
                    BFYMethod.getUpdateType(false, true, type -> {
                        if (type == ShowUpdateType.ShowUpdateTypeNone) {
                            ToastUtils.showShort(getResources().getString(R.string.lastest_version));
                        } else {
                            BFYMethod.updateApk(requireActivity());
                        }
                    });
            case R.id.rl_setting_invited ->
                    BFYMethod.openUrl((BaseActivity) requireContext(), UrlTypeUserAgreement);
            case R.id.rl_test_google -> {
                //记录已读隐私协议版本并打开隐私协议
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                BFYMethod.openUrl((BaseActivity) requireContext(), UrlTypePrivacy);
            }
        }
    }
}
