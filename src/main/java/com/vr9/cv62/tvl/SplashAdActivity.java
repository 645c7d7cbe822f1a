/*
 * Shows a splash ad over the activity_splash layout and closes when the ad listener asks to move
 * on. It closes at once if App.initReady is not set yet. It ignores the back key, so it is left
 * only through the ad listener or that early check.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.media.share.ShareUtil;
import app.media.share.SplashAdListener;
import app.media.share.SplashAdHelper;

public class SplashAdActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    public FrameLayout container;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!App.getAppInstance().initReady) {
            finish();
            return;
        }
        showSplashAd();
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    public final void showSplashAd() {
        // The no-ad flag is worked out as SplashActivity does.
        SplashAdHelper.show(SplashAdActivity.this, container, ShareUtil.isAdFree() || BFYConfig.getTenseCity(), new SplashAdListener() {
            @Override
            public void skipNextPager() {
                // Finishing returns to the screen beneath this one.
                finish();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }


}
