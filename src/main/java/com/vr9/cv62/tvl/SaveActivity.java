/*
 * Drives the screen shown after a photo is saved. It reads the image bytes from ImageCache, shows
 * the photo, and offers a reward-gated save of the bytes in waterPhotoBytes when the hasWater
 * preference is set. For that save, the reward result runs dismissTipsThen, which plays the tip
 * animation and then calls saveWithoutWatermark. Every share button goes through createPosterThen,
 * which renders csl_poster to a bitmap, saves it through ImageSaver on a worker thread and only
 * then runs the share. The fields posterReady, posterFileName and shareFileName carry state
 * between these steps and are written from both the UI and the worker thread. A print card driven
 * by the Photo_Printing remote config is set up separately.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.MyScrollView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import lib.particle.Disperse;
import lib.firework.FireworkEffect;
import app.media.share.SaveCallback;
import app.media.share.AdHelper;
import app.media.share.RewardAdCallback;
import app.media.share.RewardAdManager;
import app.media.share.ImageCache;
import app.media.share.ShareUtil;
import app.reward.listener.OnRewardSuccessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends BaseActivity {

    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;

    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.csl_poster)
    public ConstraintLayout csl_poster;

    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.cl_cancel_water)
    public ConstraintLayout cl_cancel_water;

    @BindView(R.id.sv_save)
    public MyScrollView sv_save;

    @BindView(R.id.iv_photo_big)
    public ConstraintLayout iv_photo_big;

    @BindView(R.id.iv_photo)
    public ImageView iv_photo;

    @BindView(R.id.tv_home)
    public TextView tv_home;

    @BindView(R.id.tv_water_content)
    public TextView tv_water_content;


    @BindView(R.id.tv_save)
    public TextView tv_save;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_tips_two)
    public TextView tv_tips_two;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.csl_print)
    public ConstraintLayout csl_print;

    @BindView(R.id.iv_image)
    public ImageView iv_image;

    @BindView(R.id.iv_image_background)
    public ImageView iv_image_background;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.iv_qr_code)
    public ImageView iv_qr_code;

    @BindView(R.id.flt_native)
    public FrameLayout flt_native;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    public ParticleSmasher particleSmasher;

    /**
     * Taken from ImageCache in initView: photoBytes is the displayed photo, and waterPhotoBytes is
     * the image that saveWithoutWatermark writes, loaded only when hasWater is true.
     */
    public byte[] photoBytes;

    public byte[] waterPhotoBytes;

    public Bitmap photoBitmap;

    /**
     * waterBitmap replaces the share preview in iv_share once the watermark reward succeeds.
     */
    public Bitmap waterBitmap;

    /**
     * Last rendering of csl_poster; the QQ share sends this bitmap directly rather than a saved
     * file.
     */
    public Bitmap posterBitmap;

    /**
     * True once a poster has been rendered and saved, letting createPosterThen skip straight to
     * the share action. saveWithoutWatermark sets it back to false, so the next share renders a
     * fresh poster.
     */
    public boolean posterReady;

    /**
     * Names of files in the shard folder under ShareUtil.getShardDirectory(): shareFileName for
     * the last non-poster save, posterFileName for the last poster save. ImageSaver sets them on
     * its worker thread, and an empty posterFileName means no poster save has finished yet.
     */
    public String shareFileName = "";
    public String posterFileName = "";


    @Override
    public int getLayout() {
        return R.layout.activity_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ShareUtil.logNewUser(this, "008-1.30600.0-new4", "类型", "保存成功页面");


        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_screen);

        particleSmasher = new ParticleSmasher(this);

        if (ShareUtil.isAdFree()) {
            tv_home.setCompoundDrawables(null, null, null, null);
            tv_water_content.setCompoundDrawables(null, null, null, null);
        }

        PreferenceUtil.getInt("saveItem", 0);


        photoBytes = ImageCache.photoBytes;
        // The hasWater flag picks the layout: with watermark bytes cached, tv_save is hidden and
        // the remove-watermark button is shown; without the flag it is the other way round. If
        // hasWater is true but ImageCache holds no bytes, neither branch sets visibility, so the
        // layout defaults remain.
        boolean hasWater = PreferenceUtil.getBoolean("hasWater", false);
        if (hasWater) {
            waterPhotoBytes = ImageCache.waterPhotoBytes;
            if (waterPhotoBytes != null) {
                waterBitmap = BitmapFactory.decodeByteArray(waterPhotoBytes, 0, waterPhotoBytes.length);
                tv_save.setVisibility(View.INVISIBLE);
                cl_cancel_water.setVisibility(View.VISIBLE);
            }

        } else {
            tv_save.setVisibility(View.VISIBLE);
            cl_cancel_water.setVisibility(View.INVISIBLE);
        }
        // With no cached photo nothing is decoded or shown, but the print card below is still set
        // up.
        if (photoBytes != null) {

            // decodeByteArray returns null for bytes it cannot decode, which is why the width
            // checks and the layout code below test photoBitmap for null.
            photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);

            int qrWidth = 0;
            int qrHeight = 0;

            if (photoBitmap != null && photoBitmap.getWidth() > 0) {
                qrWidth = photoBitmap.getWidth() * 17 / 9;
                qrHeight = photoBitmap.getHeight();

            }

            // Seeds shareFileName from the name ImageSaver last stored, so a share that needs the
            // last non-poster file can find one from before this screen opened.
            shareFileName = PreferenceUtil.getString("mattingSaveFileName", "");

            iv_share.setImageBitmap(photoBitmap);
            iv_photo.setImageBitmap(photoBitmap);

            if (photoBitmap != null) {

                // Setting dimensionRatio to width:height, e.g. "1080:1440" for a 1080x1440 photo,
                // makes ConstraintLayout size iv_photo to the photo's aspect ratio; a zero-sized
                // bitmap keeps the ratio from the layout.
                ConstraintLayout.LayoutParams clParams = (ConstraintLayout.LayoutParams) iv_photo.getLayoutParams();

                if (photoBitmap != null && photoBitmap.getWidth() > 0 && photoBitmap.getHeight() > 0) {
                    int picWidth = photoBitmap.getWidth();
                    int picHeight = photoBitmap.getHeight();
                    clParams.dimensionRatio = picWidth + ":" + picHeight;

                }
                iv_photo.setLayoutParams(clParams);

            }
        }

        updatePrintCard();

    }


    /**
     * Shows the print card only when the app is not in review state, ads may be shown, and the
     * Photo_Printing JSON has open set to on; otherwise the card is GONE and gets no click
     * listener. When shown, the background comes from the config's pngUrl and the foreground from
     * the saved home_print_image path or a bundled default.
     */
    public final void updatePrintCard() {
        String otherParams = BFYConfig.getOtherParamsForKey("Photo_Printing", "");

        if (BFYMethod.isReviewState() || !BFYMethod.isShowAdState() || !ShareUtil.getJsonString("open", otherParams).equals("on")) {
            csl_print.setVisibility(View.GONE);
        } else {
            csl_print.setVisibility(View.VISIBLE);
            csl_print.setOnClickListener(new PrintClickListener(this, otherParams));

            String url = ShareUtil.getJsonString("pngUrl", otherParams);
            // Glide gives up on the remote image after 6000 ms.
            Glide.with(this).load(url).timeout(6000).into(iv_image_background);

            // An empty preference means no custom image; a non-empty path goes to
            // refreshPrintImage, which also checks that the file exists.
            if (PreferenceUtil.getString("home_print_image", "").equals("")) {
                Glide.with(this).load(R.mipmap.icon_print_default).timeout(6000).into(iv_image);
            } else {
                refreshPrintImage();
            }
        }


    }

    /**
     * Re-checks the same conditions as updatePrintCard and loads home_print_image into iv_image
     * when that path names an existing file, falling back to the default icon for a missing file.
     * If the conditions fail, iv_image is left as it is.
     */
    public final void refreshPrintImage() {
        String otherParams = BFYConfig.getOtherParamsForKey("Photo_Printing", "");

        if (!BFYMethod.isReviewState() && BFYMethod.isShowAdState() && ShareUtil.getJsonString("open", otherParams).equals("on")) {
            ShareUtil.getJsonString("pngUrl", otherParams);

            String url = PreferenceUtil.getString("home_print_image", "");

            if (new File(url).exists()) {
                Glide.with(this).load(PreferenceUtil.getString("home_print_image", "")).timeout(6000).into(iv_image);
            } else {
                Glide.with(this).load(R.mipmap.icon_print_default).timeout(6000).into(iv_image);
            }

        }


    }


    @OnClick({R.id.iv_back, R.id.cl_cancel_water, R.id.tv_weixin_friend_share, R.id.tv_qq, R.id.tv_weixin_share, R.id.tv_more_share, R.id.iv_save, R.id.iv_ad_close})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.cl_cancel_water:
                // Removing the watermark needs a reward ad. On success the preview swaps to
                // waterBitmap and scrolling is locked; about three seconds later, after the tip
                // animation, saveWithoutWatermark writes the image and unlocks scrolling once the
                // write succeeds or fails.
                RewardAdManager.showRewardAd(this, true, 3, new RewardAdCallback() {
                    @Override
                    public void onSuccess() {

                        // A null iv_photo means the views are no longer bound, so the reward
                        // result is ignored.
                        if (iv_photo == null) {
                            return;
                        }

                        // runOnUiThread runs the swap at once when already on the UI thread and
                        // posts it otherwise, so the view is only touched from the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_share.setImageBitmap(waterBitmap);
                            }
                        });

                        if (sv_save != null) {
                            sv_save.setScroll(false);
                        }
                        dismissTipsThen(SaveActivity.this::saveWithoutWatermark);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case R.id.iv_save:
                // Posts event 3 and hands result code 1181 back to the caller before closing.
                postEventBus(3);
                setResult(1181, new Intent());
                finish();
                break;
            case R.id.iv_ad_close:
                // Hides the native ad and its close button and stores newShowNativeAd1 as false.
                iv_ad_close.setVisibility(View.GONE);
                flt_native.setVisibility(View.GONE);
                PreferenceUtil.put("newShowNativeAd1", false);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_qq:
                // Each share first sets banAd to true and then goes through createPosterThen, so
                // the share runs only after a poster has been saved, or at once while posterReady
                // is still true.
                PreferenceUtil.put("banAd", true);
                createPosterThen(() -> {
                    // QQ receives the in-memory posterBitmap, not the saved poster file.
                    ShareUtil.shareToQq(this, AppUtils.getAppName(), "", posterBitmap);
                });
                break;
            case R.id.tv_weixin_friend_share:


                Log.e("afsasf", "asff =" + posterFileName);
                PreferenceUtil.put("banAd", true);

                // The check below runs inside the callback, after ImageSaver has set
                // posterFileName, so it sees the name of the poster just written.
                createPosterThen(() -> {


                    // posterFileName is set by the poster save; empty means that write never finished,
                    // so nothing is shared.
                    if (!posterFileName.equals("")) {
                        ShareUtil.shareImageToWeChatMoments(this, ShareUtil.getShardDirectory() + "/shard/" + posterFileName);
                    }
                });
                break;

            case R.id.tv_more_share:

                PreferenceUtil.put("banAd", true);

                Log.e("afsasf", "asff =" + posterFileName);

                createPosterThen(() -> {


                    if (!posterFileName.equals("")) {
                        // Nothing is shared if this file is missing from the shard folder.
                        File albumFile = new File(ShareUtil.getShardDirectory() + "/shard/" + shareFileName);
                        if (albumFile.exists()) {
                            // FileProvider with the authority <package>.fileprovider turns the
                            // file into a content Uri that the app picked in the ACTION_SEND
                            // chooser can read.
                            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", albumFile);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.setType("image/*");
                            startActivity(Intent.createChooser(shareIntent, "分享到"));
                        }
                    }
                });
                break;
            case R.id.tv_weixin_share:
                PreferenceUtil.put("banAd", true);
                Log.e("afsasf", "asff =" + posterFileName);

                createPosterThen(() -> {
                    Log.e("afsasf", "asff =1");
                    if (!posterFileName.equals("")) {
                        Log.e("afsasf", "asff =2");
                        // The WeChat share takes a list of paths; here it holds only the current
                        // poster file.
                        List<String> list = new ArrayList<>();
                        list.add(ShareUtil.getShardDirectory() + "/shard/" + posterFileName);
                        ShareUtil.shareImagesToWeChat(this, list);
                    }
                });
                break;

        }
    }


    /**
     * 去水印图片
     */
    public final void saveWithoutWatermark() {

        // Returns without any UI change when no bytes are cached or they do not decode; in those
        // cases no dialog is shown.
        if (waterPhotoBytes == null) {
            return;
        }

        Bitmap photo = ImageUtils.getBitmap(waterPhotoBytes, 0);

        if (photo == null) {
            return;
        }

        // The screen switches to its saved state before the write starts: both photo views are
        // hidden, tv_save shows the saved text, and the remove button is hidden. None of this is
        // reverted if the write fails.
        iv_photo.setVisibility(View.GONE);
        iv_photo_big.setVisibility(View.GONE);
        tv_save.setText("无水印超清版已保存至手机");
        tv_save.setVisibility(View.VISIBLE);
        cl_cancel_water.setVisibility(View.INVISIBLE);

        // This progress dialog is dismissed in onSaved or in either failure path, in ImageSaver or
        // in the catch below.
        AdHelper.showIdProductionDialog(this, "正在存入相册");

        try {
            ImageSaver imageSaver = new ImageSaver(this);
            // isPoster is false, so ImageSaver records the file name in shareFileName. onSaved
            // arrives on the worker thread, which is why its body is posted to the UI thread.
            imageSaver.saveToAlbum(false, photo, new SaveCallback() {
                @Override
                public void onSaved() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null iv_screen means the views are unbound, so none of the
                            // following UI updates run.
                            if (iv_screen == null) {
                                return;
                            }
                            posterReady = false;
                            AdHelper.dismissIdProduction();
                            ShareUtil.showToast(SaveActivity.this, "去水印图片已保存到相册");
                            sv_save.setScroll(true);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown before the worker thread starts arrive here; an IOException
            // from the write itself is handled inside ImageSaver.
            e.printStackTrace();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdHelper.dismissIdProduction();
                    ShareUtil.showToast(SaveActivity.this, "存入相册失败");

                    if (sv_save != null) {
                        sv_save.setScroll(true);
                    }
                }
            });
        }
    }

    /**
     * Writes a bitmap to the share directory on a new thread and records the file name in a field;
     * callback.onSaved runs on that thread, and a failed write is reported on the UI thread.
     */
    public class ImageSaver {
        public ImageSaver(Context context) {

        }

        /**
         * The file name is derived from bitmap.toString() and stored as mattingSaveFileName before
         * the write starts, so that preference can name a file whose write failed.
         */
        public void saveToAlbum(boolean isPoster, Bitmap bitmap, SaveCallback callback) throws ParseException {
            // 生成文件名
            String fileName = bitmap.toString() + ".png";

            PreferenceUtil.put("mattingSaveFileName", fileName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Writes into the shard folder that the share actions use when they build
                        // their file paths.
                        ShareUtil.saveScaledImageToShard(bitmap, fileName, SaveActivity.this);
                        // Posters set posterFileName, other saves set shareFileName; the share actions
                        // read these two fields.
                        if (isPoster) {
                            Log.e("21313", "run: " + 1);
                            posterFileName = fileName;
                        } else {
                            shareFileName = fileName;
                            Log.e("21313", "run: " + 2);
                        }
                        // onSaved is called on this worker thread after the name field is set, so
                        // callbacks that read posterFileName or shareFileName see the new name.
                        callback.onSaved();
                        Log.e("21313", "run: " + fileName);
                    } catch (IOException e) {
                        Log.e("21313", "run: " + e.toString());
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            AdHelper.dismissIdProduction();
                            ShareUtil.showToast(SaveActivity.this, isPoster ? "制作分享海报失败" : "存入相册失败");
                            if (sv_save != null) sv_save.setScroll(true);
                        });
                    }
                }

            }).start();

        }

    }

    /**
     * Runs action once a poster exists. While posterReady is true it runs at once; otherwise it
     * renders csl_poster, saves it through ImageSaver and runs action on the UI thread after the
     * save. If rendering or saving fails, action never runs.
     */
    public final void createPosterThen(OnRewardSuccessListener action) {
        if (posterReady) {
            action.onRewardSuccessShow();
            return;
        }

        AdHelper.showIdProductionDialog(this, "正在制作分享海报");
        try {
            // view2Bitmap captures csl_poster as it currently looks, so the poster shows whatever
            // is on screen at the moment of the tap.
            Bitmap bitmap = ImageUtils.view2Bitmap(csl_poster);

            // Stored before the save starts, so the QQ share can use it even though that share
            // never reads the file.
            posterBitmap = bitmap;

            ImageSaver imageSaver = new ImageSaver(this);

            imageSaver.saveToAlbum(true, bitmap, new SaveCallback() {
                @Override
                public void onSaved() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AdHelper.dismissIdProduction();
                            ShareUtil.showToast(SaveActivity.this, "成功制作分享海报");
                            // posterReady is set before action runs, so the next share tap reuses
                            // this poster without rendering again.
                            posterReady = true;
                            action.onRewardSuccessShow();
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdHelper.dismissIdProduction();
                    ShareUtil.showToast(SaveActivity.this, "制作分享海报失败");
                }
            });
        }

    }

    /**
     * After 1000 ms this hides ban_click and starts the tip animation; 2100 ms later it resets
     * ll_tips, hides the overlay and runs action, about 3.1 s after the call. new Handler() binds
     * to the calling thread's Looper, so this must be called from a thread that has one.
     */
    public void dismissTipsThen(OnRewardSuccessListener action) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ban_click != null) {

                    ban_click.setVisibility(View.INVISIBLE);
                }

                showTipsAnimation();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (particleSmasher != null && ll_tips != null) {

                            // Resets ll_tips in the particle smasher after the disperse effect
                            // started in showTipsAnimation.
                            particleSmasher.reset(ll_tips);
                        }


                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            // Accesses ll_tips under a check on cl_show_ad_over_tips only.
                            ll_tips.clearAnimation();
                        }
                        action.onRewardSuccessShow();
                    }
                }, 2100);
            }
        }, 1000);

    }


    /**
     * Shows the overlay and scales ll_tips from 30% to full size on both axes together over 500
     * ms. At 100 ms it fires a one-shot firework on iv_tips, and 500 ms after the scale ends it
     * breaks ll_tips into particles, about 1000 ms in, well before dismissTipsThen resets it at
     * 2100 ms.
     */
    public final void showTipsAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        objectAnimatorX.setDuration(500);
        objectAnimatorY.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Skips the firework if the views were unbound during the 100 ms delay.
                if (cl_show_ad_over_tips == null) {
                    return;
                }
                // 旋转烟花效果
                FireworkEffect explosionField = new FireworkEffect(SaveActivity.this, 130, R.drawable.circle_white_8, 450);
                explosionField.setSpeedRange(0.2f, 0.35f);
                explosionField.setScaleRange(0.8f, 1.3f);
                explosionField.setAcceleration(0.0001f, 90);
                explosionField.setRotationSpeedRange(90f, 180f);
                explosionField.setFadeOut(200, new AccelerateInterpolator());
                explosionField.oneShot(iv_tips, 100);
            }
        }, 100);


        // The end callback comes on a later animation frame, so this listener, added after
        // start(), still receives it.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        // The disperse is skipped if the overlay was hidden in the meantime or no
                        // smasher exists.
                        if (cl_show_ad_over_tips == null || cl_show_ad_over_tips.getVisibility() != View.VISIBLE || particleSmasher == null) {
                            return;
                        }

                        Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());

                        // A view with zero width or height has nothing to break into particles, so
                        // the effect only starts on a laid-out ll_tips.
                        if (ll_tips != null && ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {

                            Disperse disperse = particleSmasher.disperse(ll_tips);

                            disperse.setMode(1);

                            disperse.setSpeed(1.3f); // 速度

                            disperse.setMaxSize(6); // 最大size

                            disperse.start();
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
}
