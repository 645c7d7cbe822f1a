/*
 * Pairs a PagerSnapHelper with child attach callbacks to report page events to a StateCallback.
 * The snap helper and the attach listener are wired in onAttachedToWindow, so events flow only
 * once the manager is attached to a RecyclerView. Each callback is skipped while no listener is
 * set.
 */
package com.vr9.cv62.tvl.template.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.template.data.StateCallback;

/**
 * One item per page: a PagerSnapHelper snaps each fling to a single item. The listener hears
 * onStart when the first page is attached, onChange(isNext, position) when a page leaves, and
 * onSelect(position, isLast) when scrolling settles on a page.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public StateCallback listener;
    /**
     * Last dy seen in scrollVerticallyBy; onChange reports isNext when it is zero or more. Only
     * vertical scrolls update it.
     */
    public int drift;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setPageListener(StateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
        View snapView = snapHelper.findSnapView(this);
        // No snap view means no children are laid out, so nothing is reported.
        if (snapView == null) return;
        int position = getPosition(snapView);
        // isLast is true only on the final item: with 5 items, settling on position 4 gives true.
        listener.onSelect(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A child count of one means the just-attached child is alone, as when the first page
        // appears in an empty list.
        if (listener != null && getChildCount() == 1) listener.onStart();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener != null) listener.onChange(drift >= 0, getPosition(view));
    }
}
