package app.media.share;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.BFYAdMethod;

/**
 * Shows the splash ad in the container and moves on once the ad is over.
 */
public class SplashAdHelper {

    /**
     * noAd is the caller's no-ad flag; BFYAdMethod.showSplashAd takes no such setting, so it is
     * not passed on.
     */
    public static void show(Activity activity, ViewGroup container, boolean noAd, SplashAdListener listener) {
        BFYAdMethod.showSplashAd(activity, container, listener::skipNextPager);
    }
}
