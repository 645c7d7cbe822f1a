/*
 * Draws a rectangle inset by half the stroke width and strokes only the leading share of its
 * outline, progress out of 100, clockwise from where Path.addRect starts. setProgress stores the
 * value and invalidates, so each onDraw rebuilds, measures and cuts the path.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A square outline around the view's bounds, drawn clockwise from the top-left corner as far as
 * the progress (0 to 100) goes.
 */
public class SquareProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SizeUtils.dp2px(3));
        paint.setColor(0xFFFF9C00);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole line inside the bounds; a stroke centred on
        // the edge would lose half its width to clipping.
        float inset = paint.getStrokeWidth() / 2;
        Path outline = new Path();
        outline.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
        PathMeasure measure = new PathMeasure(outline, true);
        Path done = new Path();
        // Progress is not clamped here: for a 91 by 91 px outline (length 364), progress 25 keeps
        // 91 px, the top edge; getSegment caps the stop at the length, so over 100 draws the full
        // square and 0 or less draws nothing.
        measure.getSegment(0, measure.getLength() * progress / 100f, done, true);
        canvas.drawPath(done, paint);
    }
}
