/*
 * Runs the launch sequence that ends by opening MainActivity. ShareUtil's result callback and
 * BFYMethod.getTenseCity must both answer before startAppFlow runs. startAppFlow shows a consent
 * dialog unless this app version was already accepted, may ask for storage and phone permissions,
 * and waits up to ten seconds for App.initReady. It then initialises ads and either shows a splash
 * ad or pauses one second before goToMain. The flags appFlowStarted and jumpedToMain let the flow
 * and the jump each run once per instance.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import app.media.share.NotifyHelper;
import app.media.share.PrivacyCallback;
import app.media.share.PermissionHelper;
import app.media.share.event.EventMessage;
import app.media.share.SplashAdListener;
import app.media.share.SplashAdHelper;
import app.media.share.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NonConstantResourceId")
public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    public ViewGroup container;
    /**
     * Asked for together under request code 1315, and only when the remote parameter
     * isApplyInitPermission is "true".
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Formats only the calendar day, so two formatted strings are equal exactly when both moments
     * fall on the same local day; firstDay and ai_face_times_date rely on that.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    public CountDownTimer adTimer;
    public CountDownTimer oaidTimer;
    public volatile boolean initResult;
    public volatile boolean tenseCityResult;
    public Handler handler = new Handler();
    /**
     * Set on first entry and never reset, so startAppFlow and goToMain each do their work at most
     * once per activity instance.
     */
    public boolean appFlowStarted;
    public boolean jumpedToMain;

    /**
     * Reposts itself every 40 seconds once started; it is started and stopped only by the event
     * types 13 and 12 handled in registerEventListener.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("hhc", "发送通知");
            NotifyHelper.pushNotificationIfDue(SplashActivity.this);
            handler.postDelayed(notifyRunnable, 40000); // 继续下一次发送
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        handleLocalNotification();

        ShareUtil.addResultCallback(new ShareUtil.ResultCallback() {
            @Override
            public void onResult(boolean result) {
                // The boolean result is ignored; only the arrival of the callback counts.
                initResult = true;
                if (tenseCityResult) {
                    // Posted to the UI thread because the callback may come on another thread and
                    // startAppFlow shows a dialog.
                    runOnUiThread(() -> startAppFlow());
                }
            }
        });

        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "huawei", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean showAdBanner, boolean showAdNativeCard, String vxlink, String qqlink) {
                // Each callback sets its own flag before reading the other's (both volatile), so on
                // different threads at least one sees both. startAppFlow's own guard keeps it from
                // running twice.
                tenseCityResult = true;
                if (initResult) {
                    runOnUiThread(() -> startAppFlow());
                }
            }
        });

        registerEventListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running when the screen is left must not open the main screen later.
        if (adTimer != null) adTimer.cancel();
        if (oaidTimer != null) oaidTimer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same bound-container check as in startAppFlow; without the container the flow is not
        // continued.
        if (container == null) {
            return;
        }
        // 1315 matches the request code used in requestPhonePermission. The flow continues
        // whether or not the permission was granted, or the request was interrupted with empty
        // results; only the PhoneState flag differs.
        if (requestCode == 1315) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                PreferenceUtil.put("PhoneState", true);
            }
            waitForOaid();
        }
    }

    /**
     * Saves the notifyLocalJson parameter only when it is non-empty and no NotifyContentDataBean
     * instance exists yet, so content already loaded is not replaced.
     */
    public final void loadLocalNotifyContent() {
        String notifyJson = BFYConfig.getOtherParamsForKey("notifyLocalJson", "");
        if (!notifyJson.equals("") && NotifyContentDataBean.getInstance() == null) {
            NotifyHelper.saveNotifyContent(notifyJson);
        }
    }

    public final void startAppFlow() {
        if (container == null) return;
        if (appFlowStarted) return;
        appFlowStarted = true;
        // True only for the exact string "true"; a missing key gives "" and therefore false, which
        // skips the permission request after consent.
        App.getAppInstance().applyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        loadLocalNotifyContent();
        String version = PreferenceUtil.getString("app_version", "");
        // The consent dialog is skipped only when the stored version equals the current AppUtils.getAppVersionName().
        // The first launch and every upgrade show it again.
        if (!TextUtils.isEmpty(version) && version.equals(AppUtils.getAppVersionName())) {
            App.getAppInstance().initAd();
            waitForOaid();
            return;
        }

        // Cancelling closes the screen without storing app_version, so the dialog appears again on
        // the next launch.
        PermissionHelper.showConfirmDialog(this, new PrivacyCallback() {
            @Override
            public void onConfirm() {
                App.getAppInstance().initAd();
                PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
                if (!App.getAppInstance().applyInitPermission) {
                    // Without the request, phone-state access is recorded as false for
                    // BFYMethod.setPhoneState later.
                    PreferenceUtil.put("PhoneState", false);
                    waitForOaid();
                } else {
                    requestPhonePermission();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * When every permission is already held, the system dialog is skipped; otherwise the flow
     * resumes in onRequestPermissionsResult.
     */
    public final void requestPhonePermission() {
        if (!PermissionHelper.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1315);
        } else {
            PreferenceUtil.put("PhoneState", true);
            waitForOaid();
        }
    }

    /**
     * Polls App.initReady every 500 ms for up to 10 s. If it turns true 1.2 s in, the tick about
     * 1.5 s in calls initAdAndSplash. If it never does, onFinish stores "error" under oaid_,
     * forces initReady to true and proceeds anyway.
     */
    public final void waitForOaid() {
        if (App.getAppInstance().initReady) {
            initAdAndSplash();
        } else {
            oaidTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (App.getAppInstance().initReady) {
                        // oaidTimer is nulled after the first hit, so a later tick skips the call
                        // and initAdAndSplash runs once from this timer.
                        if (oaidTimer != null) {
                            initAdAndSplash();
                            oaidTimer.cancel();
                        }
                        oaidTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    SPUtils.getInstance().put("oaid_", "error");
                    App.getAppInstance().initReady = true;
                    initAdAndSplash();
                }
            };
            oaidTimer.start();
        }
    }

    public final void initAdAndSplash() {
        Log.e("asfasf", "oaid=" + SPUtils.getInstance().getString("oaid_", ""));
        // Only on the very first run: marks it done, stores today as firstDay and calls
        // ShareUtil.noOp once.
        if (!PreferenceUtil.getBoolean("asfasf31", false)) {
            PreferenceUtil.put("asfasf31", true);
            PreferenceUtil.put("firstDay", sdf.format(new Date()));
            ShareUtil.noOp(this, "001-1.30600.0-new1");
        }
        // newUser stays true for launches on the same calendar day as the first run and is false
        // from the next day on.
        if (sdf.format(new Date()).equals(PreferenceUtil.getString("firstDay", ""))) {
            PreferenceUtil.put("newUser", true);
        } else {
            PreferenceUtil.put("newUser", false);
        }
        postEventBus(1, null);
        // Passes the stored PhoneState flag, which is false when it was never stored.
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
        BFYMethod.report(this, "");
        if (ShareUtil.isAdEnabled()) {
            // Polls every 500 ms for up to 10 s. Ticks return early while BFYAdMethod reports ads
            // as not initialised, and the first tick that sees isTTInit shows the splash ad. If no
            // tick does, onFinish opens the main screen.
            adTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("init_ad_error", "onTick: " + BFYAdMethod.isTTInit());
                    if (BFYAdMethod.isNotInitAd()) return;
                    if (BFYAdMethod.isTTInit()) {
                        if (adTimer != null) {
                            boolean noAd = ShareUtil.isAdFree() || BFYConfig.getTenseCity();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SplashAdHelper.show(SplashActivity.this, container, noAd, new SplashAdListener() {
                                        @Override
                                        public void skipNextPager() {
                                            goToMain();
                                        }
                                    });
                                }
                            });
                            // Cancelling stops onFinish from firing, so from here goToMain comes
                            // only from the ad's skipNextPager.
                            adTimer.cancel();
                        }
                        adTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    goToMain();
                }
            };
            adTimer.start();
        } else {
            // With ads off, the main screen opens after a fixed one-second pause.
            new Handler().postDelayed(this::goToMain, 1000);
        }

    }

    public final void goToMain() {
        // Both the ad listener and the ad timer's onFinish lead here, and the flag lets only the
        // first one open MainActivity.
        if (jumpedToMain) return;
        jumpedToMain = true;
        // Resets both ai_face_times counters to 0 on the first jump of each calendar day, so they
        // count per day.
        if (!PreferenceUtil.getString("ai_face_times_date", "").equals(sdf.format(new Date()))) {
            PreferenceUtil.put("ai_face_times_date", sdf.format(new Date()));
            PreferenceUtil.put("ai_face_times0", 0);
            PreferenceUtil.put("ai_face_times1", 0);
        }
        PreferenceUtil.put("initPopularData2", true);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * 处理通知
     */
    public final void handleLocalNotification() {
        // Only an intent carrying a url extra is handled; for it, App.adSuppressCount is set to 1
        // and the URL is stored.
        if (getIntent() == null) return;
        if (getIntent().getStringExtra("url") == null) return;
        Log.e("hhc", "本地通知进入");
        App.adSuppressCount = 1;
        PreferenceUtil.put("notifyUrl", getIntent().getStringExtra("url"));
        if (getIntent().getStringExtra("title") != null) {
            String comeTitle = getIntent().getStringExtra("title");
            // Titles longer than 4 characters are cut to their first 5: a 7-character title keeps
            // characters 0 to 4, and a 4-character one is kept whole. A length above 4 means at
            // least 5, so substring(0, 5) cannot go out of range.
            PreferenceUtil.put("notifyTitle", comeTitle != null && comeTitle.length() > 4 ? comeTitle.substring(0, 5) : comeTitle);
        }
    }

    /**
     * 注册事件监听
     */
    public final void registerEventListener() {
        // Type 12 stops the notification loop. Type 13 first removes any pending run, so only one
        // loop exists, then restarts it with a 10-second first delay unless ShareUtil.isAdFree()
        // is true.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage event) {
                if (event.getType() == 12) {
                    if (handler != null)
                        handler.removeCallbacks(notifyRunnable);
                } else if (event.getType() == 13) {
                    if (handler != null) {
                        handler.removeCallbacks(notifyRunnable);
                        if (!ShareUtil.isAdFree())
                            handler.postDelayed(notifyRunnable, 10 * 1000);
                    }
                }
            }
        });
    }

}
