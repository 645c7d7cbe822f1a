/*
 * Draws one bitmap scaled to cover the view and lets a drag shift it within the overflow. getScale
 * picks the larger of the width and height ratios, onDraw centres the scaled bitmap and adds
 * offsetX and offsetY, and onTouchEvent updates those offsets, clamped so no edge of the view is
 * uncovered. The layout listener hears only release or cancel, not each drag step.
 */
package com.vr9.cv62.tvl.template.view.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.photo.frame.editor.template.puzzle.layout.base.PuzzleLayoutListener;

/**
 * Shows one photo piece filling the view (centre-crop). When touch is enabled the piece can be
 * dragged to choose which part shows, never so far that the view is left uncovered; while it is
 * dragged a border of lineSize in the selected colour is drawn.
 */
public class PuzzleView extends View {
    public Bitmap piece;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PuzzleLayoutListener layoutListener;
    public boolean touchEnable;
    public boolean selected;
    public int animateDuration;
    public int lineSize;
    /**
     * offsetX and offsetY are pixels from the centred position; lastX and lastY hold the previous
     * touch point for the next move step.
     */
    public float offsetX, offsetY, lastX, lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setPuzzleLayoutListener(PuzzleLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setSelectedLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        linePaint.setStrokeWidth(lineSize);
        invalidate();
    }

    /**
     * Replaces the piece, centred, fading it in over the animate duration.
     */
    public void addPiece(Bitmap bitmap) {
        // Offsets reset so each new piece starts centred; a null bitmap is accepted, and then
        // nothing is drawn and touches are ignored.
        piece = bitmap;
        offsetX = 0;
        offsetY = 0;
        setAlpha(0f);
        animate().alpha(1f).setDuration(animateDuration).start();
        invalidate();
    }

    /**
     * Needs a non-null piece, which onDraw and onTouchEvent check first. A 600 by 400 view and a
     * 1200 by 1200 bitmap give max(0.5, 0.333) = 0.5, so the piece is drawn 600 by 600.
     */
    public float getScale() {
        return Math.max(getWidth() / (float) piece.getWidth(), getHeight() / (float) piece.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (piece != null) {
            float scale = getScale();
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - piece.getWidth() * scale) / 2 + offsetX, (getHeight() - piece.getHeight() * scale) / 2 + offsetY);
            canvas.drawBitmap(piece, matrix, paint);
        }
        if (selected && lineSize > 0) {
            // Inset by half the stroke so the whole border stays inside the view: lineSize 4 draws
            // from 2 to width − 2, covering pixels 0 to 4 at each edge.
            canvas.drawRect(lineSize / 2f, lineSize / 2f, getWidth() - lineSize / 2f, getHeight() - lineSize / 2f, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || piece == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float scale = getScale();
                // Half the overflow on each axis is the drag limit: in the 600 by 400 example maxX
                // is 0 and maxY is (600 − 400) / 2 = 100, so the piece moves only vertically, by
                // up to 100 either way.
                float maxX = (piece.getWidth() * scale - getWidth()) / 2;
                float maxY = (piece.getHeight() * scale - getHeight()) / 2;
                offsetX = Math.max(-maxX, Math.min(maxX, offsetX + event.getX() - lastX));
                offsetY = Math.max(-maxY, Math.min(maxY, offsetY + event.getY() - lastY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = false;
                if (layoutListener != null) layoutListener.onLayoutChanged();
                break;
        }
        // Recorded after each action, touch-down included, so the first move measures from the
        // touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
