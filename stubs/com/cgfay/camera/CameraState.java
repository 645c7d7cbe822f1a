// Stand-in for the CainCamera shared camera state: mode, ratio, picture callback, preview size and frame.
package com.cgfay.camera;

import android.graphics.Bitmap;

public class CameraState {
    public static final CameraState instance = new CameraState();
    public CaptureMode mode = CaptureMode.PICTURE;
    public AspectRatio ratio = AspectRatio.Ratio_16_9;
    public PictureCallback callback;
    public int previewWidth;
    public int previewHeight;
    /** The frame the preview shows. */
    public Bitmap preview;

    public static CameraState getInstance() {
        return instance;
    }
}
