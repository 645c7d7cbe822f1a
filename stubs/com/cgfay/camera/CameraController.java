// Stand-in for the CainCamera preview controller, a device stand-in: the "camera" shows and takes one
// frame, the picture file named by setting cameraFrameFile, else a plain grey frame of the preview size.
package com.cgfay.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

public class CameraController {
    public Activity activity;
    public SurfaceTexture surface;
    public boolean opened;
    public boolean previewing;
    public boolean flashOn;
    /** The engine opens the front camera first; the screen switches to the back one as it starts. */
    public boolean front = true;

    public CameraController(Context context) {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Opens the camera. */
    public void openCamera() {
        opened = true;
    }

    /** Activity started: the camera is opened again. */
    public void onStart() {
        opened = true;
    }

    /** Activity stopped: the camera is released. */
    public void onStop() {
        opened = false;
    }

    /** Releases the camera for good. */
    public void release() {
        opened = false;
        surface = null;
    }

    /** Resumes the preview. */
    public void startPreview() {
        previewing = true;
        show();
    }

    /** Pauses the preview. */
    public void stopPreview() {
        previewing = false;
    }

    public void bindSurface(SurfaceTexture surface) {
        this.surface = surface;
        show();
    }

    public void setSurfaceSize(int width, int height) {
        CameraState.getInstance().previewWidth = width;
        CameraState.getInstance().previewHeight = height;
        show();
    }

    public void unbindSurface() {
        surface = null;
    }

    /** Switches between the back and the front camera. */
    public void switchCamera() {
        front = !front;
    }

    /** Flash on or off. */
    public void setFlashLight(boolean on) {
        flashOn = on;
    }

    /** Takes a picture and hands it to the registered callback. */
    public void takePicture() {
        if (opened && previewing && CameraState.getInstance().callback != null) {
            CameraState.getInstance().callback.onPictureTaken(frame());
        }
    }

    public Bitmap frame() {
        String file = BFYConfig.getOtherParamsForKey("cameraFrameFile", "");
        Bitmap bitmap = file.isEmpty() ? null : BitmapFactory.decodeFile(file);
        if (bitmap == null) {
            CameraState state = CameraState.getInstance();
            int width = state.previewWidth > 0 ? state.previewWidth : activity.getResources().getDisplayMetrics().widthPixels;
            int height = state.previewHeight > 0 ? state.previewHeight : width * state.ratio.longSide / state.ratio.shortSide;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
        }
        return bitmap;
    }

    /** Keeps the frame the preview shows and draws it on the preview surface, if there is one. */
    public void show() {
        if (!opened || !previewing) return;
        CameraState.getInstance().preview = frame();
        if (surface == null) return;
        Surface target = new Surface(surface);
        Canvas canvas = target.lockCanvas(null);
        canvas.drawBitmap(CameraState.getInstance().preview, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        target.unlockCanvasAndPost(canvas);
        target.release();
    }
}
