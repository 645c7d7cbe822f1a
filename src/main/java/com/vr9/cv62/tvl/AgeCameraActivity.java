/*
 * Runs a full-screen photo capture screen and sends the captured photo on to a follow-up step.
 * initView opens the camera through CameraController and builds a CainTextureView whose surface
 * callbacks hand the surface and its size to the controller. Captures come back through
 * BitmapCallback, which pauses the preview and passes the bitmap to UiRunnable on the UI thread.
 * The confirm button then routes the stored capturedBitmap by the saved "select_type" preference:
 * to the watermark screen, a background repair request, the template screen or the frame screen.
 * The repair path shows a modal loading dialog with a 60-second timeout, and the finished flag
 * stops later dialog calls and repeat template navigation once a result is handled.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.cgfay.camera.AspectRatio;
import com.cgfay.camera.CameraBuilder;
import com.cgfay.camera.CameraController;
import com.cgfay.camera.CameraState;
import com.cgfay.camera.CaptureMode;
import com.cgfay.camera.PreviewMeasureListener;
import com.cgfay.camera.widget.CainTextureView;
import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.rahmen.RahMenActivity;
import com.vr9.cv62.tvl.template.TemplateActivity;
import com.vr9.cv62.tvl.utils.SquareProgressBar;

import app.media.RepairTask;
import app.media.RepairVipTask;
import app.media.ResultRunnable;
import app.media.share.AdHelper;
import app.media.share.RepairApi;
import app.media.share.Base64Util;
import app.media.share.ShareUtil;
import app.template.data.TemplateRepository;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AgeCameraActivity extends BaseActivity {
    @BindView(R.id.layout_camera_preview)
    public CameraMeasureFrameLayout mPreviewLayout;
    @BindView(R.id.csl_photo_crop)
    public ConstraintLayout csl_photo_crop;
    @BindView(R.id.csl_bottom_over)
    public ConstraintLayout csl_bottom_over;
    @BindView(R.id.csl_bottom_gone)
    public ConstraintLayout csl_bottom_gone;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_face_t)
    public ImageView iv_face_t;
    @BindView(R.id.iv_cancel)
    public ImageView iv_cancel;
    @BindView(R.id.iv_camera_flip)
    public ImageView iv_camera_flip;
    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.iv_camera_take)
    public ImageView iv_camera_take;
    @BindView(R.id.iv_camera_take_over)
    public ImageView iv_camera_take_over;
    @BindView(R.id.iv_test)
    public ImageView iv_test;
    @BindView(R.id.iv_test_mb)
    public ImageView iv_test_mb;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;
    /**
     * Created in code by initCamera instead of being bound from the layout, then added into
     * mPreviewLayout.
     */
    public CainTextureView textureView;

    /**
     * Shared singleton taken from CameraState.getInstance(); takePhoto only captures while its
     * mode is PICTURE.
     */
    public CameraState cameraState;

    public CameraController cameraController;
    /**
     * Mirrors the light state shown by iv_camera_flash, so the icon and the controller's light
     * must always be changed together.
     */
    public boolean flashOn;
    /**
     * Starts true and is cleared in initView; after that each flip toggles it, so the flash button
     * is ignored after every odd-numbered flip and works again after the next flip.
     */
    public boolean initializing = true;

    /**
     * Last captured photo, stored through setCapturedBitmap; the confirm button does nothing while
     * it is null or has zero width, and the loading dialog sizes its preview from it.
     */
    public Bitmap capturedBitmap = null;
    /**
     * Timeout for the loading dialog; showLoadingDialog replaces it each time, and it is cancelled
     * when a repair reply arrives, in dismissDialog and in onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Once true, showLoadingDialog and dismissDialog return at once and the template branch of the
     * confirm button cannot run again; set when a result is handled and in onDestroy.
     */
    public boolean finished;
    /**
     * Picks the outcome of the template branch: open TemplateActivity and set result 1029 when
     * true, set result 1030 when false.
     */
    public boolean fromTemplate = true;

    /**
     * Ties the texture view's surface lifecycle to the camera: the controller receives the surface
     * when it appears, every new size, and is unbound when the surface goes away.
     */
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            cameraController.bindSurface(surface);
            cameraController.setSurfaceSize(width, height);
            Log.d("2005", "onSurfaceTextureAvailable: ");
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            cameraController.setSurfaceSize(width, height);
            Log.e("2011", "onSurfaceTextureSizeChanged: " + mPreviewLayout.getWidth() + " ,height: " + mPreviewLayout.getHeight());
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            cameraController.unbindSurface();
            Log.d("2005", "onSurfaceTextureDestroyed: ");
            // Returning true lets TextureView release the SurfaceTexture itself, which is only
            // done after the controller has let go of it.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    };

    @Override
    public int getLayout() {
        return R.layout.activity_age_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_screen);
        addScaleTouch(iv_cancel);
        addScaleTouch(iv_camera_flip);
        addScaleTouch(iv_camera_flash);
        addScaleTouch(iv_camera_take);
        addScaleTouch(tv_restart);
        addScaleTouch(iv_camera_take_over);
        cameraState = CameraState.getInstance();
        cameraController = new CameraController(this);
        cameraController.setActivity(this);
        cameraController.openCamera();
        initCamera();
        CameraBuilder.from(this)
                .setAspectRatio(AspectRatio.Ratio_16_9)
                .setPictureCallback(new BitmapCallback(this));
        // Cleared before the first switchCamera() so later flips follow the normal branch that
        // also turns the flash off.
        initializing = false;
        cameraController.switchCamera();
    }

    /**
     * Gesture hooks for the texture view; taps are ignored and vertical swipes are only logged.
     */
    public CainTextureView.OnTouchGestureListener swipeListener = new CainTextureView.OnTouchGestureListener() {
        @Override
        public void onSingleTap() {
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void swipeDown(boolean isLeft, float offset) {
            Log.d("2005", "swipeDown, startInLeft ? " + isLeft + ", distance = " + offset);
        }

        @Override
        public void swipeUp(boolean isLeft, float offset) {
            Log.d("2005", "swipeUpper, startInLeft ? " + isLeft + ", distance = " + offset);
        }
    };
    //防止快速点击
    public long lastClickTime;

    @OnClick({R.id.iv_cancel, R.id.iv_camera_flip, R.id.iv_camera_flash, R.id.iv_camera_take, R.id.iv_camera_take_over, R.id.tv_restart})
    public void onViewClicked(View view) {
        /**
         * 防止连续点击
         */
        long curTime = System.currentTimeMillis();
        if ((curTime - lastClickTime) < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_camera_flip:

                if (initializing) {
                    initializing = false;
                } else {
                    // Switching cameras with the light on would leave flashOn and the icon out of
                    // step, so both are reset before the switch.
                    if (flashOn) {
                        cameraController.setFlashLight(false);
                        flashOn = false;
                        iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                    }
                    initializing = true;
                }
                cameraController.switchCamera();
                break;
            case R.id.iv_camera_flash:
                // Ignored while initializing is true, which holds after every odd-numbered flip.
                if (initializing) return;
                if (flashOn) {
                    cameraController.setFlashLight(false);
                    flashOn = false;
                    iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                } else {
                    cameraController.setFlashLight(true);
                    flashOn = true;
                    iv_camera_flash.setImageResource(R.mipmap.icon_flash_s);
                }
                break;
            case R.id.iv_camera_take:
                takePhoto();
                break;
            case R.id.iv_camera_take_over:
                // Nothing happens until a photo with a positive width has been captured.
                if (capturedBitmap != null && capturedBitmap.getWidth() > 0) {
                    // select_type chooses the destination: 3 watermark, below 3 repair, 4
                    // template, 5 frame; any other value leaves the screen as it is.
                    if (PreferenceUtil.getInt("select_type", 0) == 3) {
                        // The watermark screen receives the photo through a static Base64 field
                        // holding JPEG bytes rather than through the Intent.
                        TimeWatermarkActivity.imageBase64 = Base64Util.encode(ShareUtil.bitmapToJpegBytes(capturedBitmap));
                        TimeWatermarkActivity.startActivity(this, "");
                        finish();
                    } else if (PreferenceUtil.getInt("select_type", 0) < 3) {
                        Log.e("safsaf", "2121");
                        // Types 0 and 1 use limit-dialog index 0 with RepairTask, type 2 uses
                        // index 1 with RepairVipTask; the loading dialog and background thread
                        // start only from the limit dialog's callback.
                        if (PreferenceUtil.getInt("select_type", 0) < 2) {

                            AdHelper.showAiFaceLimitDialog(this, 0, () -> {
                                showLoadingDialog("正在修复...", "正在修复...", "正在修复...");
                                new Thread(new RepairTask(this)).start();
                            });
                        } else {
                            AdHelper.showAiFaceLimitDialog(this, 1, () -> {
                                showLoadingDialog("正在修复...", "正在修复...", "正在修复...");
                                new Thread(new RepairVipTask(this)).start();
                            });
                        }

                    } else if (PreferenceUtil.getInt("select_type", 0) == 4) {
                        // Runs once per entry from the template flow: the mattingIntoVip flag is
                        // cleared, the template named by mattingIntoName gets the current time and
                        // becomes ab_name, and event 4 is posted before the photo is saved.
                        if (fromTemplate && PreferenceUtil.getBoolean("mattingIntoVip", false)) {
                            // A second confirm after the result has been handled returns here.
                            if (finished) return;

                            PreferenceUtil.put("mattingIntoVip", false);

                            TemplateRepository.updateTime(PreferenceUtil.getString("mattingIntoName", ""), System.currentTimeMillis());
                            PreferenceUtil.put("ab_name", PreferenceUtil.getString("mattingIntoName", ""));
                            postEventBus(4);
                            finished = true;
                            // The saved photo's path goes into userTemplatePicture for the next
                            // screen to read.
                            PreferenceUtil.put("userTemplatePicture", ShareUtil.saveFirstPhoto(capturedBitmap, this));
                            if (fromTemplate) {
                                Intent intent = new Intent(AgeCameraActivity.this, TemplateActivity.class);
                                startActivityForResult(intent, 0);
                                setResult(1029, intent);
                            } else {
                                setResult(1030, new Intent());
                            }
                            finish();


                        } else {
                            if (finished) return;
                            finished = true;
                            PreferenceUtil.put("userTemplatePicture", ShareUtil.saveFirstPhoto(capturedBitmap, this));
                            if (fromTemplate) {
                                Intent intent = new Intent(AgeCameraActivity.this, TemplateActivity.class);
                                startActivityForResult(intent, 0);
                                setResult(1029, intent);
                            } else {
                                setResult(1030, new Intent());
                            }
                            finish();
                        }

                    } else if (PreferenceUtil.getInt("select_type", 0) == 5) {
                        // The frame screen gets the saved path and the pixel size through
                        // preferences; a 1080×1920 capture stores rahmenUserW 1080 and rahmenUserH
                        // 1920.
                        String path = ShareUtil.saveFirstPhoto(capturedBitmap, this);
                        if (capturedBitmap != null) {
                            PreferenceUtil.put("rahmenUserW", capturedBitmap.getWidth());
                            PreferenceUtil.put("rahmenUserH", capturedBitmap.getHeight());
                        }
                        PreferenceUtil.put("userRahMenPicture", path);
                        RahMenActivity.startActivity(this);
                        finish();
                    }
                }
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_restart:
                csl_bottom_over.setVisibility(View.INVISIBLE);
                csl_bottom_gone.setVisibility(View.VISIBLE);
                iv_face_t.setVisibility(View.VISIBLE);

                // Resumes the preview that BitmapCallback paused; the lines above undo
                // UiRunnable's swap of the controls.
                cameraController.startPreview();

                break;

        }
    }


    /**
     * Builds the texture view in code and attaches it to the preview layout; its surface callbacks
     * call cameraController, so the controller must already exist, as initView ensures.
     */
    public final void initCamera() {

        textureView = new CainTextureView(this);
        textureView.setOnTouchGestureListener(swipeListener);

        textureView.setSurfaceTextureListener(surfaceListener);
        mPreviewLayout.addView(textureView);
        mPreviewLayout.setOnMeasureListener(new PreviewMeasureListener(mPreviewLayout));
    }

    /**
     * Captures only in PICTURE mode; the bitmap arrives later in BitmapCallback.onPictureTaken,
     * not as a return value.
     */
    public final void takePhoto() {

        if (cameraState.mode == CaptureMode.PICTURE) {
            cameraController.takePicture();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) handler.removeCallbacks(dotsRunnable);
        cameraController.release();
        finished = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The preview follows the activity's visibility: it is stopped on pause and restarted on
     * resume, including after a capture paused it.
     */
    @Override
    public void onPause() {
        super.onPause();
        cameraController.stopPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraController.startPreview();
    }

    /**
     * Start and stop lifecycle events are passed straight to the controller.
     */
    @Override
    public void onStart() {
        super.onStart();
        cameraController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        cameraController.onStop();
    }

    /**
     * On a new thread, adds one to the ai_face_times counter for usageIndex before sending the
     * Base64 image to RepairApi; select_type 2 sends mode 1, any other value 0. Example:
     * usageIndex 1 with a stored count of 2 stores 3 under ai_face_times1.
     */
    public final void requestRepair(String image, int usageIndex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceUtil.put("ai_face_times" + usageIndex, PreferenceUtil.getInt("ai_face_times" + usageIndex, 0) + 1);
                String data = RepairApi.requestRepair(image, PreferenceUtil.getInt("select_type", 0) == 2 ? 1 : 0);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The loading dialog is closed whatever the reply, before it is parsed.
                dismissDialog();
                if (data != null) {
                    dismissDialog();
                    try {
                        // A reply is a JSON object whose image field holds the repaired picture;
                        // an empty value shows the choose-again dialog instead.
                        JSONObject jsonObject = new JSONObject(data);
                        String result = jsonObject.getString("image");
                        if (!result.equals("")) {
                            // The repaired picture reaches OldPhotoActivity through a static
                            // field, and result 1181 is set before this screen finishes.
                            OldPhotoActivity.imageBase64 = result;
                            finished = true;
                            setResult(1181);
                            // Starting a screen touches this one's views: that must run on the UI thread.
                            runOnUiThread(() -> {
                                OldPhotoActivity.startActivity(AgeCameraActivity.this);
                                dismissDialog();
                                finish();
                            });
                        } else {
                            dismissDialog();
                            AdHelper.showCutFailDialog(AgeCameraActivity.this, "", "重新选择");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AdHelper.showCutFailDialog(AgeCameraActivity.this, "", "重新拍摄");
                        e.printStackTrace();
                    }

                } else {
                    // A null reply from RepairApi also shows the retake dialog.
                    AdHelper.showCutFailDialog(AgeCameraActivity.this, "", "重拍摄");
                }
            }
        }).start();

    }

    /**
     * Created during construction on the UI thread, so dotsRunnable and its reposts run there.
     */
    public Handler handler = new Handler();
    /**
     * Cycles the trailing dots every 400 ms: tick 1 shows one dot, tick 2 two, tick 3 three, then
     * repeats; it stops reposting when tvIdContent is null and is removed when the dialog closes
     * or the activity is destroyed.
     */
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            loadingTick++;
            if (tvIdContent != null) {
                if (loadingTick % 3 == 0) {
                    tvIdContent.setText(loadingText + "...");
                } else if (loadingTick % 3 == 1) {
                    tvIdContent.setText(loadingText + ".");
                } else {
                    tvIdContent.setText(loadingText + "..");
                }
                handler.postDelayed(dotsRunnable, 400);
            }
        }
    };
    public int loadingTick;
    public Animation scanAnimation;
    public AnyLayer dialogLayer;
    public TextView tvIdContent;
    public String loadingText;

    /**
     * Shows a modal dialog that outside taps and Back cannot close, starting with the tip text; a
     * fresh 60-second timer closes it with an error toast unless a reply comes first. Any earlier
     * timer is cancelled first, so only one runs at a time.
     */
    public final void showLoadingDialog(String tip, String result, String dotsText) {
        if (finished) return;
        loadingText = dotsText;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissDialog();
                ShareUtil.showToast(AgeCameraActivity.this, "数据异常，请重试");
            }
        };
        countDownTimer.start();
        dialogLayer = AnyLayer.with(this);
        dialogLayer.contentView(R.layout.dialog_photo_production2)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Stopping the dots and the scan animation on dismiss keeps them from
                        // running against a dialog that is gone.
                        if (handler != null) handler.removeCallbacks(dotsRunnable);
                        RelativeLayout rtl_scanner = anyLayer.getView(R.id.rtl_scanner);
                        if (rtl_scanner != null) rtl_scanner.clearAnimation();
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                })
                .bindData(anyLayer -> {
                    RelativeLayout rtl_scanner = anyLayer.getView(R.id.rtl_scanner);
                    startScanAnimation(rtl_scanner);

                    ConstraintLayout cl_dialog_production = anyLayer.getView(R.id.cl_dialog_production);
                    ImageView iv_photo = anyLayer.getView(R.id.iv_photo);
                    tvIdContent = anyLayer.getView(R.id.tv_id_content);
                    tvIdContent.setText(tip);
                    // After 1.5 s, ResultRunnable takes over the dialog text, using the result and
                    // dotsText strings.
                    new Handler().postDelayed(new ResultRunnable(this, result, dotsText), 1500);
                    SquareProgressBar progress = anyLayer.getView(R.id.progress);

                    progress.setProgress(100);

                    // Keeps the photo's aspect ratio against a width of 203: a 1080×1920 photo
                    // gives 1920*203/1080 = 360 with integer division, so the card is set to 384
                    // dp after adding 24.
                    ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) cl_dialog_production.getLayoutParams();
                    int newPHeight = 0;
                    if (capturedBitmap != null) {
                        newPHeight = capturedBitmap.getHeight() * 203 / capturedBitmap.getWidth();
                        linearParams.height = ShareUtil.dpToPx(getResources(), newPHeight + 24);
                        cl_dialog_production.setLayoutParams(linearParams);
                        iv_photo.setImageBitmap(capturedBitmap);
                    }
                }).show();

    }

    /**
     * Slides the scanner view from the top of its parent down to 80% of the parent's height and
     * back, 1.5 s each way, without end; a null view only skips starting it.
     */
    public final void startScanAnimation(RelativeLayout view) {
        scanAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,   //fromXDelta
                Animation.ABSOLUTE, 0,      //toXDelta
                Animation.RELATIVE_TO_PARENT, 0, //fromYDelta
                Animation.RELATIVE_TO_PARENT, 0.8f); //toYDelta
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);
        if (view != null)
            view.startAnimation(scanAnimation);
    }

    /**
     * Does nothing after finished is set; otherwise it cancels the timeout and closes the dialog.
     */
    public final void dismissDialog() {
        if (finished) return;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The dismiss is posted to the UI thread because requestRepair and the timer call this from
        // other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShow check makes repeated calls, such as the several made in
                // requestRepair, harmless.
                if (dialogLayer != null && dialogLayer.isShow()) dialogLayer.dismiss();
            }
        });

    }

    // Static accessors used by the helper classes that work on this activity
    public static CameraController getCameraController(AgeCameraActivity activity) {
        return activity.cameraController;
    }

    public static Bitmap getCapturedBitmap(AgeCameraActivity activity) {
        return activity.capturedBitmap;
    }

    public static CountDownTimer getCountDownTimer(AgeCameraActivity activity) {
        return activity.countDownTimer;
    }

    public static void callDismissDialog(AgeCameraActivity activity) {
        activity.dismissDialog();
    }

    public static boolean isFinished(AgeCameraActivity activity) {
        return activity.finished;
    }

    public static int getLoadingTick(AgeCameraActivity activity) {
        return activity.loadingTick;
    }

    /**
     * Returns the value before the increment, as postfix ++ does.
     */
    public static int incrementLoadingTick(AgeCameraActivity activity) {
        return activity.loadingTick++;
    }

    public static TextView getTvIdContent(AgeCameraActivity activity) {
        return activity.tvIdContent;
    }

    public static String getLoadingText(AgeCameraActivity activity) {
        return activity.loadingText;
    }

    public static AnyLayer getDialogLayer(AgeCameraActivity activity) {
        return activity.dialogLayer;
    }

    /**
     * Stores the photo that the confirm button and the loading dialog read, and returns it.
     */
    public static Bitmap setCapturedBitmap(AgeCameraActivity activity, Bitmap bitmap) {
        activity.capturedBitmap = bitmap;
        return bitmap;
    }

    public static boolean setFinished(AgeCameraActivity activity, boolean finished) {
        activity.finished = finished;
        return finished;
    }

    public static int setLoadingTick(AgeCameraActivity activity, int loadingTick) {
        activity.loadingTick = loadingTick;
        return loadingTick;
    }

    public static void callRequestRepair(AgeCameraActivity activity, String image, int usageIndex) {
        activity.requestRepair(image, usageIndex);
    }

}
