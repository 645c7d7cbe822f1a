/*
 * Assigns the activity's screen image, picture and time-text fields from views looked up by id in
 * source, failing if a view is missing or has the wrong type. The fields are nulled again on
 * unbind.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeWatermarkActivity_ViewBinding implements Unbinder {
  public TimeWatermarkActivity activity;

  @UiThread
  public TimeWatermarkActivity_ViewBinding(TimeWatermarkActivity activity, View source) {
    this.activity = activity;

    activity.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    activity.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeWatermarkActivity activity = this.activity;
    // The activity reference is cleared before the fields, so a second unbind call finds it null
    // and throws here instead of clearing twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.iv_screen = null;
    activity.iv_image = null;
    activity.tv_time = null;
  }
}
