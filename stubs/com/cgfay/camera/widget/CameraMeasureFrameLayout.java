// Stand-in for the CainCamera preview container: a FrameLayout that tells its listener when it has been measured,
// and draws the preview frame itself where the TextureView cannot (software rendering, as under Robolectric).
package com.cgfay.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import f.f.a.e.f_2;

public class CameraMeasureFrameLayout extends FrameLayout {
    public interface a {
        void a();
    }

    public a listener;

    public CameraMeasureFrameLayout(Context context) {
        super(context);
    }

    public CameraMeasureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listener != null) listener.a();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Bitmap frame = f_2.b().preview;
        if (!canvas.isHardwareAccelerated() && frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
