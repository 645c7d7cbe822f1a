package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;

public class AgeCameraActivity_ViewBinding implements Unbinder {
  public AgeCameraActivity target;

  public View viewIvCancel;

  public View viewIvCameraFlip;

  public View viewIvCameraFlash;

  public View viewIvCameraTake;

  public View viewIvCameraTakeOver;

  public View viewTvRestart;

  @UiThread
  public AgeCameraActivity_ViewBinding(final AgeCameraActivity target, View source) {
    this.target = target;

    View view;
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera_preview, "field 'mPreviewLayout'", CameraMeasureFrameLayout.class);
    target.csl_photo_crop = Utils.findRequiredViewAsType(source, R.id.csl_photo_crop, "field 'csl_photo_crop'", ConstraintLayout.class);
    target.csl_bottom_over = Utils.findRequiredViewAsType(source, R.id.csl_bottom_over, "field 'csl_bottom_over'", ConstraintLayout.class);
    target.csl_bottom_gone = Utils.findRequiredViewAsType(source, R.id.csl_bottom_gone, "field 'csl_bottom_gone'", ConstraintLayout.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_face_t = Utils.findRequiredViewAsType(source, R.id.iv_face_t, "field 'iv_face_t'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onViewClicked'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_flip, "field 'iv_camera_flip' and method 'onViewClicked'");
    target.iv_camera_flip = Utils.castView(view, R.id.iv_camera_flip, "field 'iv_camera_flip'", ImageView.class);
    viewIvCameraFlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'iv_camera_flash' and method 'onViewClicked'");
    target.iv_camera_flash = Utils.castView(view, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
    viewIvCameraFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_take, "field 'iv_camera_take' and method 'onViewClicked'");
    target.iv_camera_take = Utils.castView(view, R.id.iv_camera_take, "field 'iv_camera_take'", ImageView.class);
    viewIvCameraTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_take_over, "field 'iv_camera_take_over' and method 'onViewClicked'");
    target.iv_camera_take_over = Utils.castView(view, R.id.iv_camera_take_over, "field 'iv_camera_take_over'", ImageView.class);
    viewIvCameraTakeOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.iv_test_mb = Utils.findRequiredViewAsType(source, R.id.iv_test_mb, "field 'iv_test_mb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onViewClicked'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    viewTvRestart = view;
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
    AgeCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewLayout = null;
    target.csl_photo_crop = null;
    target.csl_bottom_over = null;
    target.csl_bottom_gone = null;
    target.iv_screen = null;
    target.iv_face_t = null;
    target.iv_cancel = null;
    target.iv_camera_flip = null;
    target.iv_camera_flash = null;
    target.iv_camera_take = null;
    target.iv_camera_take_over = null;
    target.iv_test = null;
    target.iv_test_mb = null;
    target.tv_restart = null;

    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvCameraFlip.setOnClickListener(null);
    viewIvCameraFlip = null;
    viewIvCameraFlash.setOnClickListener(null);
    viewIvCameraFlash = null;
    viewIvCameraTake.setOnClickListener(null);
    viewIvCameraTake = null;
    viewIvCameraTakeOver.setOnClickListener(null);
    viewIvCameraTakeOver = null;
    viewTvRestart.setOnClickListener(null);
    viewTvRestart = null;
  }
}
