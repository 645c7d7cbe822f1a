// Stand-in for the CainCamera set-up builder: sets the picture ratio and the callback that receives pictures.
package com.cgfay.camera;

import android.app.Activity;

public class CameraBuilder {
    public static CameraBuilder from(Activity activity) {
        return new CameraBuilder();
    }

    public CameraBuilder setAspectRatio(AspectRatio ratio) {
        CameraState.getInstance().ratio = ratio;
        return this;
    }

    public CameraBuilder setPictureCallback(PictureCallback callback) {
        CameraState.getInstance().callback = callback;
        return this;
    }
}
