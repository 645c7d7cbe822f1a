// Stand-in for the CainCamera picture callback: receives each taken picture.
package com.cgfay.camera;

import android.graphics.Bitmap;

public interface PictureCallback {
    void onPictureTaken(Bitmap bitmap);
}
