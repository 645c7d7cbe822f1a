/*
 * Adds one flag, true by default, that gates both touch methods; setScroll can change it at any
 * time and it takes effect on the next event.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off (touches then reach only the children).
 */
public class MyScrollView extends ScrollView {
    private boolean scroll = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false, && skips the superclass, so children get the whole gesture and this
        // view neither intercepts nor consumes it.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
