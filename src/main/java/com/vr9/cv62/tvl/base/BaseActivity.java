/*
 * Gives the app's activities their shared setup on top of BFYBaseActivity. Before creation the
 * window is marked secure and ScreenSetup is applied. initBaseView then turns swipe-back off, runs
 * the subclass's initView, makes the status bar transparent, keeps the screen on and registers the
 * activity on the default EventBus. Events reach onMessageEvent on the main thread and go to the
 * one listener stored by createEventBus; the default listener closes the activity on a type-1
 * event unless it is SplashActivity.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.SplashActivity;

import com.blankj.utilcode.util.SizeUtils;
import lib.notch.NotchScreen;
import lib.screen.ScreenSetup;
import lib.statusbar.StatusBar;

import app.media.share.PermissionHelper;
import app.media.share.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BFYBaseActivity {

    /**
     * Receives every event passed to onMessageEvent; it is assigned only inside createEventBus, at
     * the moment of registration, so a later call with another listener does not replace it.
     */
    public OnEventBusListener onEventBusListener;
    /**
     * Static, so one timestamp is shared by all activities built on this class, separate from
     * BaseFragment's own.
     */
    public static long lastClickTime;

    /**
     * A rejected click leaves the timestamp alone, so the 500 ms window counts from the last
     * accepted click: with clicks at 1000, 1300 and 1600 ms, 1300 gives 300 and returns true, 1600
     * gives 600, returns false and stores 1600. Math.abs also rejects a click when the clock moved
     * back by under 500 ms.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onPrepareCreate() {
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ScreenSetup.apply(this);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // initView runs before the registration below, so if a subclass calls createEventBus
        // there, its listener is kept and the type-1 close listener here is never installed.
        initView(savedInstanceState);
        getSwipeBackLayout();
        StatusBar.setTransparent(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //监听EventBus通信
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage message) {
                // Only a type-1 message acts here, finishing the activity unless it is
                // SplashActivity; other types are ignored.
                if (message.getType() == 1 && !(BaseActivity.this instanceof SplashActivity)) {
                    finish();
                }
            }
        });
    }

    public void addClick(@IdRes int[] ids, final ClickListener listener) {
        for (int viewId : ids) {
            // findViewById returns null for an id missing from this layout, and setOnClickListener
            // then throws; one listener serves every id and tells them apart by view.getId().
            findViewById(viewId).setOnClickListener((view) -> {
                listener.onClick(view);
            });
        }
    }

    /**
     * View动画
     *
     * @param v View
     */
    public void addScaleTouch(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN shrinks the view; UP, or a gesture ending in ACTION_CANCEL, restores it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.8f)
                                .scaleY(0.8f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f)
                                .scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires.
                return false;
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    // The top inset height is measured once and cached in preferences
    public void setStatusHeight(View view) {
        // Reads the same "screenTopH" key as BaseFragment, so a height measured by either is
        // reused by both; the view must already have layout params.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(params);
        } else {
            NotchScreen.getInstance().setDisplayInNotch(BaseActivity.this);
            NotchScreen.getInstance().getNotchInfo(BaseActivity.this, (resultPackage) -> {
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // If no inset rectangle is reported, the cached height falls back to
                        // SizeUtils.dp2px(10f). The fallback is positive, so it is never measured again.
                        if (!resultPackage.hasNotch || resultPackage.notchRects.size() <= 0) {
                            PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10f));
                            params.height = SizeUtils.dp2px(10f);
                        } else {
                            // Uses the bottom edge, in pixels, of the first reported rectangle: a
                            // first rectangle ending at 80 stores 80 and makes the view 80 px
                            // tall.
                            PreferenceUtil.put("screenTopH", resultPackage.notchRects.get(0).bottom);
                            params.height = resultPackage.notchRects.get(0).bottom;
                        }
                        view.setLayoutParams(params);
                    }
            );
        }
    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    //=================================================EventBus


    /**
     * 发送事件
     *
     * @param type event
     */
    public void postEventBus(int type) {
        EventBus.getDefault().post(new EventMessage(type));
    }

    /**
     * 发送事件
     *
     * @param type   类型
     * @param object 事件
     */
    public void postEventBus(int type, Object object) {
        EventBus.getDefault().post(new EventMessage(type, object));
    }


    /**
     * 创建EventBus通信 并且 设置监听事件
     *
     * @param listener listener
     */
    public void createEventBus(OnEventBusListener listener) {
        // EventBus throws when a subscriber registers twice, so this guard makes later calls
        // no-ops, listener included.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            onEventBusListener = listener;
        }
    }


    /**
     * 接收信息
     *
     * @param message EventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // ThreadMode.MAIN delivers this on the main thread; registration and listener assignment
        // happen together, so the listener is set whenever this runs.
        onEventBusListener.onMessageEvent(message);
    }

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The splash screen stays registered: its timer sends the local notifications after it
        // has closed (events 12 and 13).
        if (!(this instanceof SplashActivity)) EventBus.getDefault().unregister(this);
    }

    public interface ClickListener {
        void onClick(View view);
    }

    @LayoutRes
    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results, but not the permission names, to
        // PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


    }


}
