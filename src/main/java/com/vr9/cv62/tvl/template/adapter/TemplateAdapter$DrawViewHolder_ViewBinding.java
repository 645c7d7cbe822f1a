/*
 * Binds the banner and root layout of a TemplateAdapter.DrawViewHolder from its item view, and
 * nulls both on unbind, which throws if called twice.
 */
package com.vr9.cv62.tvl.template.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class TemplateAdapter$DrawViewHolder_ViewBinding implements Unbinder {
  public TemplateAdapter.DrawViewHolder target;

  @UiThread
  public TemplateAdapter$DrawViewHolder_ViewBinding(TemplateAdapter.DrawViewHolder target, View source) {
    this.target = target;

    // The field banner_home is bound to the view with id banner, so item layouts must use that id.
    target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner_home'", Banner.class);
    target.rtl_main = Utils.findRequiredViewAsType(source, R.id.rtl_main, "field 'rtl_main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateAdapter.DrawViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_home = null;
    target.rtl_main = null;
  }
}
