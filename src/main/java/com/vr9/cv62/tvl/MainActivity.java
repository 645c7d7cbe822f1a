package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.GeneralFragment;
import com.vr9.cv62.tvl.fragment.MainHomeFragment;

import app.media.share.AdHelper;

/**
 * Home screen: hosts the home and general fragments, opens the page of a tapped notification once,
 * and asks for notifications when they are off.
 */
public class MainActivity extends BaseActivity {
    public final MainHomeFragment mainHomeFragment = new MainHomeFragment();
    public final GeneralFragment generalFragment = new GeneralFragment();

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_home, mainHomeFragment)
                .replace(R.id.fl_general, generalFragment)
                .commit();
        // SplashActivity stores the URL of the notification the app was opened from.
        String notifyUrl = PreferenceUtil.getString("notifyUrl", "");
        if (!notifyUrl.equals("")) {
            PreferenceUtil.put("notifyUrl", "");
            UrlYingGeActivity.startActivity(this, notifyUrl);
        }
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AdHelper.showEnableNotificationDialog(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainHomeFragment.updatePrivacyTag();
    }
}
