/*
 * Runs the app from SplashActivity to MainActivity and checks the home screen as a first-time user
 * meets it. The checks cover the consent dialog, every entry and the screen it opens, the print
 * card's visibility, the update badge, the ad on return from the background and two buttons'
 * toasts. setUp zeroes static flags and click stamps and idles the main looper. nextStarted polls
 * for the next started activity, and startToHome and click build on it. tearDown resets
 * TestSettings.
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
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.TemplateMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Issue 2: the app starting to its home screen, as a new user meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {
    private Application app;

    @Before
    public void setUp() {
        // Statics outlive a test here; a new process starts with them cleared.
        App.adSuppressCount = 0;
        App.hasNewUpdate = false;
        BaseActivity.lastClickTime = 0;
        BaseFragment.lastClickTime = 0;
        app = RuntimeEnvironment.getApplication();
        idle(100);
    }

    @After
    public void tearDown() {
        TestSettings.reset();
    }

    private static void idle(long ms) {
        // Advances only Robolectric's main-looper clock and sleeps no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 15 s for the next screen the app starts. */
    private Intent nextStarted() {
        Intent next = null;
        // Thirty rounds of 500 ms of looper time; this is simulated time, so the wait costs little
        // real time, and null comes back if nothing started.
        for (int i = 0; i < 30 && next == null; i++) {
            idle(500);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private static View inDecor(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** Starts the app from its launcher screen, agreeing to the consent dialog when it shows. */
    private MainActivity startToHome(boolean expectConsent) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(500);
        View agree = inDecor(splash, R.id.tv_agree);
        // expectConsent says whether the agree button should be present, and it is clicked only
        // when it is.
        assertEquals(expectConsent, agree != null);
        if (agree != null) agree.performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself once it has started the home screen.
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(500);
        return main;
    }

    @Test
    public void firstStartShowsConsentAndAgreeingReachesHome() throws Exception {
        // The print setting is switched on so that csl_yinge is among the entries that must show.
        TestSettings.use("Photo_Printing", "{\"open\":\"on\",\"url\":\"http://localhost/print\"}");
        MainActivity main = startToHome(true);
        for (int id : new int[]{R.id.iv_setting, R.id.iv_main_home_fragment_ai_restoration, R.id.iv_main_home_fragment_photo_colouring,
                R.id.csl_image_enhancement, R.id.csl_time_watermark, R.id.csl_template, R.id.csl_photo_frames, R.id.csl_yinge,
                R.id.btn_reward_ad, R.id.btn_request_permission}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void printEntryHiddenUnlessConfigOpensItWithAdsOn() throws Exception {
        // Without Photo_Printing the print card is gone, and with it on but reviewState true it
        // stays gone.
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.csl_yinge).getVisibility());
        TestSettings.use("Photo_Printing", "{\"open\":\"on\",\"url\":\"http://localhost/print\"}", "reviewState", "true");
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.csl_yinge).getVisibility());
    }

    @Test
    public void decliningConsentClosesSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(500);
        inDecor(splash, R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash, and no screen starts during the whole 15 s of looper
        // time.
        assertNull(nextStarted());
    }

    @Test
    public void leavingSplashWithBackDuringTheAdCountdownOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(500);
        inDecor(splash.get(), R.id.tv_agree).performClick();
        // A non-null adTimer shows that agreeing started the ad countdown before back is pressed.
        assertNotNull(splash.get().adTimer);
        splash.get().onBackPressed();
        // After back and a full teardown, no screen may start while the looper keeps running.
        splash.pause().stop().destroy();
        assertNull(nextStarted());
    }

    @Test
    public void secondStartSkipsConsentAndDeviceIdIsStored() {
        startToHome(true);
        // An empty value or the text error counts as no device id stored under oaid_.
        String oaid = SPUtils.getInstance().getString("oaid_", "");
        assertFalse(oaid.isEmpty() || oaid.equals("error"));
        // A second run keeps the consent stored by the first, so the dialog must not show.
        startToHome(false);
    }

    @Test
    public void returnFromBackgroundShowsSplashAdButNotWithin700ms() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        // Starts queued during setup are cleared so that only a start after resume is seen.
        shadowOf(app).clearNextStartedActivities();
        home.pause().stop();
        // The first absence passes 300 ms of looper time but almost no real time, and no ad may
        // start.
        idle(300);
        home.restart().resume();
        idle(500);
        assertNull(shadowOf(app).getNextStartedActivity());

        home.pause().stop();
        // The second absence passes 800 ms of real time and no looper time; the ad appearing then
        // shows that the 700 ms gap is measured on the wall clock.
        Thread.sleep(800);
        home.restart().resume();
        Intent next = nextStarted();
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(SplashAdActivity.class, next).setup().get();
        idle(500);
        // The ad screen finishes itself within 500 ms of looper time here.
        assertTrue(ad.isFinishing());
    }

    private Intent click(Activity activity, int id) {
        // Clearing the stamp keeps consecutive entry taps from being debounced; the helper then
        // waits for the screen they start.
        BaseFragment.lastClickTime = 0;
        activity.findViewById(id).performClick();
        return nextStarted();
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertEquals(SettingActivity.class.getName(), click(main, R.id.iv_setting).getComponent().getClassName());
        assertEquals(TemplateMainActivity.class.getName(), click(main, R.id.csl_template).getComponent().getClassName());
        Intent ai = null;
        for (int id : new int[]{R.id.iv_main_home_fragment_ai_restoration, R.id.iv_main_home_fragment_photo_colouring, R.id.csl_image_enhancement}) {
            ai = click(main, id);
            assertEquals(AIRestorationActivity.class.getName(), ai.getComponent().getClassName());
        }
        // Watermark and frames ask for storage first, then open the album.
        for (int id : new int[]{R.id.csl_time_watermark, R.id.csl_photo_frames}) {
            // A fresh MainActivity for each entry gives each its own last permission request to
            // read.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main, id);
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(101, request.requestCode);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // Both permissions are answered with code 101; 0 is PackageManager.PERMISSION_GRANTED.
            main.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{0, 0});
            assertEquals(AllPhotoActivity.class.getName(), nextStarted().getComponent().getClassName());
            // Revoking afterwards makes the next entry ask again instead of going straight to the
            // album.
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        // The AI entries' screen asks for storage too, then opens the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ai holds the intent from the last AI entry; with storage already granted, the screen
        // opens the album and finishes.
        Activity aiScreen = Robolectric.buildActivity(AIRestorationActivity.class, ai).setup().get();
        assertEquals(AllPhotoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(aiScreen.isFinishing());
    }

    @Test
    public void updateBadgeShowsOnlyForNewerVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_new_update).getVisibility());
        TestSettings.use("updateVersion", "2");
        // The badge is checked on a newly built screen after updateVersion changes to 2.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_new_update).getVisibility());
    }

    private String toastAfterClick(Activity activity, int id) {
        BaseFragment.lastClickTime = 0;
        // The debounce stamp is cleared first, and 500 ms of looper time lets the toast post
        // before its text is read.
        activity.findViewById(id).performClick();
        idle(500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void generalFragmentButtonsShowTheirToasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertEquals("获得奖励", toastAfterClick(main, R.id.btn_reward_ad));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage already granted, the permission button toasts its has-permission message
        // instead of asking.
        assertEquals("当前拥有存储权限 执行你要做的事", toastAfterClick(main, R.id.btn_request_permission));
    }
}
