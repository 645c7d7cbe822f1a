/*
 * Receives each camera capture and, when the bitmap is not null, pauses the activity's preview and
 * hands the bitmap to UiRunnable on the UI thread.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;

import com.cgfay.camera.PictureCallback;

public class BitmapCallback implements PictureCallback {

    public final AgeCameraActivity activity;

    public BitmapCallback(AgeCameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPictureTaken(Bitmap bitmap) {
        if (bitmap != null) {
            AgeCameraActivity.getCameraController(activity).stopPreview();
            activity.runOnUiThread(new UiRunnable(this, bitmap));
        }
    }
}
