/*
 * Sets up the application process. MultiDex is installed first, then the SDK configuration is
 * built around a stored or newly fetched device id, and foreground and background changes are
 * tracked by counting started activities. When the app comes back to the foreground, an
 * EventBus-style event goes to the activity and, once every gate passes, SplashAdActivity is
 * launched after a short delay. initReady and lastTimestamp link the two parts: the foreground
 * path waits until setup has finished, and it is throttled against the moment the app went to the
 * background.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;
import com.vr9.cv62.tvl.UrlYingGeActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import lib.screen.ScaleMode;
import lib.screen.ScreenConfig;
import app.media.share.DeviceIdHelper;
import app.media.share.ShareUtil;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * Holds the device id from the latest fetch, or "error" if the fetch failed.
     */
    public String oaid = "";
    public static App instance;

    /**
     * Counts activities between start and stop. When it reaches zero the app is treated as being
     * in the background.
     */
    public int activeActivityCount = 0;
    public static int maxActivities = 4;
    public boolean inBackground = false;
    /**
     * Stays false until BFYConfig has been initialised with a device id. Until then, returning to
     * the foreground never launches the ad screen.
     */
    public boolean initReady = false;
    public boolean applyInitPermission=false;
    public long lastTimestamp = 0;
    /**
     * Any nonzero value blocks the foreground ad launch.
     */
    public static int adSuppressCount = 0;
    public static boolean hasNewUpdate=false;
    static {
        ScreenConfig.setMode(ScaleMode.SCALE)
                .setScope("ALL")
                .setFallback(ScaleMode.NONE);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, before onCreate loads classes that
        // may live in secondary dex files.
        MultiDex.install(this);
    }

    /**
     * 启动该app开始执行，执行一次
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before initSdk, because every BFYConfig.init call passes it.
        instance = this;

        BFYConfig.setApp(this);

        initSdk();

        registerLifecycleCallbacks();
    }

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activeActivityCount++;
                // At launch inBackground is false, so only a return after a recorded background
                // transition takes this path.
                if (activeActivityCount == 1 && inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    inBackground = false;
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).postEventBus(12, null);
                    }
                        // Each gate below returns early: setup not finished, return within 700 ms
                        // of going to the background, suppression active, or a one-shot ban.
                        if (!initReady) return;
                        if (isWithinThrottle(700)) {
                            return;
                        }

                        if (adSuppressCount != 0) return;


                        // The ban flag is consumed, so it skips exactly one foreground return.
                        if (PreferenceUtil.getBoolean("banAd", false)) {
                            PreferenceUtil.put("banAd", false);
                            return;
                        }
                        if (!(activity instanceof SplashActivity) && !(activity instanceof UrlYingGeActivity) && !(activity instanceof BrowserUrlActivity)&& !(activity instanceof SplashAdActivity)) {
                        if (!BFYMethod.isReviewState()) {
                            if (BFYMethod.isShowAdState()) {
                                if (activity instanceof BaseActivity) {
                                    // The launch is posted 100 ms later and dropped if the
                                    // activity has started finishing in the meantime.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!activity.isFinishing()) {
                                                activity.startActivity(new Intent(activity, SplashAdActivity.class));
                                            }
                                        }
                                    }, 100);

                                }
                            }
                        }
                    }




                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activeActivityCount--;
                // 如果没有可见的Activity，认为应用进入后台
                if (activeActivityCount <= 0 && !inBackground) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).postEventBus(13, null);
                    }
                    inBackground = true;
                    // Marks when the app went to the background, which isWithinThrottle compares
                    // against on return.
                    lastTimestamp = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public final void initSdk() {
        // An empty stored id means no fetch has finished yet. Setup then runs without an id and
        // starts an asynchronous fetch, and both of its callbacks store a value, so later launches
        // take the else branch. Both callbacks post to the main looper before initialising
        // BFYConfig again with the id and setting initReady.
        if (SPUtils.getInstance().getString("oaid_", "").equals("")) {
            BFYConfig.init(AppUtils.getAppName(),
                    AppUtils.getAppPackageName(),
                    "1441974623173771265",
                    "ffb6a511c3394ced82b95d499f614152",
                    AppUtils.getAppVersionName(),
                    AppUtils.getAppVersionCode() + "",
                    "huawei",
                    instance);
            new DeviceIdHelper(new DeviceIdHelper.IdCallback() {
                @Override
                public void onIdSuccess(@NonNull String newOaid) {
                    SPUtils.getInstance().put("oaid_", newOaid);
                    oaid = newOaid;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(),
                                AppUtils.getAppPackageName(),
                                "1441974623173771265",
                                "ffb6a511c3394ced82b95d499f614152",
                                AppUtils.getAppVersionName(),
                                AppUtils.getAppVersionCode() + "",
                                "huawei",
                                oaid,
                                instance);
                        initReady = true;
                    });
                }

                @Override
                public void onIdError(@NonNull String msg) {
                    // "error" is stored as the id so the fetch is not retried. initAd later
                    // refuses to pass on this value.
                    oaid = "error";
                    SPUtils.getInstance().put("oaid_", oaid);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(),
                                AppUtils.getAppPackageName(),
                                "1441974623173771265",
                                "ffb6a511c3394ced82b95d499f614152",
                                AppUtils.getAppVersionName(),
                                AppUtils.getAppVersionCode() + "",
                                "huawei",
                                oaid,
                                instance);
                        initReady = true;
                    });
                }
            }).fetchDeviceIds(this);
        } else {
            BFYConfig.init(AppUtils.getAppName(),
                    AppUtils.getAppPackageName(),
                    "1441974623173771265",
                    "ffb6a511c3394ced82b95d499f614152",
                    AppUtils.getAppVersionName(),
                    AppUtils.getAppVersionCode() + "",
                    "huawei",
                    SPUtils.getInstance().getString("oaid_", ""),
                    instance);
            initReady=true;
        }
    }
    /**
     * Checks whether fewer than milli ms have passed since lastTimestamp, and moves the stamp
     * forward only when they have not. For example, with a background stamp at 10000, a return at
     * 10500 gives 500 < 700 and returns true with the stamp unchanged, while a return at 11000
     * gives 1000 ≥ 700, moves the stamp to 11000 and returns false.
     */
    public final boolean isWithinThrottle(int milli) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTimestamp < milli) {
            // 时间间隔小于milli，同一时间段内
            return true;
        } else {
            // 时间间隔不小于milli，重置时间戳
            lastTimestamp = currentTime;
            return false;
        }
    }
    /**
     * 初始化广告SDK
     */
    public void initAd() {
        // The stored id reaches the ad SDK only when it is non-empty and is not the "error" marker
        // written by a failed fetch.
        String oaid = SPUtils.getInstance().getString("oaid_", "");
        if (!TextUtils.isEmpty(oaid) && !oaid.equals("error"))
            BFYAdMethod.setOAID(oaid);
        // Android ID requests are enabled only when the remote parameter is exactly the string
        // "true".
        BFYAdMethod.setIsRequestAndroidId(BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true"));
        BFYAdMethod.initAd(instance, AppUtils.getAppName() + "_android", true, ShareUtil.getAdIdsJson(), true);
    }

    /**
     * Both accessors return the instance set in onCreate, which is null before that point.
     */
    public static synchronized App getAppInstance() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }


}
