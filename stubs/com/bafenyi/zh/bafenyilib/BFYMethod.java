// Stand-in for the vendor SDK's entry points (com.bafenyi.zh.bafenyilib): answers from the local settings file, no network.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

public class BFYMethod {
    public static boolean phoneState;

    public static boolean isReviewState() {
        return Boolean.parseBoolean(BFYConfig.getOtherParamsForKey("reviewState", "false"));
    }

    public static boolean isShowAdState() {
        return Boolean.parseBoolean(BFYConfig.getOtherParamsForKey("showAdState", "true"));
    }

    // Answers on the main thread as the server's reply would; outside a held-back region both ad kinds may show.
    public static void getTenseCity(String appId, String appSecret, String channel, BFYMethodListener.ITenseCityCallback callback) {
        boolean showAd = !BFYConfig.getTenseCity();
        new Handler(Looper.getMainLooper()).post(() -> callback.onShowResult(showAd, showAd, "", ""));
    }

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    // The usage report goes to the vendor's server; the stand-in has none to send it to.
    public static void report(Context context, String event) {
    }

    public static String getRelyVersion(String relyVersion) {
        return relyVersion;
    }

    public static void getUpdateType(boolean isAuto, boolean isManual, BFYMethodListener.GetUpdateResult result) {
        boolean newer = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        result.onResult(newer ? ShowUpdateType.ShowUpdateTypeUpdate : ShowUpdateType.ShowUpdateTypeNone);
    }

    public static void updateApk(Activity activity) {
        view(activity, BFYConfig.getOtherParamsForKey("updateUrl", ""));
    }

    public static void openUrl(Activity activity, UrlType type) {
        view(activity, BFYConfig.getOtherParamsForKey(type == UrlType.UrlTypePrivacy ? "privacyUrl" : "agreementUrl", ""));
    }

    private static void view(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
