package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Keeps the captured frame and swaps the shutter bar for the confirm/restart bar: the reverse of
 * tv_restart.
 */
public class UiRunnable implements Runnable {
    public final BitmapCallback callback;
    public final Bitmap bitmap;

    public UiRunnable(BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        AgeCameraActivity activity = callback.activity;
        AgeCameraActivity.setCapturedBitmap(activity, bitmap);
        activity.csl_bottom_over.setVisibility(View.VISIBLE);
        activity.csl_bottom_gone.setVisibility(View.INVISIBLE);
        activity.iv_face_t.setVisibility(View.INVISIBLE);
    }
}
