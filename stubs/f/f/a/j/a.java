// Stand-in for the CainCamera preview controller (scrambled name), a device stand-in: the "camera" shows and takes one
// frame, the picture file named by setting cameraFrameFile, else a plain grey frame of the preview size.
package f.f.a.j;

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

import f.f.a.e.f_2;

public class a {
    public Activity activity;
    public SurfaceTexture surface;
    public boolean opened;
    public boolean previewing;
    public boolean flashOn;
    /** The engine opens the front camera first; the screen switches to the back one as it starts. */
    public boolean front = true;

    public a(Context context) {
    }

    public void a(Activity activity) {
        this.activity = activity;
    }

    /** Opens the camera. */
    public void c() {
        opened = true;
    }

    /** Activity started: the camera is opened again. */
    public void g() {
        opened = true;
    }

    /** Activity stopped: the camera is released. */
    public void h() {
        opened = false;
    }

    /** Releases the camera for good. */
    public void d() {
        opened = false;
        surface = null;
    }

    /** Resumes the preview. */
    public void f() {
        previewing = true;
        show();
    }

    /** Pauses the preview. */
    public void e() {
        previewing = false;
    }

    public void b(SurfaceTexture surface) {
        this.surface = surface;
        show();
    }

    public void a(int width, int height) {
        f_2.b().previewWidth = width;
        f_2.b().previewHeight = height;
        show();
    }

    public void t() {
        surface = null;
    }

    /** Switches between the back and the front camera. */
    public void y() {
        front = !front;
    }

    /** Flash on or off. */
    public void c(boolean on) {
        flashOn = on;
    }

    /** Takes a picture and hands it to the registered callback. */
    public void z() {
        if (opened && previewing && f_2.b().callback != null) {
            f_2.b().callback.a(frame());
        }
    }

    public Bitmap frame() {
        String file = BFYConfig.getOtherParamsForKey("cameraFrameFile", "");
        Bitmap bitmap = file.isEmpty() ? null : BitmapFactory.decodeFile(file);
        if (bitmap == null) {
            f_2 state = f_2.b();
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
        f_2.b().preview = frame();
        if (surface == null) return;
        Surface target = new Surface(surface);
        Canvas canvas = target.lockCanvas(null);
        canvas.drawBitmap(f_2.b().preview, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        target.unlockCanvasAndPost(canvas);
        target.release();
    }
}
