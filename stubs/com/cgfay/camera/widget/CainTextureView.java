// Stand-in for the CainCamera preview view: a TextureView that reports taps and vertical swipes to its gesture listener.
package com.cgfay.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

public class CainTextureView extends TextureView {
    public interface OnTouchGestureListener {
        /** Single tap. */
        void onSingleTap();

        /** Double tap. */
        void onDoubleTap();

        /** Swipe down, started in the left half or not, over distance px. */
        void swipeDown(boolean startInLeft, float distance);

        /** Swipe up. */
        void swipeUp(boolean startInLeft, float distance);
    }

    public OnTouchGestureListener listener;
    public final GestureDetector detector;

    public CainTextureView(Context context) {
        this(context, null);
    }

    public CainTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener == null || e1 == null) return false;
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dy) < Math.abs(e2.getX() - e1.getX())) return false;
                boolean left = e1.getX() < getWidth() / 2f;
                if (dy > 0) listener.swipeDown(left, dy);
                else listener.swipeUp(left, -dy);
                return true;
            }
        });
    }

    public void setOnTouchGestureListener(OnTouchGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
