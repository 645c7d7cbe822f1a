// Stand-in for the BFY ad SDK (com.bfy.adlibrary): no ad network; a splash closes at once, a reward video is shown, rewarded and closed.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BFYAdMethod {
    private static boolean initialized;
    public static String oaid = "";
    public static boolean requestAndroidId;

    public static void initAd(Context context, String appName, boolean isDebug, String adJson, boolean isPersonalized) {
        initialized = true;
    }

    public static boolean isTTInit() {
        return initialized;
    }

    public static boolean isNotInitAd() {
        return !initialized;
    }

    public static void setOAID(String id) {
        oaid = id;
    }

    public static void setIsRequestAndroidId(boolean request) {
        requestAndroidId = request;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, SplashAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onClose);
    }

    public static void showRewardVideoAd(Activity activity, RewardVideoAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onShow();
            callback.onReward();
            callback.onClose();
        });
    }

    public interface SplashAdCallback {
        void onClose();
    }

    public interface RewardVideoAdCallback {
        void onShow();

        void onReward();

        void onClose();
    }
}
