// Stand-in for the CainCamera preview container: a FrameLayout that tells its listener when it has been measured.
package com.cgfay.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
}
