/*
 * Exercises SettingActivity. Rows are clicked through a helper that clears the fragment debounce
 * stamp, idles the main looper and returns the next started intent, or null if nothing started.
 * setUp builds one controller and activity for each test, so the privacy test can pause and resume
 * that same instance after changing settings. tearDown resets TestSettings after each test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Issue 8: the settings screen opened from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreSettingsTest {
    private Application app;
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs main-looper tasks pending from application start before the screen is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        settings = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TestSettings.reset();
    }

    private Intent click(int id) {
        BaseFragment.lastClickTime = 0;
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, as the update row does when no newer
        // version is configured.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void fiveQuickTapsOnAboutShowTheVersion() {
        View about = settings.findViewById(R.id.cl_about);
        TextView version = settings.findViewById(R.id.tv_about_version);
        // These clicks bypass the helper and follow one another instantly; four keep the version
        // hidden and the fifth shows it.
        for (int i = 0; i < 4; i++) about.performClick();
        assertEquals(View.INVISIBLE, version.getVisibility());
        about.performClick();
        assertEquals(View.VISIBLE, version.getVisibility());
        assertTrue(version.getText().toString().startsWith("Version 1.0.0"));
    }

    @Test
    public void updateToastsLatestOrStartsTheUpdate() throws Exception {
        // With no updateVersion set, the update row starts nothing and instead toasts the
        // latest-version string.
        assertNull(click(R.id.rl_about_update));
        // The toast's text is read from the message TextView in its view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.lastest_version), toast.getText().toString());
        // Once updateVersion is 2, the same row opens updateUrl with ACTION_VIEW.
        TestSettings.use("updateVersion", "2", "updateUrl", "http://localhost/new.apk");
        Intent update = click(R.id.rl_about_update);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://localhost/new.apk", update.getDataString());
    }

    @Test
    public void contactAndPrecautionsOpenAndClose() {
        Intent contact = click(R.id.rl_setting_score);
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        Intent notice = click(R.id.rl_about_notice);
        assertEquals(PrecautionsActivity.class.getName(), notice.getComponent().getClassName());
        // Each screen is built from the intent its row started, and its back button must finish
        // that screen.
        for (Activity screen : new Activity[]{Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get(),
                Robolectric.buildActivity(PrecautionsActivity.class, notice).setup().get()}) {
            screen.findViewById(R.id.iv_back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void privacyOpensPolicyAndClearsTheDot() throws Exception {
        TestSettings.use("PrivacyPolicy", "2", "privacyUrl", "http://localhost/privacy2");
        // Pausing and resuming the same instance lets the screen refresh after the settings
        // change, and PrivacyPolicy 2 makes the dot show.
        controller.pause().resume();
        View dot = settings.findViewById(R.id.viewTag);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Intent privacy = click(R.id.rl_test_google);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://localhost/privacy2", privacy.getDataString());
        // After the policy has been opened once, the next resume hides the dot, so opening it is
        // what clears it.
        controller.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void agreementOpensItsUrlAndBackCloses() {
        Intent agreement = click(R.id.rl_setting_invited);
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("http://localhost/agreement", agreement.getDataString());
        // The intent returned for the back button is not used; only the screen finishing is
        // checked.
        click(R.id.iv_about_back);
        assertTrue(settings.isFinishing());
    }
}
