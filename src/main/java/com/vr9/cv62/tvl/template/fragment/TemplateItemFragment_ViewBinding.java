/*
 * Looks up the three TemplateItemFragment views by id and stores them in its public fields, then
 * nulls those fields on unbind, which may run only once.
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

public class TemplateItemFragment_ViewBinding implements Unbinder {
  public TemplateItemFragment fragment;

  @UiThread
  public TemplateItemFragment_ViewBinding(TemplateItemFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, so the layout must contain all three.
    fragment.image_recyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'image_recyclerview'", RecyclerView.class);
    fragment.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    fragment.tv_collect_none = Utils.findRequiredViewAsType(source, R.id.tv_collect_none, "field 'tv_collect_none'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateItemFragment target = this.fragment;
    // A second unbind throws, since the reference is nulled just below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.image_recyclerview = null;
    target.tv_tips = null;
    target.tv_collect_none = null;
  }
}
