/*
 * Fills the six view fields of `TemplateFragment` from its inflated layout and clears them again.
 * Each lookup uses ButterKnife's `findRequiredViewAsType`, which fails if an id is missing or the
 * view is of the wrong type. `unbind` sets `target` to null before clearing the fields, so a
 * second call throws `IllegalStateException`. Once the fields are null, any code that runs after
 * unbinding has to check them for null.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TemplateFragment_ViewBinding implements Unbinder {
  public TemplateFragment target;

  @UiThread
  public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
    this.target = target;

    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerview_tab = Utils.findRequiredViewAsType(source, R.id.recyclerview_tab, "field 'recyclerview_tab'", RecyclerView.class);
    target.iv_template_1 = Utils.findRequiredViewAsType(source, R.id.iv_template_1, "field 'iv_template_1'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_top = null;
    target.tv_load = null;
    target.viewPager = null;
    target.recyclerview_tab = null;
    target.iv_template_1 = null;
    target.iv_close = null;
  }
}
