// Stand-in for the AnyLayer dialog library (per.goweii.anylayer): the layout in a full-screen layer over the activity's decor view.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private final Activity activity;
    private int layoutId;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.OnLayerDismissListener dismissListener;
    private final List<Runnable> clickBinders = new ArrayList<>();
    private ViewGroup decor;
    private FrameLayout container;
    private View content;
    private volatile boolean shown;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    // The layer shows and hides at once, without the given animations.
    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AnyLayer onClick(int id, LayerManager.OnLayerClickListener listener) {
        return onClick(listener, id);
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... ids) {
        return addClicks(listener, false, ids);
    }

    public AnyLayer onClickToDismiss(int... ids) {
        return addClicks(null, true, ids);
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, int... ids) {
        return addClicks(listener, true, ids);
    }

    private AnyLayer addClicks(LayerManager.OnLayerClickListener listener, boolean dismiss, int... ids) {
        for (int id : ids) {
            clickBinders.add(() -> {
                View v = getView(id);
                if (v == null) return;
                v.setOnClickListener(view -> {
                    if (dismiss) dismiss();
                    if (listener != null) listener.onClick(this, view);
                });
            });
        }
        return this;
    }

    public <V extends View> V getView(int id) {
        return content == null ? null : content.findViewById(id);
    }

    public boolean isShow() {
        return shown;
    }

    public void show() {
        shown = true;
        runOnMain(() -> {
            decor = (ViewGroup) activity.getWindow().getDecorView();
            container = new FrameLayout(activity);
            container.setBackgroundColor(backgroundColor);
            content = LayoutInflater.from(activity).inflate(layoutId, container, false);
            ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
            container.addView(content);
            container.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_UP && cancelableOnTouchOutside
                        && (e.getX() < content.getLeft() || e.getX() > content.getRight()
                        || e.getY() < content.getTop() || e.getY() > content.getBottom())) {
                    dismiss();
                }
                return true;
            });
            container.setFocusableInTouchMode(true);
            container.setOnKeyListener((v, keyCode, e) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (e.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) dismiss();
                return true;
            });
            decor.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.requestFocus();
            if (dataBinder != null) dataBinder.bind(this);
            for (Runnable binder : clickBinders) binder.run();
        });
    }

    public void dismiss() {
        if (!shown) return;
        shown = false;
        runOnMain(() -> {
            if (dismissListener != null) dismissListener.onDismissing(this);
            decor.removeView(container);
            if (dismissListener != null) dismissListener.onDismissed(this);
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
