/*
 * Connects SettingFragment to its layout. Six views go into fragment fields. Six rows get a
 * debouncing click listener, and every listener forwards to the one onViewClicked, which has to
 * tell the rows apart by the view it receives. Each clickable view is also kept in a field here so
 * unbind can detach its listener. unbind clears the fragment's fields and then the listeners, and
 * throws if called a second time.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  /**
   * These six fields are never given to the fragment; they exist only so unbind can reach the
   * views whose listeners it must remove.
   */
  public View viewIvAboutBack;

  public View viewRlAboutUpdate;

  public View viewRlTestGoogle;

  public View viewRlAboutNotice;

  public View viewRlSettingScore;

  public View viewRlSettingInvited;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // view is reused for each click target in turn, so each one is saved to its own field before
    // the next lookup overwrites it.
    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
    target.cl_about = Utils.findRequiredViewAsType(source, R.id.cl_about, "field 'cl_about'", ConstraintLayout.class);
    // viewTag is looked up as a plain View, so any view type with that id is accepted.
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
    viewIvAboutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Each of the clickable rows below throws if its id is missing, because the lookup is for a
    // required view.
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
    viewRlAboutUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
    viewRlTestGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_notice, "method 'onViewClicked'");
    viewRlAboutNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    viewRlSettingScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    viewRlSettingInvited = view;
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
    SettingFragment target = this.target;
    // Guards against a second unbind, because this.target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_new_update = null;
    target.tv_about_version = null;
    target.tv_about_title_en = null;
    target.cl_about = null;
    target.viewTag = null;

    // Removing each listener drops the anonymous listener's hold on the fragment; nulling the
    // field lets the view go.
    viewIvAboutBack.setOnClickListener(null);
    viewIvAboutBack = null;
    viewRlAboutUpdate.setOnClickListener(null);
    viewRlAboutUpdate = null;
    viewRlTestGoogle.setOnClickListener(null);
    viewRlTestGoogle = null;
    viewRlAboutNotice.setOnClickListener(null);
    viewRlAboutNotice = null;
    viewRlSettingScore.setOnClickListener(null);
    viewRlSettingScore = null;
    viewRlSettingInvited.setOnClickListener(null);
    viewRlSettingInvited = null;
  }
}
