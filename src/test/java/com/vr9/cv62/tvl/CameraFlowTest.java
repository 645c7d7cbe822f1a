/*
 * Drives the camera screen under Robolectric's native graphics mode. setUp writes a 90x160
 * two-tone PNG to external storage and starts a local RepairServer on a free port, then points the
 * app at both through TestSettings, so the shutter yields that known picture. Each route test
 * calls capture with a select_type value, taps the confirm button and checks which screen starts
 * and which picture it gets. The helpers click, shown and assertStarted all go through idle, which
 * sleeps real time and then advances the main looper. tearDown puts back the token lifetime a test
 * may change, stops the server and resets the settings.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;
import com.vr9.cv62.tvl.rahmen.RahMenActivity;
import com.vr9.cv62.tvl.template.TemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.media.share.ShareUtil;
import repairserver.RepairServer;

/**
 * The camera screen as AllPhotoActivity opens it: capture a frame (a picture of our own named by
 * cameraFrameFile) and hand it on by select_type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFlowTest {
    private Application app;
    private HttpServer server;
    /**
     * Saved when the test object is built so tearDown can restore this static after
     * serverErrorShowsTheTipAndKeepsTheCamera sets it to -1; without the restore the change would
     * carry into later tests.
     */
    private final long tokenLifetime = RepairServer.tokenLifetimeMillis;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back from server.getAddress()
        // when repairServerUrl is built.
        server = RepairServer.start(0);
        // Left half grey 100, right half grey 150: colourising tints it, enhancing stretches it.
        Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(100, 100, 100));
        // Columns 45 to 89 are repainted, so the split falls exactly at half of the 90-pixel
        // width: pixel (20, 80) used by the route tests lies in the grey-100 half and (70, 80) in
        // the grey-150 half.
        for (int y = 0; y < 160; y++) {
            for (int x = 45; x < 90; x++) frame.setPixel(x, y, Color.rgb(150, 150, 150));
        }
        File file = new File(Environment.getExternalStorageDirectory(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so both greys reach the file
            // unchanged.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Arguments alternate key and value; tearDown calls TestSettings.reset after every test.
        TestSettings.use("cameraFrameFile", file.getPath(),
                "repairServerUrl", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        RepairServer.tokenLifetimeMillis = tokenLifetime;
        server.stop(0);
        TestSettings.reset();
    }

    @Test
    public void cameraButtonAsksPermissionThenFlashAndFlipToggle() throws Exception {
        // Storage is granted first so that the camera permission is the request the album screen
        // makes when the camera button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AllPhotoActivity album = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        click(album.findViewById(R.id.tv_camera));
        assertEquals(Manifest.permission.CAMERA, shadowOf(album).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(album).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric records the request but never answers it, so the grant is delivered by hand
        // with request code 101.
        album.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(AgeCameraActivity.class.getName(), intent.getComponent().getClassName());

        AgeCameraActivity camera = Robolectric.buildActivity(AgeCameraActivity.class, intent).setup().get();
        // With the rear camera, a flash tap turns the flash on and switches the icon to
        // icon_flash_s.
        click(camera.iv_camera_flash);
        assertTrue(camera.cameraController.flashOn);
        assertEquals(R.mipmap.icon_flash_s, shadowOf(camera.iv_camera_flash.getDrawable()).getCreatedFromResId());
        // Flipping to the front camera also turns the flash off and restores the plain icon.
        click(camera.iv_camera_flip);
        assertTrue(camera.cameraController.front);
        assertFalse(camera.cameraController.flashOn);
        assertEquals(R.mipmap.icon_photo_light, shadowOf(camera.iv_camera_flash.getDrawable()).getCreatedFromResId());
        click(camera.iv_camera_flash); // the front camera has no flash
        assertFalse(camera.cameraController.flashOn);
        // Flipping back to the rear camera lets the next flash tap turn the flash on again, so the
        // front-camera block depends only on the current facing.
        click(camera.iv_camera_flip);
        click(camera.iv_camera_flash);
        assertTrue(camera.cameraController.flashOn);
    }

    @Test
    public void shutterShowsTheFrameAndRestartBringsThePreviewBack() throws Exception {
        AgeCameraActivity camera = capture(0);
        // The captured picture keeps the frame file's 90-pixel width.
        assertEquals(90, camera.capturedBitmap.getWidth());
        assertEquals(View.VISIBLE, camera.csl_bottom_over.getVisibility());
        assertEquals(View.INVISIBLE, camera.csl_bottom_gone.getVisibility());
        assertFalse(camera.cameraController.previewing);
        View decor = camera.getWindow().getDecorView();
        // The whole window is drawn into a bitmap so the check sees real pixels rather than view
        // state; this relies on the NATIVE graphics mode on the class.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        int[] at = new int[2];
        camera.mPreviewLayout.getLocationInWindow(at);
        // A point a quarter of the way across and halfway down the preview falls in the picture's
        // left half when the picture fills the preview width, so it must read grey 100.
        assertEquals(Color.rgb(100, 100, 100), screen.getPixel(at[0] + camera.mPreviewLayout.getWidth() / 4, at[1] + camera.mPreviewLayout.getHeight() / 2));
        click(camera.tv_restart);
        assertEquals(View.INVISIBLE, camera.csl_bottom_over.getVisibility());
        assertEquals(View.VISIBLE, camera.csl_bottom_gone.getVisibility());
        assertTrue(camera.cameraController.previewing);
    }

    @Test
    public void repairRouteOpensOldPhotoWithTheColourisedResult() throws Exception {
        AgeCameraActivity camera = capture(1);
        click(camera.iv_camera_take_over);
        Intent intent = assertStarted(OldPhotoActivity.class);
        Bitmap result = Robolectric.buildActivity(OldPhotoActivity.class, intent).setup().get().bitmap;
        // Pixel (20, 80) starts with red equal to blue at 100, so red ending more than 20 above
        // blue shows the picture came back colourised.
        int pixel = result.getPixel(20, 80);
        assertTrue(Color.red(pixel) > Color.blue(pixel) + 20);
        assertTrue(camera.isFinishing());
        // select_type 1 counts under ai_face_times0 and select_type 2 under ai_face_times1 (see
        // the enhance test), so each AI route keeps its own count.
        assertEquals(1, PreferenceUtil.getInt("ai_face_times0", 0));
    }

    @Test
    public void enhanceRouteStretchesTheContrast() throws Exception {
        AgeCameraActivity camera = capture(2);
        click(camera.iv_camera_take_over);
        assertStarted(OldPhotoActivity.class);
        // The result is read from the static imageBase64 that the route leaves behind, without
        // building OldPhotoActivity.
        Bitmap result = ShareUtil.decodeBase64Bitmap(OldPhotoActivity.imageBase64);
        int dark = result.getPixel(20, 80), light = result.getPixel(70, 80);
        // Red within 3 of blue means the pixel stayed grey; red below 60 in the dark half and
        // above 200 in the light half shows that 100 and 150 were pushed apart.
        assertEquals(Color.red(dark), Color.blue(dark), 3);
        assertTrue(Color.red(dark) < 60 && Color.red(light) > 200);
        assertEquals(1, PreferenceUtil.getInt("ai_face_times1", 0));
    }

    @Test
    public void serverErrorShowsTheTipAndKeepsTheCamera() throws Exception {
        RepairServer.tokenLifetimeMillis = -1; // every token has expired: the server answers an error
        AgeCameraActivity camera = capture(0);
        click(camera.iv_camera_take_over);
        // shown polls for the failure dialog because the reply is handled after the tap returns.
        assertEquals("糟糕，失败了", ((TextView) shown(camera, R.id.tv_title)).getText().toString());
        click(shown(camera, R.id.btn_share));
        // After btn_share the dialog's title is gone from the window, which shows that the tip was
        // dismissed.
        assertNull(camera.getWindow().getDecorView().findViewById(R.id.tv_title));
        // With the server stopped, the second attempt fails at connection rather than with an
        // error reply; the same tip must show, the camera stays open and no screen is started.
        server.stop(0);
        click(camera.iv_camera_take_over);
        shown(camera, R.id.tv_title);
        assertFalse(camera.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void watermarkRouteOpensTimeWatermarkWithThePicture() throws Exception {
        AgeCameraActivity camera = capture(3);
        click(camera.iv_camera_take_over);
        Intent intent = assertStarted(TimeWatermarkActivity.class);
        TimeWatermarkActivity watermark = Robolectric.buildActivity(TimeWatermarkActivity.class, intent).setup().get();
        // A height of 160 matches the frame, so the watermark screen got the full picture.
        assertEquals(160, watermark.bitmap.getHeight());
    }

    @Test
    public void templateRouteOpensTemplateWithThePicture() throws Exception {
        AgeCameraActivity camera = capture(4);
        click(camera.iv_camera_take_over);
        Intent intent = assertStarted(TemplateActivity.class);
        // This route passes the picture on as a file path stored in userTemplatePicture, which is
        // decoded here to check its size.
        assertEquals(160, BitmapFactory.decodeFile(PreferenceUtil.getString("userTemplatePicture", "")).getHeight());
        TemplateActivity template = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        assertEquals(160, template.userBitmap.getHeight());
    }

    @Test
    public void framesRouteOpensRahMenWithThePicture() throws Exception {
        AgeCameraActivity camera = capture(5);
        click(camera.iv_camera_take_over);
        Intent intent = assertStarted(RahMenActivity.class);
        assertEquals(160, BitmapFactory.decodeFile(PreferenceUtil.getString("userRahMenPicture", "")).getHeight());
        // rahmenUserW holds the picture's width, 90.
        assertEquals(90, PreferenceUtil.getInt("rahmenUserW", 0));
        // Only checks that RahMenActivity sets up from the intent without throwing.
        Robolectric.buildActivity(RahMenActivity.class, intent).setup();
    }

    private AgeCameraActivity capture(int selectType) throws Exception {
        // select_type is stored before the screen is built, and it picks the route that the
        // confirm button takes.
        PreferenceUtil.put("select_type", selectType);
        AgeCameraActivity camera = Robolectric.buildActivity(AgeCameraActivity.class).setup().get();
        click(camera.iv_camera_take);
        return camera;
    }

    /** The screen drops taps closer than 600 ms together. */
    private void click(View view) throws Exception {
        // 650 ms clears the 600 ms gap with 50 ms to spare, so every tap counts, including the
        // first one after setup.
        Thread.sleep(650);
        view.performClick();
        idle();
    }

    /**
     * Polls up to 100 rounds of idle, about 10 s of real sleep, and fails through assertNotNull if
     * the view never appears in the window.
     */
    private View shown(Activity activity, int id) throws Exception {
        View view = null;
        for (int i = 0; i < 100 && view == null; i++) {
            idle();
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        assertNotNull(view);
        return view;
    }

    private Intent assertStarted(Class<? extends Activity> cls) throws Exception {
        Intent next = null;
        // Takes the first start left in the queue, so any earlier start that was not consumed
        // would be checked here instead.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private void idle() throws Exception {
        // The real sleep gives work running off the main thread time to finish; idleFor then runs
        // main-looper tasks due within the next 100 ms of Robolectric's clock.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
