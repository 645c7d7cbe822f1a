// Stand-in for the WheelPicker widget library: a vertical wheel of items, scrolled and flung by touch, reporting the item it settles on.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public static final int VISIBLE_ITEMS = 5;
    public List<?> data = new ArrayList<>();
    public int selected;
    public int scrollPx;
    public boolean cyclic;
    public boolean settling;
    public int textColor = Color.GRAY;
    public int selectedTextColor = Color.BLACK;
    public float lastY;
    public OnItemSelectedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final OverScroller scroller;
    public VelocityTracker tracker;
    public final Runnable step = this::step;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    public void setData(List<?> data) {
        this.data = data;
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        stop();
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        stop();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        stop();
        requestLayout();
    }

    public void setItemTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int itemHeight() {
        return (int) Math.ceil(paint.getTextSize() * 2);
    }

    /** Drops any scroll in progress and shows the selected item in the middle. */
    public void stop() {
        scroller.forceFinished(true);
        settling = false;
        scrollPx = selected * itemHeight();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        int first = Math.floorDiv(scrollPx, h) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = cyclic && !data.isEmpty() ? Math.floorMod(i, data.size()) : i;
            if (index < 0 || index >= data.size()) continue;
            float y = centerY + i * h - scrollPx;
            paint.setColor(Math.abs(y - centerY) < h / 2f ? selectedTextColor : textColor);
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollPx = clamp(scrollPx + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int max = (data.size() - 1) * itemHeight();
                scroller.fling(0, scrollPx, 0, (int) -tracker.getYVelocity(), 0, 0,
                        cyclic ? Integer.MIN_VALUE / 2 : 0, cyclic ? Integer.MAX_VALUE / 2 : max);
                tracker.recycle();
                tracker = null;
                settling = true;
                postOnAnimation(step);
                break;
        }
        return true;
    }

    public int clamp(int px) {
        return cyclic ? px : Math.max(0, Math.min(px, (data.size() - 1) * itemHeight()));
    }

    /** One frame of a fling: moves on, then snaps to the nearest item and reports it. */
    public void step() {
        if (!settling) return;
        int h = itemHeight();
        if (scroller.computeScrollOffset()) {
            scrollPx = scroller.getCurrY();
        } else {
            int target = Math.round(scrollPx / (float) h);
            if (scrollPx != target * h) {
                scroller.startScroll(0, scrollPx, 0, target * h - scrollPx, 150);
            } else {
                settling = false;
                selected = Math.floorMod(target, data.size());
                scrollPx = selected * h;
                if (listener != null) listener.onItemSelected(this, data.get(selected), selected);
            }
        }
        invalidate();
        if (settling) postOnAnimation(step);
    }
}
