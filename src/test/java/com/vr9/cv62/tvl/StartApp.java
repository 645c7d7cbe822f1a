package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start command (not part of the test run): starts the app from SplashActivity as a new
 * user would, agrees to the consent dialog, and follows each screen the app opens, printing its name
 * and saving a picture of it under target/screens/. Optional system properties: start.pictures (files
 * copied onto the emulated external storage, mounted first) and start.taps (view id names tapped in turn,
 * on the screen or its dialog, only where shown; NAME#N is the N-th shown view with that id, as list items
 * share one; permissions asked for are granted).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shot;
    private Activity activity;

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        for (String path : System.getProperty("start.pictures", "").split(",")) {
            if (path.isEmpty()) continue;
            dcim.mkdirs();
            Files.copy(new File(path).toPath(), new File(dcim, new File(path).getName()).toPath());
        }
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        report();
        tap("tv_agree");
        follow();
        for (String name : System.getProperty("start.taps", "").split(",")) {
            if (name.isEmpty()) continue;
            tap(name);
            follow();
        }
        System.out.println("[start] done; pictures in target/screens/");
    }

    private void tap(String name) throws Exception {
        String[] idAndPlace = name.split("#");
        int place = idAndPlace.length > 1 ? Integer.parseInt(idAndPlace[1]) : 1;
        int id = activity.getResources().getIdentifier(idAndPlace[0], "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> shown = new ArrayList<>();
        for (int waited = 0; waited < 20 && id != 0 && shown.size() < place; waited++) {
            if (waited > 0) pause();
            found.clear();
            collect(activity.getWindow().getDecorView(), id, found);
            shown.clear();
            for (View each : found) if (each.isShown()) shown.add(each);
        }
        if (found.isEmpty()) {
            System.out.println("[start] no view " + name + " on " + activity.getClass().getSimpleName());
            return;
        }
        if (shown.size() < place) {
            System.out.println("[start] not shown: " + name);
            return;
        }
        View view = shown.get(place - 1);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("[start] tapped " + name);
        snap(activity.getClass().getSimpleName() + "-" + name);
    }

    /** Views with this id under root, in child order (list items in their place). */
    private void collect(View root, int id, List<View> found) {
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), id, found);
        }
    }

    /** Answers the system's permission dialog as a user who allows it. */
    private void grant() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        System.out.println("[start] granted " + String.join(", ", request.requestedPermissions));
    }

    private void follow() throws Exception {
        for (int screens = 0; screens < 8; screens++) {
            Intent next = null;
            for (int waited = 0; waited < 30 && next == null; waited++) {
                pause();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) return;
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                grant();
                continue;
            }
            if (next.getComponent() == null) {
                System.out.println("[start] intent to another app: " + next);
                continue;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            report();
        }
    }

    /** Half a second of the app's clock, and of real time for its worker threads. */
    private void pause() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void report() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("[start] screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        snap(activity.getClass().getSimpleName());
    }

    private void snap(String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 320, 470);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
