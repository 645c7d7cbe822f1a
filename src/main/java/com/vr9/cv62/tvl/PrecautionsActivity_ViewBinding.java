/*
 * Connects PrecautionsActivity to its inflated layout. The constructor looks up the required views
 * under source and stores the screen image in the activity's iv_screen field. It also sends
 * back-button clicks to onViewClicked through a debouncing listener. unbind undoes both steps
 * once, leaving the detached views with no reference to the activity.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrecautionsActivity_ViewBinding implements Unbinder {
  public PrecautionsActivity target;

  /**
   * Kept only so unbind can remove the listener it set on the back button.
   */
  public View viewIvBack;

  @UiThread
  public PrecautionsActivity_ViewBinding(final PrecautionsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no iv_screen or it is not an ImageView; the quoted text names the
    // field in that error.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores a tap until the main looper re-enables clicks, so a quick
    // double tap calls onViewClicked once.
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
    PrecautionsActivity target = this.target;
    // The target is nulled first, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
