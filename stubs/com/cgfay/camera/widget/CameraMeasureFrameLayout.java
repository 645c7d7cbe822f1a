// Stand-in for the CainCamera preview container: a FrameLayout that tells its listener when it has been measured,
// and draws the preview frame itself where the TextureView cannot (software rendering, as under Robolectric).
package com.cgfay.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cgfay.camera.CameraState;

public class CameraMeasureFrameLayout extends FrameLayout {
    public interface OnMeasureListener {
        void onMeasured();
    }

    public OnMeasureListener listener;

    public CameraMeasureFrameLayout(Context context) {
        super(context);
    }

    public CameraMeasureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listener != null) listener.onMeasured();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Bitmap frame = CameraState.getInstance().preview;
        if (!canvas.isHardwareAccelerated() && frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
