/*
 * Connects RahMenActivity's view fields to the views with matching ids, and sends clicks on
 * rtl_save and iv_close to onViewClicked. Building it fills every field and attaches both
 * listeners. unbind nulls those fields and detaches the listeners, which is why the activity
 * checks its views for null in delayed callbacks. Calling unbind a second time throws.
 */
package com.vr9.cv62.tvl.rahmen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class RahMenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  public RahMenActivity target;

  public View rtlSaveView;

  public View ivCloseView;

  @UiThread
  public RahMenActivity_ViewBinding(final RahMenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
    target.iv_save = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'iv_save'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtl_save, "field 'rtl_save' and method 'onViewClicked'");
    target.rtl_save = Utils.castView(view, R.id.rtl_save, "field 'rtl_save'", RelativeLayout.class);
    rtlSaveView = view;
    // The debouncing listener drops repeated taps until the current one is handled, so a quick
    // double tap starts one save, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_mb = Utils.findRequiredViewAsType(source, R.id.rv_mb, "field 'rv_mb'", RecyclerView.class);
    target.iv_mb = Utils.findRequiredViewAsType(source, R.id.iv_mb, "field 'iv_mb'", ImageView.class);
    target.rl_tem = Utils.findRequiredViewAsType(source, R.id.rl_tem, "field 'rl_tem'", RelativeLayout.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    // iv_close has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RahMenActivity target = this.target;
    // A second unbind fails here rather than nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_photo = null;
    target.flRoot = null;
    target.iv_save = null;
    target.rtl_save = null;
    target.rv_mb = null;
    target.iv_mb = null;
    target.rl_tem = null;
    target.iv_screen = null;
    target.ban_click = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_tips = null;
    target.tv_save = null;

    rtlSaveView.setOnClickListener(null);
    rtlSaveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
