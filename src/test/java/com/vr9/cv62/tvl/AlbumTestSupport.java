package com.vr9.cv62.tvl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.itheima.wheelpicker.WheelPicker;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.media.share.ShareUtil;

/** Shared by the album tests. */
public final class AlbumTestSupport {
    /** A grey picture, lighter to the right (90 to 168). */
    public static File picture(File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                bitmap.setPixel(x, y, Color.rgb(90 + x * 2, 90 + x * 2, 90 + x * 2));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /** ButterKnife ignores clicks until a main-looper post re-enables them, which an ended test may have dropped. */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets worker threads and the main looper run until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** BaseActivity.isFastClick drops taps less than 500 ms (wall clock) apart. */
    public static void tap(View view) throws Exception {
        Thread.sleep(510);
        view.performClick();
    }

    /** The album as the home screen opens it for the feature, once it has listed the pictures. */
    public static AllPhotoActivity album(int selectType) throws Exception {
        PreferenceUtil.put("select_type", selectType);
        AllPhotoActivity activity = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        waitFor(() -> activity.rc_all_photo.getAdapter().getItemCount() > 0);
        return activity;
    }

    public static void tapItem(RecyclerView list, int position) {
        idle(20);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The topmost AnyLayer dialog over the activity (the stand-in adds it to the decor view). */
    public static View dialog(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /** The screen the app started last, built from the intent it sent. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static File[] sharedFiles() {
        return new File(ShareUtil.getShardDirectory(), "shard").listFiles();
    }

    /** Drags the wheel by whole items to the value and lets go, as a finger would. */
    public static void scroll(WheelPicker picker, String value) {
        float dy = (picker.data.indexOf(value) - picker.selected) * picker.itemHeight();
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 300 - dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 10, 300 - dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 300 - dy, 0));
        idle(1000);
        assertTrue(value + " in " + picker.data, picker.data.get(picker.selected).equals(value));
    }
}
