/*
 * Shows a decoded photo in a frame shaped to its aspect ratio, lets the user remove a watermark,
 * and saves the framed view to the album, sometimes only after a rewarded ad. initView decodes the
 * static Base64 string, sizes the frame, and sets needsUnlock from the stored select_type and the
 * unlock flag for that type. The save click either saves at once or shows a reward ad; on success
 * it records a flag and timestamp, plays a timed tips animation, then saves. Saving captures
 * flRoot into bitmaps on the UI thread, then encodes and writes them on a worker thread before
 * opening SaveActivity. One static loading layer is shared between the save paths and cleared on
 * destroy.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.media.share.AdHelper;
import app.media.share.ImageCache;
import app.media.share.RewardAdCallback;
import app.media.share.RewardAdManager;
import app.media.share.SaveCallback;
import app.media.share.ShareUtil;
import app.reward.listener.OnRewardSuccessListener;

import com.blankj.utilcode.util.ImageUtils;
import lib.firework.FireworkEffect;
import lib.particle.Disperse;

import java.io.IOException;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class OldPhotoActivity extends BaseActivity {

    /**
     * Callers set this before starting the screen, since startActivity passes nothing in the
     * Intent; initView decodes it into bitmap.
     */
    public static String imageBase64 = "";

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.rtl_remove_water)
    public RelativeLayout rtl_remove_water;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_water)
    public TextView tv_water;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    public Bitmap bitmap;
    /**
     * Set once in initView and read on the save click; true sends saving through the rewarded ad
     * instead of saving directly.
     */
    public boolean needsUnlock = false;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    public static AnyLayer dialogLayer;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OldPhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_old_photo;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        ShareUtil.logNewUser(this, "008-1.30600.0-new4", "类型", "进入编辑页面");

        // Every entry starts watermarked; the remove-watermark callback sets this to false, and
        // saveToAlbum reads it to decide whether to make a second capture without the watermark.
        PreferenceUtil.put("hasWater", true);

        getSwipeBackLayout().setEnableGesture(false);
        // Must be created here because showTipsAnimation and awaitRewardAndExit reach it through
        // getParticleSmasher.
        particleSmasher = new ParticleSmasher(this);

        setStatusHeight(iv_screen);

        bitmap = ShareUtil.decodeBase64Bitmap(imageBase64);
        Log.e("OldPhotoActivity", "initView:121212 " + bitmap);


        ShareUtil.bitmapToJpegBytes(bitmap);
        iv_bg.setImageBitmap(bitmap);
        // Setting the constraint ratio to the bitmap's size makes the captured frame match the
        // photo, e.g. 1080x1440 gives "1080:1440". A null or zero-sized bitmap leaves the layout
        // ratio unchanged.
        if (bitmap != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flRoot.getLayoutParams();
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                params.dimensionRatio = bitmap.getWidth() + ":" + bitmap.getHeight();
            }
            flRoot.setLayoutParams(params);
        }

        // Types 0, 1 and 2 each have their own unlock flag: for example, select_type 1 with
        // coloring_unlock false clears coloring_save and requires an ad. Any other type requires
        // an ad only once timewater_ad_show is set by an earlier free save. With ads disabled,
        // saving is never gated.
        if (ShareUtil.isAdEnabled()) {
            if (PreferenceUtil.getInt("select_type", 0) == 0) {
                if (!PreferenceUtil.getBoolean("old_photo_unlock", false)) {
                    PreferenceUtil.put("old_photo_save", false);
                    needsUnlock = true;
                } else {
                    needsUnlock = false;
                    // Clearing the side drawables of the save text happens on every path where
                    // needsUnlock ends up false.
                    tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            } else if (PreferenceUtil.getInt("select_type", 0) == 1) {
                if (!PreferenceUtil.getBoolean("coloring_unlock", false)) {
                    PreferenceUtil.put("coloring_save", false);
                    needsUnlock = true;
                } else {
                    needsUnlock = false;
                    tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            } else if (PreferenceUtil.getInt("select_type", 0) == 2) {
                if (!PreferenceUtil.getBoolean("enhancement_unlock", false)) {
                    PreferenceUtil.put("enhancement_save", false);
                    needsUnlock = true;
                } else {
                    needsUnlock = false;
                    tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            } else if (PreferenceUtil.getBoolean("timewater_ad_show", false)) {
                needsUnlock = true;
            } else {
                tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                needsUnlock = false;
            }
        } else {
            needsUnlock = false;
            tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        // The unlock flag for the current type is consumed on entry, so an unlock covers only this
        // visit. Types other than 0, 1 and 2 instead show the stored select_time text.
        if (PreferenceUtil.getInt("select_type", 0) == 0) {
            PreferenceUtil.put("old_photo_unlock", false);
        } else if (PreferenceUtil.getInt("select_type", 0) == 1) {
            PreferenceUtil.put("coloring_unlock", false);
        } else if (PreferenceUtil.getInt("select_type", 0) == 2) {
            PreferenceUtil.put("enhancement_unlock", false);
        } else {

            tv_time.setText(PreferenceUtil.getString("select_time", ""));
        }

    }

    @OnClick({R.id.iv_close, R.id.rtl_remove_water, R.id.rtl_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rtl_remove_water:
                AdHelper.showRemoveWatermarkDialog(this, () -> {
                    // The callback can arrive after the views are unbound, so a null view ends it
                    // early. Hiding the watermark and setting hasWater to false keeps saveToAlbum
                    // from making the extra capture.
                    if (tv_water == null) return;
                    tv_water.setVisibility(View.GONE);
                    rtl_remove_water.setVisibility(View.INVISIBLE);
                    PreferenceUtil.put("hasWater", false);
                    ShareUtil.showToast(this, "去水印成功");
                });
                break;
            case R.id.rtl_save:
                if (needsUnlock) {
                    // Saving only proceeds from onSuccess; closing the ad without a reward leaves
                    // nothing saved.
                    RewardAdManager.showRewardAd(this, true, 4, new RewardAdCallback() {
                        @Override
                        public void onSuccess() {
                            // Only types 0, 1 and 2 record a save flag and a timestamp under their
                            // index; other types record nothing here but still go on to save.
                            if (PreferenceUtil.getInt("select_type", 0) == 0) {
                                PreferenceUtil.put("old_photo_save", true);
                                RewardAdManager.setRewardTimestamp(0, System.currentTimeMillis());
                            } else if (PreferenceUtil.getInt("select_type", 0) == 1) {
                                PreferenceUtil.put("coloring_save", true);
                                RewardAdManager.setRewardTimestamp(1, System.currentTimeMillis());
                            } else if (PreferenceUtil.getInt("select_type", 0) == 2) {
                                PreferenceUtil.put("enhancement_save", true);
                                RewardAdManager.setRewardTimestamp(2, System.currentTimeMillis());
                            }


                            // Saving starts about 3.1 seconds later, after the tips animation has
                            // run and been hidden.
                            awaitRewardAndExit(() -> {
                                saveToAlbum();
                            });


                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    // A free save of type 3 sets this flag, so on the next entry with ads enabled
                    // that type falls into the gated branch of initView.
                    if (PreferenceUtil.getInt("select_type", 0) == 3) {
                        PreferenceUtil.put("timewater_ad_show", true);
                    }
                    saveToAlbum();
                }
                break;
        }

    }

    public ParticleSmasher particleSmasher;

    // 保存到相册
    public final void saveToAlbum() {
        // The layer shown here is dismissed only by the failure paths; on success the activity
        // finishes and onDestroy drops the reference.
        showLoadingDialog(this, "正在存入相册");

        // Cleared first so bytes from an earlier save are not reused when this photo has no
        // watermark; the worker fills it again only when a clean capture exists.
        ImageCache.waterPhotoBytes = null;
        try {
            ImageSaver saver = new ImageSaver(this);
            Bitmap cleanBitmap = null;
            // The watermark is made INVISIBLE rather than GONE so the layout does not shift
            // between the two captures. It is restored before saveViewAsImage captures again, so
            // the saved file keeps the watermark while cleanBitmap lacks it.
            if (PreferenceUtil.getBoolean("hasWater", false)) {
                tv_water.setVisibility(View.INVISIBLE);
                cleanBitmap = ImageUtils.view2Bitmap(flRoot);
                tv_water.setVisibility(View.VISIBLE);
            }
            saver.saveViewAsImage(flRoot, cleanBitmap, new SaveCallback() {
                @Override
                public void onSaved() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The worker can finish after the screen is destroyed; a null view
                            // means the views are unbound, so navigation is skipped.
                            if (iv_bg == null) {
                                return;
                            }
                            PreferenceUtil.put("isGif", false);
                            PreferenceUtil.put("saveItem", 154);
                            ShareUtil.showToast(OldPhotoActivity.this, "成功保存至相册");
                            Intent intent = new Intent(OldPhotoActivity.this, SaveActivity.class);
                            startActivityForResult(intent, 1048);
                            finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only failures raised before the worker thread starts reach here; an IOException
            // inside the thread is reported by the worker itself.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogLayer != null) dialogLayer.dismiss();
                    ShareUtil.showToast(OldPhotoActivity.this, "存入相册失败");
                }
            });
        }
    }


    /**
     * 将View保存为图片的工具类
     */
    public class ImageSaver {


        public ImageSaver(Context context) {
        }

        /**
         * The view is drawn to a bitmap on the calling thread, and only PNG encoding and file
         * writing move to the new thread. The file name comes from the bitmap's toString plus
         * ".png" and is also stored under mattingSaveFileName. callback.onSaved runs on the worker
         * thread, which is why the caller switches back to the UI thread.
         */
        public void saveViewAsImage(final View viewToSave, Bitmap cleanBitmap, final SaveCallback callback) throws ParseException {
            Bitmap viewBitmap = ImageUtils.view2Bitmap(viewToSave);
            PreferenceUtil.getBoolean("hasWater", false);
            String fileName = viewBitmap.toString() + ".png";
            PreferenceUtil.put("isGif", false);
            PreferenceUtil.put("mattingSaveFileName", fileName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // photoBytes always receives the watermarked capture, while waterPhotoBytes is
                    // filled only when a watermark-free capture was made.
                    if (cleanBitmap != null) {
                        ImageCache.waterPhotoBytes = ShareUtil.bitmapToPngBytes(cleanBitmap);
                    }
                    ImageCache.photoBytes = ShareUtil.bitmapToPngBytes(viewBitmap);
                    try {
                        ShareUtil.saveImageToShard(viewBitmap, fileName, OldPhotoActivity.this);
                        callback.onSaved();
                    } catch (IOException e) {
                        // Write failures are caught here inside the worker, so the dialog is
                        // dismissed and the failure toast is shown from the UI thread.
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            if (dialogLayer != null) dialogLayer.dismiss();
                            ShareUtil.showToast(OldPhotoActivity.this, "存入相册失败");
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Timeline from the call: the tips box scales from 0.3 to 1 over 500 ms, a firework burst
     * starts on iv_tips at 100 ms, and about 500 ms after the scale ends the box bursts into
     * particles if the overlay is still visible.
     */
    public final void showTipsAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);

        scaleX.setDuration(500);
        scaleY.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // play().with() runs both scale animators at the same time, so the box grows evenly.
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the views are unbound, so a null overlay cancels
                // the burst.
                if (cl_show_ad_over_tips == null) return;
                FireworkEffect explosion = new FireworkEffect(OldPhotoActivity.this, 130, R.drawable.circle_white_8, 450L);
                explosion.setSpeedRange(0.2f, 0.35f);
                explosion.setScaleRange(0.8f, 1.3f);
                explosion.setAcceleration(0.0001f, 90);
                explosion.setRotationSpeedRange(90f, 180f);
                explosion.setFadeOut(200, new AccelerateInterpolator());
                explosion.oneShot(iv_tips, 100);
            }
        }, 100);


        // The listener is added after start() but still gets the end event, because the 500 ms
        // animation cannot finish before this code, running on the same thread, completes.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {

                            if (getParticleSmasher(OldPhotoActivity.this) != null) {

                                Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());

                                // Dispersing needs a laid-out view, so a zero width or height
                                // skips the effect rather than breaking it apart.
                                if (ll_tips != null && ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {

                                    Disperse particleTask = getParticleSmasher(OldPhotoActivity.this).disperse(ll_tips);
                                    particleTask.setMode(1);


                                    particleTask.setSpeed(1.3f);
                                    particleTask.setMaxSize(6f);
                                    particleTask.start();
                                }
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogLayer = null; // the layer belongs to this screen
    }

    /**
     * Stored in a static so the single loading layer outlives the call; a new call replaces the
     * previous reference, and the screen's destroy clears it. Back and outside taps cannot
     * dismiss it.
     */
    public static void showLoadingDialog(Context context, String message) {
        dialogLayer = AnyLayer.with(context);
        dialogLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView title = layer.getView(R.id.tv_id_content);

                    // An empty message keeps the text from the layout; a null message would throw
                    // here because equals is called on it.
                    if (!message.equals("")) {
                        title.setText(message);
                    }

                    LinearLayout ll_dialog = layer.getView(R.id.ll_dialog_production);

                    Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    // A linear interpolator gives the rotate animation a constant speed instead of
                    // easing at its ends.
                    mAnimation.setInterpolator(new LinearInterpolator());

                    ll_dialog.startAnimation(mAnimation);


                }).show();
    }

    /**
     * Timeline: after 1000 ms the click blocker is hidden and the tips animation starts; 2100 ms
     * later, 3100 ms after the call, the dispersed tips view is reset, the overlay is hidden and
     * the listener runs. The particle burst starts about 1000 ms into the animation, so it is
     * under way before the reset.
     */
    public void awaitRewardAndExit(OnRewardSuccessListener listener) {
        // 显示广告奖励提示
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (ban_click != null) {
                    ban_click.setVisibility(View.INVISIBLE);
                }
                OldPhotoActivity.triggerTipsAnimation(OldPhotoActivity.this);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (getParticleSmasher(OldPhotoActivity.this) != null && ll_tips != null) {
                            // reset restores ll_tips after dispersal so the tips box can be shown
                            // again intact.
                            getParticleSmasher(OldPhotoActivity.this).reset(ll_tips);
                        }
                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                        listener.onRewardSuccessShow();

                    }
                }, 2100);
            }
        }, 1000);
    }

    /**
     * These static helpers only forward to the given activity's instance members.
     */
    public static void triggerTipsAnimation(OldPhotoActivity activity) {
        activity.showTipsAnimation();
    }

    public static ParticleSmasher getParticleSmasher(OldPhotoActivity activity) {
        return activity.particleSmasher;
    }

    public static void triggerSaveToAlbum(OldPhotoActivity activity) {
        activity.saveToAlbum();
    }

}
