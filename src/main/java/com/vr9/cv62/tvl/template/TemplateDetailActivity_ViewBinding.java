/*
 * Binds TemplateDetailActivity's five view fields to the views with matching ids in a source view,
 * and nulls them again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType,
 * which fails with a message naming the field when the view is missing or has another type.
 */
package com.vr9.cv62.tvl.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TemplateDetailActivity_ViewBinding implements Unbinder {
  public TemplateDetailActivity target;

  @UiThread
  public TemplateDetailActivity_ViewBinding(TemplateDetailActivity target, View source) {
    this.target = target;

    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.csl_image = Utils.findRequiredViewAsType(source, R.id.csl_image, "field 'csl_image'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateDetailActivity target = this.target;
    // unbind works once: the first call clears target before nulling the fields, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ban_click = null;
    target.tv_title = null;
    target.cl_top = null;
    target.mRecyclerView = null;
    target.csl_image = null;
  }
}
