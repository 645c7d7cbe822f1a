/*
 * Drives one user session through a simulated Android runtime. It writes a green 300×200 PNG to
 * the emulated DCIM folder, taps the home screen's photo-frames entry and grants storage by hand,
 * then opens the frame editor from the first album photo. The test checks the editor's layout,
 * frame switching and the bytes handed to the save screen through the static
 * ImageCache.photoBytes. Each screen is built from the intent its predecessor actually started,
 * which the next helper pulls from the application's queue, so the steps must run in this order.
 */
package com.vr9.cv62.tvl.rahmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.media.share.ImageCache;

/**
 * Home → photo frames → storage permission → album → RahMenActivity: frame, save, save again
 * through the reward stand-in, save-and-return.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RahmenFrameTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void framesAPictureAndSavesIt() throws Exception {
        // The picture exists before MainActivity starts so the album scan finds it; its 300×200
        // size gives the 1.5 aspect ratio checked in the editor.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/green.png");
        picture.getParentFile().mkdirs();
        Bitmap green = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.findViewById(R.id.csl_photo_frames).performClick();
        // The tap must first raise the system permission request, not the album; reading it also
        // removes it from the queue, so next later sees the album intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(STORAGE);
        // The result array matches STORAGE element for element, both granted, under request code
        // 101.
        main.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AllPhotoActivity album = Robolectric.buildActivity(AllPhotoActivity.class, next(AllPhotoActivity.class)).setup().get();
        RecyclerView photos = album.findViewById(R.id.rc_all_photo);
        // Album photos load off the main thread, so this polls for up to 20 rounds of 200 ms until
        // the grid has a row.
        for (int i = 0; i < 20 && photos.getChildCount() == 0; i++) idle(200);
        photos.getChildAt(0).performClick();

        RahMenActivity editor = Robolectric.buildActivity(RahMenActivity.class, next(RahMenActivity.class)).setup().get();
        idle(500);
        assertEquals(View.VISIBLE, editor.iv_user_photo.getVisibility());
        // Since 300 / 200 = 1.5, the photo view must keep the picture's shape to within 0.02.
        assertEquals(1.5f, editor.iv_user_photo.getWidth() / (float) editor.iv_user_photo.getHeight(), 0.02f);
        assertEquals(3, editor.rv_mb.getAdapter().getItemCount());
        assertTrue(editor.rv_mb.getTop() >= editor.iv_user_photo.getBottom());

        // Item 1 is a frame whose drawable arrives asynchronously, hence the polling on iv_mb.
        editor.rv_mb.getChildAt(1).performClick();
        for (int i = 0; i < 20 && editor.iv_mb.getDrawable() == null; i++) idle(200);
        idle(500);
        assertEquals(View.VISIBLE, editor.flRoot.getVisibility());
        int w = editor.flRoot.getWidth(), h = editor.flRoot.getHeight();
        // The framed root takes a 120:160 (0.75) shape and the photo piece is inset 10% per side
        // at 80% size. A 240×320 root puts it at (24, 32), sized 192×256, each checked to within
        // one pixel.
        assertEquals(120 / 160f, w / (float) h, 0.02f);
        View piece = editor.rl_tem.getChildAt(0);
        assertEquals(0.1f * w, piece.getLeft(), 1);
        assertEquals(0.1f * h, piece.getTop(), 1);
        assertEquals(0.8f * w, piece.getWidth(), 1);
        assertEquals(0.8f * h, piece.getHeight(), 1);

        // Item 0 means no frame: the plain photo returns and the framed root is hidden but keeps
        // its layout (INVISIBLE, not GONE).
        editor.rv_mb.getChildAt(0).performClick();
        idle(200);
        assertEquals(View.VISIBLE, editor.iv_user_photo.getVisibility());
        assertEquals(View.INVISIBLE, editor.flRoot.getVisibility());

        editor.rv_mb.getChildAt(2).performClick();
        for (int i = 0; i < 20 && editor.iv_mb.getDrawable() == null; i++) idle(200);
        idle(500);
        // Saving writes the encoded framed root to ImageCache.photoBytes before SaveActivity
        // starts. The decoded image must have the root's width, a fixed colour at pixel (1, 1) and
        // the green photo at its centre.
        editor.rtl_save.performClick();
        next(SaveActivity.class);
        Bitmap saved = BitmapFactory.decodeByteArray(ImageCache.photoBytes, 0, ImageCache.photoBytes.length);
        assertEquals(editor.flRoot.getWidth(), saved.getWidth());
        assertEquals(0xFF2E86C1, saved.getPixel(1, 1));
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // Clearing the bytes makes the later non-null check prove that the second save wrote them
        // again.
        ImageCache.photoBytes = null;
        idle(600);
        editor.rtl_save.performClick();
        idle(1500);
        // The second save must first show the tips panel with no activity started; next then waits
        // up to 40 × 200 ms for SaveActivity.
        assertEquals(View.VISIBLE, editor.cl_show_ad_over_tips.getVisibility());
        assertNull(shadowOf(app).peekNextStartedActivity());
        Intent toSave = next(SaveActivity.class);
        assertNotNull(ImageCache.photoBytes);

        // Save-and-return sets SaveActivity's result, and handing that result to the editor must
        // make the editor finish.
        Activity save = Robolectric.buildActivity(SaveActivity.class, toSave).setup().get();
        save.findViewById(R.id.iv_save).performClick();
        shadowOf(editor).receiveResult(toSave, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        assertTrue(editor.isFinishing());
    }

    /**
     * Fails unless an intent appears within 40 rounds of 200 ms and targets cls. The intent is
     * consumed from the queue.
     */
    private Intent next(Class<?> cls) {
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            idle(200);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The 50 ms real sleep lets worker threads post their work before the main looper's clock
     * moves by ms; an interrupt only shortens it.
     */
    private static void idle(long ms) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
