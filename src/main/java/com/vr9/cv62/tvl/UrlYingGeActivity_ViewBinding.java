/*
 * Fills the notch image, web container, close button, title text and finish button fields of the
 * activity with views found by id in source. Each lookup throws if its view is absent or has the
 * wrong type. unbind nulls all five fields and can run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UrlYingGeActivity_ViewBinding implements Unbinder {
  public UrlYingGeActivity activity;

  @UiThread
  public UrlYingGeActivity_ViewBinding(UrlYingGeActivity activity, View source) {
    this.activity = activity;

    // Each string names the field for the error message raised when a lookup fails.
    activity.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
    activity.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    activity.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    activity.tv_web_title = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tv_web_title'", TextView.class);
    activity.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlYingGeActivity activity = this.activity;
    // A second unbind reaches this check after the activity reference was cleared, and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.iv_notch = null;
    activity.ll_web = null;
    activity.iv_close = null;
    activity.tv_web_title = null;
    activity.iv_finish = null;
  }
}
