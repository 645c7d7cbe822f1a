/*
 * Looks up the rl_mb list and tv_tips text views of TemplateMbItemFragment by id into its public
 * fields and clears them on unbind. A second unbind call throws.
 */
package com.vr9.cv62.tvl.template.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TemplateMbItemFragment_ViewBinding implements Unbinder {
  public TemplateMbItemFragment fragment;

  @UiThread
  public TemplateMbItemFragment_ViewBinding(TemplateMbItemFragment fragment, View source) {
    this.fragment = fragment;

    // Both ids must exist in source with these view types, or findRequiredViewAsType throws.
    fragment.rl_mb = Utils.findRequiredViewAsType(source, R.id.rl_mb, "field 'rl_mb'", RecyclerView.class);
    fragment.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateMbItemFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.rl_mb = null;
    target.tv_tips = null;
  }
}
