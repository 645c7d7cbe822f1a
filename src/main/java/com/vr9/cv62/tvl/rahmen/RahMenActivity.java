/*
 * Shows the user's photo alone or inside a chosen picture frame, and saves the framed result as a
 * PNG. initView turns a marker stored in preferences into cached photo bytes, writes those bytes
 * to a file, loads the frame templates from an asset JSON through LitePal and lists them in a
 * horizontal RecyclerView. selectPosition sizes flRoot to the frame's aspect ratio and loads the
 * frame image. Once layout is done, addPuzzleView places a PuzzleView holding the photo at the
 * template's relative rectangle inside rl_tem. Saving is free the first time and needs a reward ad
 * after that. It then captures flRoot on a worker thread and opens SaveActivity, whose result code
 * 1181 also closes this screen.
 */
package com.vr9.cv62.tvl.rahmen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SaveActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.rahmen.bean.RahmenData;
import com.vr9.cv62.tvl.template.view.puzzle.PuzzleView;

import app.frame.adapter.RahmenAdapter;
import app.frame.loader.RahmenLoader;
import app.media.share.AdHelper;
import app.media.share.ImageCache;
import app.media.share.RewardAdCallback;
import app.media.share.RewardAdManager;
import app.media.share.SaveCallback;
import app.media.share.ShareUtil;
import app.reward.listener.OnRewardSuccessListener;
import app.photo.frame.editor.template.puzzle.layout.base.PuzzleLayoutListener;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import lib.firework.FireworkEffect;
import lib.particle.Disperse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class RahMenActivity extends BaseActivity {

    @BindView(R.id.iv_user_photo)
    public ImageView iv_user_photo;

    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;

    @BindView(R.id.iv_save)
    public ImageView iv_save;

    @BindView(R.id.rtl_save)
    public RelativeLayout rtl_save;

    @BindView(R.id.rv_mb)
    public RecyclerView rv_mb;

    @BindView(R.id.iv_mb)
    public ImageView iv_mb;

    @BindView(R.id.rl_tem)
    public RelativeLayout rl_tem;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_save)
    public TextView tv_save;

    /**
     * Replaced in initView by every stored template row; selectPosition indexes it directly by
     * adapter position.
     */
    public List<RahmenData> rahmenDataList = new ArrayList<>();
    /**
     * First holds the marker read from preferences; it becomes a real file path only when cached
     * bytes decode to a bitmap, otherwise the raw stored string is used as the path for Glide and
     * the file Uri.
     */
    public String userPicturePath;
    /**
     * Left at 0 here, which makes initView start in the photo-only state; it is also handed to the
     * adapter.
     */
    public int pictureType = 0;

    public RahmenAdapter adapter;

    public String selectedName = "";
    /**
     * Points at one of the shared ImageCache byte arrays chosen by the marker, not a copy made
     * here.
     */
    public byte[] userPictureBytes = null;

    @Override
    public int getLayout() {
        return R.layout.activity_rah_men;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RahMenActivity.class));
    }

    public PuzzleView puzzleView;

    public ParticleSmasher particleSmasher;

    @Override
    public void initView(Bundle savedInstanceState) {
        ShareUtil.logNewUser(this, "008-1.30600.0-new4", "类型", "进入编辑页面");

        particleSmasher = new ParticleSmasher(this);

        getSwipeBackLayout().setEnableGesture(false);

        setStatusHeight(iv_screen);

        PreferenceUtil.put("hasWater",false);

        userPicturePath = PreferenceUtil.getString("userRahMenPicture","");

        // Marker "2" selects ImageCache.waterPhotoBytes and "1" selects ImageCache.photoBytes; any
        // other value leaves the bytes null, so the decode and save step below is skipped.
        if (userPicturePath.equals("2")){
            Log.e("asf31","1");
            userPictureBytes = ImageCache.waterPhotoBytes;
        }else if (userPicturePath.equals("1")){
            Log.e("asf31","1");
            userPictureBytes = ImageCache.photoBytes;
        }

        // The decoded bitmap is written to a file and its size is kept in preferences for the
        // aspect ratio; it is recycled right after because later steps only use the saved path.
        if (userPictureBytes != null){
            Log.e("asf31","2");
            Bitmap bitmap = ImageUtils.getBitmap(userPictureBytes, 0);
            Log.e("asf31","3");
            if (bitmap != null){
                userPicturePath = ShareUtil.saveFirstPhoto(bitmap,this);
                Log.e("asf31","4");
                PreferenceUtil.put("rahmenUserW",bitmap.getWidth());
                PreferenceUtil.put("rahmenUserH",bitmap.getHeight());
                // 释放原始大图
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

        }



        RahmenLoader.importRahmens(ShareUtil.readAssetText(this, "rahmen.json"));
        rahmenDataList = LitePal.findAll(RahmenData.class);

        // Uses whatever size is stored, even one left by an earlier run when no bytes decoded this
        // time; a 1080 by 1440 photo gives the ratio "1080:1440".
        if (PreferenceUtil.getInt("rahmenUserW", 0)> 0){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_user_photo.getLayoutParams();
            layoutParams.dimensionRatio = PreferenceUtil.getInt("rahmenUserW", 0)+ ":" + PreferenceUtil.getInt("rahmenUserH", 0);
            iv_user_photo.setLayoutParams(layoutParams);
        }

        // In this state the photo shows alone, and the frame area and save controls stay hidden
        // until a template other than position 0 is chosen.
        if (pictureType == 0){
            iv_user_photo.setVisibility(View.VISIBLE);
            flRoot.setVisibility(View.INVISIBLE);
            iv_save.setVisibility(View.INVISIBLE);
            rtl_save.setVisibility(View.INVISIBLE);
            Glide.with(this).load(userPicturePath).into(iv_user_photo);
        }

        // Must run after rahmenDataList is assigned, because the adapter receives that list
        // reference.
        initRecyclerView();


        // The drawable beside the save text is cleared when ads are off, or while the free first
        // save is still unused.
        if (!ShareUtil.isAdEnabled()){
            tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        }

        if (PreferenceUtil.getBoolean("rahmen_ad",true)){
            tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null view means the bindings were already cleared, so nothing on the screen is
        // touched.
        if (rl_tem == null){
            return;
        }

        // Matches the request code used when saveToAlbum opens SaveActivity; result 1181 closes
        // this editor too.
        if (requestCode == 1048 && resultCode == 1181){
            finish();
        }
    }

    @OnClick({R.id.iv_close, R.id.rtl_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: // 返回
                finish();
                break;
            case R.id.rtl_save:
                // The "rahmen_ad" flag defaults to true, so the first save skips the ad and clears
                // the flag; every later save goes through the reward ad.
                if (PreferenceUtil.getBoolean("rahmen_ad",true)){
                    PreferenceUtil.put("rahmen_ad",false);
                    saveToAlbum();
                }else {
                    // 显示广告
                    RewardAdManager.showRewardAd(
                            this,  // Activity实例
                            true,
                            4,
                            new RewardAdCallback() {
                                @Override
                                public void onSuccess() {
                                    // Saving waits for the reward tip sequence; onFailure does
                                    // nothing, so no save happens without a reward.
                                    onAdRewarded(() -> saveToAlbum());
                                }

                                @Override
                                public void onFailure() {
                                }
                            }
                    );
                }
                break;


        }
    }

    /**
     * The frame's width and height set flRoot's ratio. The PuzzleView is added only after the next
     * global layout, so rl_tem already has its new size when the relative rectangle is turned into
     * pixels.
     */
    public final void showRahmenPreview(RahmenData rahmenData ){
        if (rahmenData == null){
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flRoot.getLayoutParams();
        layoutParams.dimensionRatio = rahmenData.getUrlWidth() + ":" + rahmenData.getUrlHeight();
        flRoot.setLayoutParams(layoutParams);

        Glide.with(this).load(rahmenData.getUrl()).into(iv_mb);

        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (iv_screen == null){
                    return;
                }
                // Removing the listener first makes each call place the photo once, not on every
                // later layout pass.
                flRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                addPuzzleView(rahmenData);

            }
        });
    }

    /**
     * The tip card scales from 0.3 to 1 over 500 ms, and fireworks burst from iv_tips 100 ms in.
     * 500 ms after the scale ends, the card disperses into particles, about 1000 ms in. This is
     * before onAdRewarded hides the overlay at 2100 ms.
     */
    public final void showTips(){

        cl_show_ad_over_tips.setVisibility(View.VISIBLE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);

        scaleX.setDuration(500);
        scaleY.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.start();

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips == null){
                    return;
                }

                FireworkEffect particles = new FireworkEffect(RahMenActivity.this, 130, R.drawable.circle_white_8, 450L);
                particles.setSpeedRange(0.2f, 0.35f);
                particles.setScaleRange(0.8f, 1.3f);
                particles.setAcceleration(0.0001f, 90);
                particles.setRotationSpeedRange(90f, 180f);
                particles.setFadeOut(200L, new AccelerateInterpolator());
                particles.oneShot(iv_tips, 100);

            }
        },100);



        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE && particleSmasher != null){
                            Log.e("asfaf1",ll_tips.getWidth() + "www" + ll_tips.getHeight());
                            if (ll_tips != null){
                                // A view that is not measured yet has zero size and cannot be
                                // dispersed, so the effect is skipped then.
                                if (ll_tips.getWidth() > 0&&ll_tips.getHeight()>0){
                                    Disperse disperse = particleSmasher.disperse(ll_tips);
                                    disperse.setMode(1);
                                    disperse.setSpeed(1.3f);
                                    disperse.setMaxSize(6f);
                                    disperse.start();
                                }
                            }

                        }
                    }
                },500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Horizontal list of templates; the adapter gets pictureType and the shared template list.
     */
    public final void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_mb.setLayoutManager(linearLayoutManager);

        Log.e("21213211",  "initRecycleView: " + rahmenDataList.size());
        adapter = new RahmenAdapter(this, pictureType, rahmenDataList);
        rv_mb.setAdapter(adapter);
    }

    /**
     * Captures flRoot, the frame with the photo in it, as a PNG. The loading dialog is hidden on
     * success, when the capture throws, or when the write fails on the worker thread.
     */
    public final void saveToAlbum() {

        // The dialog stays up until onSaved, or until one of the failure paths dismisses it.
        AdHelper.showIdProductionDialog(RahMenActivity.this, "正在存入相册");
        try {
            // 创建 ViewSaver 实例并调用保存方法
            ViewSaver viewSaver = new ViewSaver(RahMenActivity.this);
            viewSaver.saveViewAsPng(flRoot,new SaveCallback() {
                @Override
                public void onSaved() {

                    // onSaved is called from ViewSaver's worker thread, so UI work is posted back
                    // to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (flRoot == null){
                                return;
                            }

                            postEventBus(7);

                            Map<String,String> map = new HashMap<>();

                            map.put("name",selectedName);

                            PreferenceUtil.put("saveItem",41);

                            AdHelper.dismissIdProduction();

                            Intent intent = new Intent(RahMenActivity.this, SaveActivity.class);

                            // Request code 1048 is what onActivityResult checks to close this
                            // screen after saving.
                            startActivityForResult(intent, 1048);

                        }
                    });

                }
            }); //核心
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdHelper.dismissIdProduction();
                    ShareUtil.showToast(RahMenActivity.this, "存入相册失败");
                }
            });

        }
    }

    /**
     * Inner class so its worker thread can call the activity's runOnUiThread and use it as a
     * Context; the constructor argument is not kept.
     */
    public class ViewSaver {

        public ViewSaver(Context context) {
        }

        public void saveViewAsPng(View view, SaveCallback callback) throws ParseException {


            // The view is drawn to a bitmap on the calling thread; only encoding and file writing
            // move to the worker thread.
            Bitmap bitmap = ImageUtils.view2Bitmap(view);

            // Bitmap does not override toString, so the name is the default class name plus hash
            // code, followed by ".png".
            String fileName = bitmap.toString() + ".png";

            PreferenceUtil.put("mattingSaveFileName",fileName);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The PNG bytes are kept in ImageCache.photoBytes, the cache that the
                    // marker "1" points to when this screen opens again.
                    ImageCache.photoBytes = ShareUtil.bitmapToPngBytes(bitmap);

                    try {
                        ShareUtil.saveScaledImageToShard(bitmap, fileName, RahMenActivity.this);
                        // Runs on the worker thread; only IOException from the write is turned
                        // into the failure toast here.
                        callback.onSaved();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            AdHelper.dismissIdProduction();
                            ShareUtil.showToast(RahMenActivity.this, "存入相册失败");
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 选择模版
     *
     * @param position
     */
    public void selectPosition(int position) {
        // A null view means the bindings were cleared, so the selection is ignored.
        if (iv_save == null){
            return;
        }
        // Position 0 means no frame and shows the bare photo, so list entry 0 is never previewed.
        // With five templates, positions 1 to 4 show frames and 5 or more are ignored.
        if (position == 0) {
            iv_user_photo.setVisibility(View.VISIBLE);
            flRoot.setVisibility(View.INVISIBLE);
            iv_save.setVisibility(View.INVISIBLE);
            rtl_save.setVisibility(View.INVISIBLE);
        } else {

            if (position >= rahmenDataList.size()){
                return;
            }

            iv_user_photo.setVisibility(View.INVISIBLE);
            flRoot.setVisibility(View.VISIBLE);
            rtl_save.setVisibility(View.VISIBLE);

            selectedName = rahmenDataList.get(position).getName();
            showRahmenPreview(rahmenDataList.get(position));
        }
    }

    /**
     * Clears any earlier PuzzleView before adding a new one, so only one photo piece sits in the
     * frame.
     */
    public final void addPuzzleView(RahmenData rahmenData) {


        rl_tem.removeAllViews();



        puzzleView = new PuzzleView(this);

        puzzleView.setPuzzleLayoutListener(new PuzzleLayoutListener() {
            @Override
            public void onLayoutChanged() {

            }
        });

        puzzleView.setTouchEnable(true);
        puzzleView.setAnimateDuration(300); // 设置切换动画时长
        puzzleView.setSelectedLineColor(Color.BLACK); // 设置选中时边框颜色
        // Line size 0 draws no border around the single piece.
        puzzleView.setLineSize(0);

        // The photo is read back from the file path found in initView.
        puzzleView.addPiece(ShareUtil.loadBitmapFromUri(RahMenActivity.this, Uri.parse("file://"+userPicturePath)));

        // 按模版的相对位置和大小换算成像素
        int targetX = (int) (rahmenData.getX() * rl_tem.getWidth());
        int targetY = (int) (rahmenData.getY() * rl_tem.getHeight());

        int pieceWidth = (int) (rahmenData.getWidth() * rl_tem.getWidth());
        int pieceHeight = (int) (rahmenData.getHeight() * rl_tem.getHeight());

        // 创建 RelativeLayout.LayoutParams 对象
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                pieceWidth,
                pieceHeight
        );

        // 设置目标位置
        layoutParams.setMargins(targetX, targetY, 0, 0);

        // 将新的 LayoutParams 应用到视图
        puzzleView.setLayoutParams(layoutParams);

        rl_tem.addView(puzzleView);
    }







    /**
     * After 1000 ms the click blocker is hidden and the tip plays. 2100 ms later the dispersed
     * card is reset, the overlay is hidden and the listener runs, so the save starts about 3.1 s
     * after the reward.
     */
    public void onAdRewarded(OnRewardSuccessListener listener) {

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ban_click != null){
                    ban_click.setVisibility(View.INVISIBLE);
                }
                showTips();

                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (particleSmasher != null){
                            if (ll_tips != null){
                                // Reset restores the card after the disperse effect, so the next
                                // showTips starts from a visible card.
                                particleSmasher.reset(ll_tips);
                            }
                        }

                        if (cl_show_ad_over_tips != null){
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                        listener.onRewardSuccessShow();

                    }
                },2100);

            }
        },1000);

    }
}
