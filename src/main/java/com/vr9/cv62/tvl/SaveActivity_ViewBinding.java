/*
 * Binds the views of a SaveActivity layout to the activity's fields and wires its click handling.
 * The constructor looks up each id in the source view, checks its type and stores it on the
 * target. Eight of the views also get a debouncing listener that forwards every click to
 * target.onViewClicked, and those eight are kept in this object's own fields. unbind() can succeed
 * only once: it drops the target, nulls each bound field on the activity and detaches every
 * listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.utils.MyScrollView;

public class SaveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  public SaveActivity target;

  /**
   * Each of these fields keeps a view that got a click listener, so unbind can detach it. The
   * activity has no field for tv_qq, iv_back, iv_save or the three share views, so these are the
   * only references to them here.
   */
  public View viewClCancelWater;

  public View viewIvAdClose;

  public View viewTvQq;

  public View viewIvBack;

  public View viewIvSave;

  public View viewTvWeixinShare;

  public View viewTvWeixinFriendShare;

  public View viewTvMoreShare;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from source or the
   * view has another type, the ButterKnife helper fails with a message built from the description
   * string, so the layout and the activity's field types have to match.
   */
  @UiThread
  public SaveActivity_ViewBinding(final SaveActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.iv_photo_big = Utils.findRequiredViewAsType(source, R.id.iv_photo_big, "field 'iv_photo_big'", ConstraintLayout.class);
    target.flt_native = Utils.findRequiredViewAsType(source, R.id.flt_native, "field 'flt_native'", FrameLayout.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looked up once and then cast, because this one view serves both a field and the click
    // method; the description names both uses, so an error points to either.
    view = Utils.findRequiredView(source, R.id.cl_cancel_water, "field 'cl_cancel_water' and method 'onViewClicked'");
    target.cl_cancel_water = Utils.castView(view, R.id.cl_cancel_water, "field 'cl_cancel_water'", ConstraintLayout.class);
    viewClCancelWater = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread after the previous one. That state is shared by all such listeners, so a quick
    // tap on two buttons yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked gets the clicked view itself, which is how one method tells the eight
        // buttons apart.
        target.onViewClicked(p0);
      }
    });
    target.sv_save = Utils.findRequiredViewAsType(source, R.id.sv_save, "field 'sv_save'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onViewClicked'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    viewIvAdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_water_content = Utils.findRequiredViewAsType(source, R.id.tv_water_content, "field 'tv_water_content'", TextView.class);
    target.csl_print = Utils.findRequiredViewAsType(source, R.id.csl_print, "field 'csl_print'", ConstraintLayout.class);
    target.iv_image_background = Utils.findRequiredViewAsType(source, R.id.iv_image_background, "field 'iv_image_background'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.tv_tips_two = Utils.findRequiredViewAsType(source, R.id.tv_tips_two, "field 'tv_tips_two'", TextView.class);
    target.csl_poster = Utils.findRequiredViewAsType(source, R.id.csl_poster, "field 'csl_poster'", ConstraintLayout.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    // Only the click method is bound here, so the description string names just the method.
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_share, "method 'onViewClicked'");
    viewTvWeixinShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_friend_share, "method 'onViewClicked'");
    viewTvWeixinFriendShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_share, "method 'onViewClicked'");
    viewTvMoreShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; subclasses that
   * override this must call it through super.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaveActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so any later call fails the check above.
    this.target = null;

    // After this the activity's view fields read null, and the views are no longer reachable
    // through them.
    target.iv_screen = null;
    target.iv_photo = null;
    target.iv_photo_big = null;
    target.flt_native = null;
    target.tv_save = null;
    target.tv_title = null;
    target.cl_cancel_water = null;
    target.sv_save = null;
    target.iv_ad_close = null;
    target.tv_home = null;
    target.tv_water_content = null;
    target.csl_print = null;
    target.iv_image_background = null;
    target.iv_image = null;
    target.ban_click = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.tv_tips_two = null;
    target.csl_poster = null;
    target.iv_share = null;
    target.iv_qr_code = null;

    // Detaching matters because each listener captures target; left in place, a click after unbind
    // would still call into the activity.
    viewClCancelWater.setOnClickListener(null);
    viewClCancelWater = null;
    viewIvAdClose.setOnClickListener(null);
    viewIvAdClose = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewTvWeixinShare.setOnClickListener(null);
    viewTvWeixinShare = null;
    viewTvWeixinFriendShare.setOnClickListener(null);
    viewTvWeixinFriendShare = null;
    viewTvMoreShare.setOnClickListener(null);
    viewTvMoreShare = null;
  }
}
