/*
 * Lets the user pick a photo from a grid of device images, or take one with the camera, and sends
 * it on to one of several feature screens. MediaLoader fills photoItems through a callback, and
 * PhotoAdapter shows them in a three-column grid. The public methods take the chosen path and hand
 * it to the time-watermark, template, frame or face-repair flow. repairPhoto decodes the image
 * into selectedBitmap, shows a loading layer with a 60-second timeout, and runs the repair on a
 * worker thread. The destroyed flag is shared by these paths and makes late callbacks return early
 * once the screen is finishing.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.rahmen.RahMenActivity;
import com.vr9.cv62.tvl.template.TemplateActivity;
import com.vr9.cv62.tvl.utils.SquareProgressBar;
import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import app.photo.common.core.RecognizeTask;
import app.photo.adapter.PhotoAdapter;
import app.template.data.TemplateRepository;
import app.photo.common.core.util.AccessTokenHelper;
import app.media.share.AdHelper;
import app.photo.common.core.util.FaceRepairHelper;
import app.media.share.PermissionHelper;
import app.media.share.ShareUtil;
import app.photo.common.core.util.media.FolderPopup;
import app.photo.common.core.util.media.MediaLoadCallback;
import app.photo.common.core.util.media.MediaLoader;
import app.photo.common.core.util.media.PhotoItem;
import com.blankj.utilcode.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AllPhotoActivity extends BaseActivity {


    /**
     * Starts this screen with a plain intent that carries no extras, so callers pass nothing in.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AllPhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo;
    }

    @BindView(R.id.tv_camera)
    ConstraintLayout tv_camera;

    @BindView(R.id.cl_top)
    ImageView cl_top;
    @BindView(R.id.iv_all_cancel)
    ImageView iv_all_cancel;
    @BindView(R.id.rc_all_photo)
    RecyclerView rc_all_photo;

    @BindView(R.id.tv_get_title)
    TextView tv_get_title;

    @BindView(R.id.tv_sky_tips)
    TextView tv_sky_tips;

    private PhotoAdapter photoAdapter;
    private ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();

    private List<MediaSelectorFolder> folders;

    private MediaLoader mediaLoader = new MediaLoader(this);

    private FolderPopup folderPopup; // 相机胶卷的悬浮pop

    @BindView(R.id.cl_photo_test)
    ImageView cl_photo_test;

    @Override
    public void initView(Bundle savedInstanceState) {

        // The grid needs both storage permissions. If either is missing, the screen closes at
        // once, and the return stops the list and adapter setup below from running.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            finish();
            ShareUtil.showToast(this, "权限缺失请重启应用");
            return;
        }

        // The swipe-back gesture is turned off, the top bar is padded for the status bar, and the
        // two buttons get press scaling.
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(cl_top);
        addScaleTouch(iv_all_cancel);
        addScaleTouch(tv_camera);

        // destroyed is reset so that the guards in loadPhotos and the other paths let work run on
        // this instance.
        this.destroyed = false;

        this.toTemplate = false; // set below when the template detail screen sent the user here

        photoAdapter = new PhotoAdapter(this, photoItems);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Row layout follows from the span lookup. Positions 0 to 8 fill three rows of three, and
        // position 9 spans all 3 columns on its own row. The filler item that the loaders insert
        // at that position relies on this.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the item at position 9 takes a whole row
                if (position == 9) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rc_all_photo.setLayoutManager(gridLayoutManager);
        rc_all_photo.setAdapter(photoAdapter);

        // toTemplate is set after the load starts. It is only read later, when navigateToTemplate
        // runs on a user pick.
        loadPhotos();

        if (PreferenceUtil.getBoolean("mainInto", false)) {
            toTemplate = true;
        }
    }

    /**
     * Request code 0 covers the camera, template and repair screens started from here. Result 1181
     * or 1029 just closes this screen. Result 1028 passes 181 back to the caller and result 1030
     * passes 129 back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 1181) {
                finish();
            }
            if (resultCode == 1028) {
                setResult(181, new Intent());
                finish();
            }
            if (resultCode == 1029) {
                finish();
            }
            if (resultCode == 1030) {
                setResult(129, new Intent());
                finish();
            }
        }
    }

    /**
     * Stops the dots ticker and the timeout timer so neither fires after teardown. Setting
     * destroyed makes any pending load or repair callback bail out.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(dotsTicker);
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        destroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Holds the time of the last accepted tap, used to debounce onViewClicked.
     */
    private long lastClickTime;


    @OnClick({R.id.iv_all_cancel, R.id.tv_camera, R.id.cl_mid, R.id.tv_get_title})
    public void onViewClicked(View view) {
        // Taps within 600 ms of the last accepted tap are ignored. For example, a second tap 300
        // ms after the first does nothing and does not move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_all_cancel:
                finish();
                break;
            case R.id.tv_camera:

                // The permission request key includes the stored select_type, so each mode gets
                // its own key. The camera opens only when the permission is granted; otherwise a
                // toast points the user to the system settings.
                PermissionHelper.requestPermission(this, "AllPhotoActivity_camera" + PreferenceUtil.getInt("select_type", 0), 101, "相机权限:拍摄要修复的图片", new String[]{Manifest.permission.CAMERA}, success -> {
                    if (success) {
                        startCameraActivity();
                    } else {
                        ShareUtil.showToast(this, "请到设置-应用-权限管理中开启相机权限");
                    }
                });

                break;
            case R.id.cl_mid:
            // Tapping the middle area or the title both toggle the folder popup.
            case R.id.tv_get_title:
                showFolderPopup(view);
                break;

        }
    }


    /**
     * Shows a dialog asking for a different, clearer portrait photo. It is skipped once the screen
     * is finishing.
     */
    private void showPhotoTip() {
        if (destroyed) {
            return;
        }
        AdHelper.showCutFailDialog(this, "请选择背景清晰的人像照片", "去换一张");
    }

    private void startCameraActivity() {
        Intent intent = new Intent(AllPhotoActivity.this, AgeCameraActivity.class);
        // Request code 0 routes the camera screen's result codes through onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * 类似相册一样把有权限的可以访问的文件夹加载出来
     */
    private void loadPhotos() {

        if (destroyed) {
            return;
        }

        mediaLoader.load(true, false, new MediaLoadCallback() {
            @Override
            public void onLoaded(List<MediaSelectorFolder> folders) {
                // When showPlaceholder is set, one placeholder item with path "a0" is put first in
                // the list.
                if (showPlaceholder) {
                    int need = 1;
                    for (int i = 0; i < need; i++) {
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setPath("a" + i);
                        photoItem.setPlaceholder(true);
                        photoItems.add(photoItem);
                    }
                }

                // The first non-empty result is kept as the folder list, and later results are
                // appended to it. Only folder 0 is put into the grid here.
                if (folders != null && folders.size() > 0) {
                    if (AllPhotoActivity.this.folders == null) {
                        AllPhotoActivity.this.folders = folders;
                    } else {
                        AllPhotoActivity.this.folders.addAll(folders);
                    }
                    // The loop starts at index 1, so the first image of folder 0 is not added to
                    // the grid.
                    for (int i = 1; i < AllPhotoActivity.this.folders.get(0).images.size(); i++) {

                        // an empty item fills the full-width row at position 9
                        if (photoItems.size() == 9) {
                            PhotoItem photoItem = new PhotoItem();
                            photoItem.setPath("");
                            photoItem.setPlaceholder(false);
                            photoItems.add(photoItem);
                        }


                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setPath(AllPhotoActivity.this.folders.get(0).images.get(i).path);
                        photoItem.setPlaceholder(false);

                        // Null paths and paths containing "jpush_uid" are dropped. Because the
                        // filler check reads the list size, dropped images do not shift it.
                        if (AllPhotoActivity.this.folders.get(0).images.get(i).path != null && !AllPhotoActivity.this.folders.get(0).images.get(i).path.contains("jpush_uid")) {
                            photoItems.add(photoItem);
                        }


                    }
                }
                // The adapter is refreshed only when at least one item was added.
                if (photoItems.size() > 0) {
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    private boolean destroyed;
    private boolean showPlaceholder;

    /**
     * An empty or null path is ignored. Otherwise the time-watermark screen opens and this one
     * closes.
     */
    public void navigateToTimeWatermark(String imgPath) {
        if (imgPath == null || imgPath.equals("")) {
            return;
        }
        TimeWatermarkActivity.startActivity(this, imgPath);
        finish();
    }

    /**
     * The popup is built on first use with the folders list as it is at that moment. Later calls
     * only toggle whether it is showing.
     */
    private void showFolderPopup(View view) {
        if (folderPopup == null) {
            folderPopup = new FolderPopup(this, folders);
            folderPopup.setOnFolderClickListener(new FolderPopup.OnFolderClickListener() {
                @Override
                public void onFolderClick(@NonNull View view, int position) {
                    selectFolder(position);
                }
            });
            folderPopup.show(view);
        } else {
            if (folderPopup.getPopup().isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show(view);
            }
        }
    }

    private boolean toTemplate;

    /**
     * Both guards must pass: the screen must not be finishing and its views must be bound, then
     * the path must be non-empty.
     */
    public void navigateToTemplate(String path) {
        if (destroyed || tv_camera == null) {
            return;
        }

        if (path == null || path.equals("")) {
            return;
        }

        // When this screen was entered from the main flow and the mattingIntoVip flag is set, the
        // flag is cleared first. The stored template name is then given the current time, copied
        // to ab_name, and event 4 is posted before handing off.
        if (toTemplate && PreferenceUtil.getBoolean("mattingIntoVip", false)) {
            if (destroyed || tv_camera == null) {
                return;
            }
            PreferenceUtil.put("mattingIntoVip", false);
            TemplateRepository.updateTime(PreferenceUtil.getString("mattingIntoName", ""), System.currentTimeMillis());
            PreferenceUtil.put("ab_name", PreferenceUtil.getString("mattingIntoName", ""));
            postEventBus(4);

            // destroyed is set before leaving so that late callbacks on this screen do nothing.
            // The picked path goes to preferences for the next screen to read.
            this.destroyed = true;
            PreferenceUtil.put("userTemplatePicture", path);

            // From the main flow the template screen opens under request code 0; otherwise the
            // caller gets result 129. This screen closes either way.
            if (toTemplate) {
                startActivityForResult(new Intent(AllPhotoActivity.this, TemplateActivity.class), 0);
            } else {
                setResult(129, new Intent());
            }
            finish();

        } else {
            this.destroyed = true;
            PreferenceUtil.put("userTemplatePicture", path);

            if (toTemplate) {
                startActivityForResult(new Intent(AllPhotoActivity.this, TemplateActivity.class), 0);
            } else {
                setResult(129, new Intent());
            }
            finish();
        }

    }

    private View bannerAdView;

    /**
     * Rebuilds the grid for the chosen folder and shows its name as the title.
     */
    private void selectFolder(int position) {
        this.photoItems.clear();
        tv_get_title.setText(folders.get(position).name);
        // Folder 0 follows the same layout as loadPhotos: an optional placeholder, images from
        // index 1, and a filler once the list holds 9 items. Unlike loadPhotos, no paths are
        // filtered out.
        if (position == 0) {
            if (showPlaceholder) {
                int need = 1;
                for (int i = 0; i < need; i++) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath("a" + i);
                    photoItem.setPlaceholder(true);
                    photoItems.add(photoItem);
                }
            }
            for (int i = 1; i < folders.get(position).images.size(); i++) {
                if (photoItems.size() == 9) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath("");
                    photoItem.setPlaceholder(false);
                    photoItems.add(photoItem);
                }
                {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath(folders.get(position).images.get(i).path);
                    photoItem.setPlaceholder(false);
                    photoItems.add(photoItem);
                }
            }
        } else {
            // Other folders start at index 0. The filler goes in when i is 9, right before image
            // 9, so it sits at position 9. For example, images 0 to 8 take positions 0 to 8, the
            // filler takes 9, and image 9 takes 10.
            for (int i = 0; i < folders.get(position).images.size(); i++) {
                if (i == 9) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath("");
                    photoItem.setPlaceholder(false);
                    photoItems.add(photoItem);
                }
                {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath(folders.get(position).images.get(i).path);
                    photoItem.setPlaceholder(false);
                    photoItems.add(photoItem);
                }
            }
        }
        photoAdapter.setAdView(bannerAdView);
    }

    /**
     * This may be called from the repair worker thread or the timer. The timer is cancelled
     * directly, but the layer is dismissed on the UI thread.
     */
    private void dismissLoading() {

        if (destroyed) {
            return;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        runOnUiThread(() -> {
            if (loadingLayer != null && loadingLayer.isShow()) {
                loadingLayer.dismiss();
            }
        });
    }

    private CountDownTimer timeoutTimer;
    public AnyLayer loadingLayer;

    public TextView loadingText;
    public Handler handler = new Handler();
    private int loadingDots;
    public String loadingMessage;

    /**
     * Cycles the trailing dots on the loading text and reposts itself every 400 ms while the text
     * view exists. For example, loadingDots 1 shows ".", 2 shows "..", and 3 shows "...".
     */
    public Runnable dotsTicker = new Runnable() {
        @Override
        public void run() {
            loadingDots++;
            if (loadingText != null) {
                if (loadingDots % 3 == 0) {
                    loadingText.setText(loadingMessage + "...");
                } else if (loadingDots % 3 == 1) {
                    loadingText.setText(loadingMessage + ".");
                } else {
                    loadingText.setText(loadingMessage + "..");
                }

                handler.postDelayed(this, 400);
            }
        }
    };

    /**
     * Does nothing once destroyed. Any earlier timeout is cancelled, so only one 60-second
     * countdown runs at a time.
     */
    private void showLoading(String idTitle, String idContent, String message) {
        if (destroyed) {
            return;
        }

        this.loadingMessage = message;

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        // The per-second ticks do nothing. After 60 s, onFinish closes the loading layer and shows
        // an error toast.
        timeoutTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissLoading();
                ShareUtil.showToast(AllPhotoActivity.this, "数据异常，请重试");
            }
        };
        timeoutTimer.start();

        // The layer cannot be closed by touching outside it or by the back key, so only
        // dismissLoading or the timeout remove it. On dismissal the ticker and the scan animation
        // are stopped.
        loadingLayer = AnyLayer.with(this).contentView(R.layout.dialog_photo_production2)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {
                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        if (handler != null) {
                            handler.removeCallbacks(dotsTicker);
                        }
                        RelativeLayout rel = layer.getView(R.id.rtl_scanner);
                        if (rel != null) {
                            rel.clearAnimation();
                        }
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createBottomInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createBottomOutAnim(contentView);
                    }
                })
                .bindData(layer -> {
                    RelativeLayout rel = layer.getView(R.id.rtl_scanner);

                    startScanAnimation(rel);

                    ConstraintLayout constraintLayout = layer.getView(R.id.cl_dialog_production);
                    ImageView iv_photo = layer.getView(R.id.iv_photo);
                    loadingText = layer.getView(R.id.tv_id_content);
                    loadingText.setText(idTitle);

                    // A RecognizeTask gets this screen, the content text and the message, and runs
                    // 1.5 s after the layer binds.
                    new Handler().postDelayed(new RecognizeTask(this, idContent, message), 1500);

                    SquareProgressBar progress = layer.getView(R.id.progress);
                    progress.setProgress(100);

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
                    if (selectedBitmap != null) {
                        // The dialog height follows the bitmap's aspect ratio at a 203-unit width,
                        // plus 24 dp. For example, a 1000x1500 bitmap gives 1500*203/1000 = 304
                        // (integer division), so the height is 328 dp.
                        int h1 = selectedBitmap.getHeight() * 203 / selectedBitmap.getWidth();
                        layoutParams.height = ShareUtil.dpToPx(getResources(), h1 + 24);
                        constraintLayout.setLayoutParams(layoutParams);
                        iv_photo.setImageBitmap(selectedBitmap);
                    }
                });
        loadingLayer.show();
    }

    private Animation scanAnimation;

    /**
     * Slides the scanner view down by 80% of its parent's height over 1.5 s, then back up,
     * repeating forever until cleared on dismissal.
     */
    private void startScanAnimation(RelativeLayout v) {
        scanAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);
        if (v != null) {
            v.startAnimation(scanAnimation);
        }
    }

    /**
     * An empty path does nothing. The image is decoded at most at the size of the cl_photo_test
     * view. If decoding fails, no loading layer or repair starts.
     */
    public void repairPhoto(String imagePath, int type) {
        if (imagePath == null || imagePath.equals("")) {
            return;
        }

        selectedBitmap = ImageUtils.getBitmap(imagePath, cl_photo_test.getWidth(), cl_photo_test.getHeight());
        if (selectedBitmap == null) {
            return;
        }

        showLoading("正在修复...", "正在修复...", "正在修复...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (selectedBitmap == null) {
                    return;
                }

                // The repair call runs off the UI thread. The per-type use counter goes up whether
                // or not a result comes back.
                String resultStr = FaceRepairHelper.repair(imagePath, type);
                PreferenceUtil.put("ai_face_times" + type, PreferenceUtil.getInt("ai_face_times" + type, 0) + 1);

                if (resultStr != null) {
                    dismissLoading();
                    try {
                        // The result must be JSON with an "image" string. A non-empty image goes
                        // to OldPhotoActivity through its static field before that screen is
                        // started. A missing key or bad JSON lands in the catch block and shows
                        // the photo tip.
                        JSONObject result = new JSONObject(resultStr);
                        String image = result.getString("image");
                        if (!image.equals("")) {
                            OldPhotoActivity.imageBase64 = image;
                            destroyed = true;

                            // Starting a screen touches this one's views: that must run on the UI thread.
                            runOnUiThread(() -> {
                                Intent intent = new Intent(AllPhotoActivity.this, OldPhotoActivity.class);
                                startActivityForResult(intent, 0);

                                finish();
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showPhotoTip();
                        e.printStackTrace();
                    }
                } else {
                    // A null result stops the timeout, closes the loading layer and asks the user
                    // for another photo.
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    Log.e("AllPhotoActivity", "run:4 ");
                    dismissLoading();
                    showPhotoTip();

                    if (resultStr != null && (resultStr.equals("Access token invalid or no longer valid") || resultStr.equals("Access token expired"))) {
                        String token = AccessTokenHelper.getToken();
                        if (token != null && !AccessTokenHelper.getToken().equals("")) {
                            PreferenceUtil.put("baiduToken", token);
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * Stores the path and, when the image decodes, its scaled width and height for the frame
     * screen. The frame screen then opens and this one closes.
     */
    public void useRahMenPicture(String imgPath) {
        PreferenceUtil.put("userRahMenPicture", imgPath);

        selectedBitmap = ImageUtils.getBitmap(imgPath, cl_photo_test.getWidth(), cl_photo_test.getHeight());

        if (selectedBitmap != null) {
            PreferenceUtil.put("rahmenUserW", selectedBitmap.getWidth());
            PreferenceUtil.put("rahmenUserH", selectedBitmap.getHeight());
        }

        RahMenActivity.startActivity(AllPhotoActivity.this);
        finish();
    }

    /**
     * Holds the image decoded by repairPhoto or useRahMenPicture. showLoading reads it to size and
     * fill the dialog preview.
     */
    private Bitmap selectedBitmap;
}
