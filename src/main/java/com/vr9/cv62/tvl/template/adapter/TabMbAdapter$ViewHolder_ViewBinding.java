/*
 * Binds a TabMbAdapter.ViewHolder's tab text, hot badge and root layout from its item view with
 * ButterKnife, and releases them on unbind; each lookup fails at bind time if the id is missing or
 * of another type.
 */
package com.vr9.cv62.tvl.template.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TabMbAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TabMbAdapter.ViewHolder target;

  @UiThread
  public TabMbAdapter$ViewHolder_ViewBinding(TabMbAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMbAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.tv_tab = null;
    target.iv_hot = null;
    target.rtl_main = null;
  }
}
