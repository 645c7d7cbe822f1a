/*
 * Static helpers that build and show modal dialogs with AnyLayer: a per-material usage gate, a
 * rotating "in progress" dialog, a reward-ad unlock prompt, an ad-tips spinner, a
 * notification-permission prompt, a failure notice and a time picker. Most methods build the
 * layer, bind views in bindData and show it at once. State is shared only through the static
 * fields: idProductionLayer and adTipsLayer/rotateImage are kept after showing, so
 * dismissIdProduction and dismissAdTips act only on a dialog shown earlier by this class. Each
 * method must run on the UI thread with a live context, since it creates and shows views.
 */
package app.media.share;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AgeCameraActivity;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.TimeWatermarkActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.view.SelectTimeView;

import app.reward.listener.OnRewardSuccessListener;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AdHelper {
    /**
     * Image spinning inside the ad-tips dialog; set when that dialog binds and read when it is
     * dismissed to stop the animation.
     */
    public static ImageView rotateImage;
    /**
     * Last ad-tips layer bound, kept so dismissAdTips can close it from outside the dialog.
     */
    public static AnyLayer adTipsLayer;
    /**
     * Last in-progress layer created; each showIdProductionDialog call overwrites it, so only the
     * most recent dialog can be closed through dismissIdProduction.
     */
    public static AnyLayer idProductionLayer;

    public static ImageView getRotateImage() {
        return rotateImage;
    }

    /**
     * Stores the image in the shared static field and returns the same argument, so the call can
     * be used inline.
     */
    public static ImageView setRotateImage(ImageView rotateImage) {
        AdHelper.rotateImage = rotateImage;
        return rotateImage;
    }

    /**
     * Lets the action through only while the stored count for this material is below 3, or when
     * the user is ad-free. For example, materialId 7 reads key "ai_face_times7", and a value of 3
     * or more with ads on shows the blocking dialog instead of calling the listener. The method
     * only reads the count and never changes it.
     */
    public static void showAiFaceLimitDialog(Activity context, int materialId, OnRewardSuccessListener listener) {
        int aiTime = PreferenceUtil.getInt("ai_face_times" + materialId, 0);
        if (aiTime >= 3 && !ShareUtil.isAdFree()) {
            // The dialog can't be closed by touching outside or by the back key, so the user must
            // pick OK or the close button.
            AnyLayer.with(context)
                    .contentView(R.layout.dialog_cut_fail3)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(context.getResources().getColor(R.color.color_000000_80))
                    .gravity(Gravity.CENTER)
                    .contentAnim(new LayerManager.IAnim() {
                        @Override
                        public Animator inAnim(View v) {
                            return AnimHelper.createBottomInAnim(v);
                        }

                        @Override
                        public Animator outAnim(View v) {
                            return AnimHelper.createBottomOutAnim(v);
                        }
                    })
                    .bindData(layer -> {
                    })
                    .onClick(R.id.btn_ok, (layer, v) -> {
                        // OK closes the whole calling activity as well as the dialog, so the user
                        // can't continue on that screen.
                        context.finish();
                        layer.dismiss();
                    })
                    .onClickToDismiss(R.id.iv_data_error_close)
                    .show();
        } else {
            // Under the limit or ad-free, the listener is called at once and no dialog is shown.
            listener.onRewardSuccessShow();
        }
    }

    /**
     * tip must be non-null, because equals is called on it. An empty tip keeps the layout's own
     * text.
     */
    public static void showIdProductionDialog(Context context, String tip) {
        // The new layer is stored before it is shown, so dismissIdProduction can reach it right
        // away.
        idProductionLayer = AnyLayer.with(context);
        idProductionLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tv_id_content);
                    if (!tip.equals("")) {
                        tvContent.setText(tip);
                    }
                    LinearLayout llBg = layer.getView(R.id.ll_dialog_production);
                    // The rotate animation runs on the whole background container and keeps
                    // running until the layer is dismissed.
                    Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    llBg.startAnimation(operatingAnim);
                })
                .show();
    }

    /**
     * Does nothing when no in-progress dialog was shown or it is already hidden. Any exception
     * from the dismissal is printed and not rethrown.
     */
    public static void dismissIdProduction() {
        try {
            if (idProductionLayer != null && idProductionLayer.isShow()) {
                idProductionLayer.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-free users skip the dialog and get the listener directly, so in that path the listener
     * must be non-null. Otherwise the unlock happens only after a reward ad completes.
     */
    public static void showRemoveWatermarkDialog(BaseActivity context, OnRewardSuccessListener listener) {
        if (ShareUtil.isAdFree()) {
            listener.onRewardSuccessShow();
            return;
        }
        AnyLayer.with(context)
                .contentView(R.layout.dialog_remove_watermark)
                .cancelableOnClickKeyBack(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onClick(R.id.tv_save, (layer, v) -> {
                    // Ignores repeated fast taps, so a double tap does not request two reward ads.
                    if (BaseActivity.isFastClick()) return;
                    // On failure the dialog stays open, so the user can try again or cancel.
                    RewardAdManager.showRewardAd(context, true, 3, new RewardAdCallback() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onSuccess() {
                            // The listener is called before the dismissal, so the unlocked action
                            // runs while the dialog is still on screen.
                            if (listener != null) listener.onRewardSuccessShow();
                            layer.dismiss();
                        }
                    });
                })
                .onClickToDismiss((layer, v) -> {

                }, R.id.iv_close, R.id.tv_cancel)
                .show();
    }

    /**
     * Shows a blocking dialog with a spinning image and the given message. It stays open until
     * dismissAdTips runs, because neither outside touches nor the back key close it.
     */
    public static void showAdTipsDialog(Context context, String message) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_ad_tips)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Stops the spin when the dialog closes. The null check covers a dismissal
                        // that happens before bind has stored the image.
                        if (getRotateImage() != null) getRotateImage().clearAnimation();
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        // The bound layer and its image are kept in statics so other code can
                        // close the dialog and stop the animation later.
                        adTipsLayer = layer;
                        setRotateImage(layer.getView(R.id.iv_rote));
                        ((TextView) layer.getView(R.id.tv_message)).setText(message);
                        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.anim_rotate); // 动画
                        rotate.setFillAfter(true);// 动画结束后保持结束时的状态
                        getRotateImage().startAnimation(rotate);
                    }
                })
                .show();
    }

    /**
     * Both buttons dismiss the dialog. The update button first opens the system notification
     * settings for this app.
     */
    public static void showEnableNotificationDialog(Activity activity) {
        AnyLayer.with(activity).contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, v) -> {
                    ShareUtil.openNotificationSettings(activity);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> {
                    layer.dismiss();
                })
                .show();
    }

    /**
     * Both strings must be non-null. An empty string keeps the layout's default text for that
     * view.
     */
    public static void showCutFailDialog(Context context, String tipText, String buttonText) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_cut_fail2)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .bindData(layer -> {
                    // tipText and buttonText must both be non-null, since equals is called on
                    // each.
                    if (!buttonText.equals("")) {
                        TextView tvAd = layer.getView(R.id.btn_share);
                        tvAd.setText(buttonText);
                    }
                    if (!tipText.equals("")) {
                        TextView tvCutContent = layer.getView(R.id.tv_cut_tips);
                        tvCutContent.setText(tipText);
                    }
                    // Only these two screens get the alternate title. Every other context keeps
                    // the layout's title.
                    if (context instanceof AllPhotoActivity || context instanceof AgeCameraActivity) {
                        TextView tvTitle = layer.getView(R.id.tv_title);
                        tvTitle.setText("糟糕，失败了");
                    }
                })
                .onClick(R.id.btn_share, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // The share button only closes the dialog. It starts no share or other
                        // action.
                        layer.dismiss();
                    }
                })
                .show();
    }

    /**
     * Clicking save casts the activity to TimeWatermarkActivity, so any other BaseActivity here
     * throws ClassCastException on save. time must be non-null, and an empty string keeps the
     * picker's default.
     */
    public static void showTimeSelectDialog(BaseActivity activity, String time) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_select_time_limit)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .bindData(layer -> {
                    SelectTimeView selectTimeView = layer.getView(R.id.stv_time_select);
                    TextView tvSave = layer.getView(R.id.tv_save);
                    final TextView tvTotal = layer.getView(R.id.tv_total);
                    selectTimeView.setMode(1);
                    if (tvSave != null) {
                        // Save passes the picked time to the activity but does not dismiss the
                        // dialog. The user still closes it with cancel, close or the outside area.
                        tvSave.setOnClickListener(view -> {
                            if (tvTotal == null || selectTimeView == null)
                                return;
                            ((TimeWatermarkActivity) activity).applySelectedTime(selectTimeView.getTime());
                        });
                    }
                    if (!time.equals("")) {
                        selectTimeView.setTime(time);
                    }
                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {

                    }
                }, R.id.csl_bottom)
                .onClickToDismiss(R.id.tv_cancel, R.id.csl_outside, R.id.iv_data_error_close)
                .show();
    }

    /**
     * Closes the ad-tips dialog only if one was bound and is still showing. Otherwise the call
     * does nothing.
     */
    public static void dismissAdTips() {
        if (adTipsLayer != null && adTipsLayer.isShow()) adTipsLayer.dismiss();
    }
}
