/*
 * Connects MainHomeFragment's four bound fields to views found in the given source view, and
 * unbind clears them again.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
  public MainHomeFragment target;

  @UiThread
  public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException when the id is missing from source; the
    // AsType form also checks the view's class.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.csl_yinge = Utils.findRequiredViewAsType(source, R.id.csl_yinge, "field 'csl_yinge'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's view references until a new binding is made.
    target.iv_screen = null;
    target.viewTag = null;
    target.iv_new_update = null;
    target.csl_yinge = null;
  }
}
