/*
 * Gives the app's fragments the same helpers as BaseActivity: a 500 ms click debounce, click
 * wiring, a press-scale animation, the cached top-inset height and EventBus messaging. The base
 * library's hooks are mapped to getLayoutId and finishCreateView, and onCreateView inflates that
 * layout. Unlike the activity, a fragment joins the bus only when a subclass calls createEventBus,
 * and onDestroyView takes it off again.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.SizeUtils;
import lib.notch.NotchScreen;

import app.media.share.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {
    public OnEventBusListener onEventBusListener;
    public boolean isUIVisible;
    public boolean isViewCreated;
    /**
     * Static and separate from BaseActivity.lastClickTime, so a click in an activity does not
     * debounce clicks in fragments; isFastClick otherwise works like the activity's.
     */
    public static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void addClick(@IdRes int[] ids, final ClickListener listener) {
        for (int viewId : ids) {
            // Ids are looked up in the host activity's whole view tree, not this fragment's root;
            // the fragment must be attached, or requireActivity throws IllegalStateException.
            requireActivity().findViewById(viewId).setOnClickListener((view) -> {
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
                // A cancelled press is restored like a released one.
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
                // False keeps the event unconsumed, so the view's click listener still runs.
                return false;
            }
        });
    }

    // The top inset height is measured once and cached in preferences
    public void setStatusHeight(View view) {
        // Shares the "screenTopH" cache with BaseActivity; with no cached value the height is
        // measured through the host activity, falling back to 10 dp when no cutout rectangle is
        // reported.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(params);
        } else {
            NotchScreen.getInstance().setDisplayInNotch(requireActivity());
            // The callback can run after this fragment is detached, while view is still used.
            NotchScreen.getInstance().getNotchInfo(requireActivity(), (resultPackage) -> {
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        if (!resultPackage.hasNotch || resultPackage.notchRects.size() <= 0) {
                            PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10f));
                            params.height = SizeUtils.dp2px(10f);
                        } else {
                            PreferenceUtil.put("screenTopH", resultPackage.notchRects.get(0).bottom);
                            params.height = resultPackage.notchRects.get(0).bottom;
                        }
                        view.setLayoutParams(params);
                    }
            );
        }
    }

    /**
     * 发送事件
     *
     * @param type   类型
     * @param object 事件
     */
    public static void postEventBus(int type, Object object) {
        // Static, so it posts without needing a fragment instance; only this two-argument form
        // exists here.
        EventBus.getDefault().post(new EventMessage(type, object));
    }


    /**
     * 创建EventBus通信 并且 设置监听事件
     *
     * @param listener listener
     */
    public void createEventBus(OnEventBusListener listener) {
        // After onDestroyView unregisters the fragment, a new call registers again and this time
        // replaces the listener.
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
        onEventBusListener.onMessageEvent(message);
    }

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage message);
    }

    public interface ClickListener {
        void onClick(View view);
    }

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The base library's view setup hands straight to the subclass's finishCreateView.
        finishCreateView(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract void finishCreateView(Bundle savedInstanceState);

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view registers again through createEventBus.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
