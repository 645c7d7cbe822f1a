/*
 * Checks the photo-print entry. It covers the card on MainActivity and on SaveActivity, which runs
 * a reward step before opening UrlYingGeActivity at the configured URL. It also checks that page's
 * title and close behaviour and RewardAdManager's same-day rule. setUp installs the Photo_Printing
 * setting before any screen is built, and tearDown resets it. tapPrint runs twice per card: the
 * first tap must show the reward loading tip, and the second must skip it because the reward
 * earned by the first still counts for the day.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import app.media.share.RewardAdManager;

/**
 * Issue 8: the print card on the home and save screens, the reward in front of it and the print page.
 */
@RunWith(RobolectricTestRunner.class)
public class CorePrintTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs main-looper tasks left over from application start before the setting is installed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSettings.use("Photo_Printing", "{\"open\":\"on\",\"url\":\"http://localhost/print\",\"pngUrl\":\"\"}");
    }

    @After
    public void tearDown() {
        TestSettings.reset();
    }

    /** Taps the card: the reward video's loading tip shows first unless a reward is still valid today. */
    private void tapPrint(Activity activity, int card, boolean expectAd) {
        // Both debounce stamps are zeroed so the tap is not dropped as too soon after the previous
        // one, whether the card's listener sits in an activity or a fragment.
        BaseActivity.lastClickTime = 0;
        BaseFragment.lastClickTime = 0;
        activity.findViewById(card).performClick();
        // The tip is looked up right after the click, before the looper runs, so it must appear
        // synchronously.
        assertEquals(expectAd, activity.getWindow().getDecorView().findViewById(R.id.tv_message) != null);
        // Idling then lets the reward step finish and start the print page.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UrlYingGeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/print", next.getStringExtra("myUrl"));
    }

    @Test
    public void homeCardRunsRewardOnceADayThenOpensPrintPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.csl_yinge).getVisibility());
        tapPrint(main, R.id.csl_yinge, true);
        tapPrint(main, R.id.csl_yinge, false);
    }

    @Test
    public void saveScreenCardDoesTheSame() {
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        assertEquals(View.VISIBLE, save.findViewById(R.id.csl_print).getVisibility());
        tapPrint(save, R.id.csl_print, true);
        tapPrint(save, R.id.csl_print, false);
    }

    @Test
    public void printPageShowsTitleAndCloseStepsBackThenCloses() {
        Intent intent = new Intent(app, UrlYingGeActivity.class).putExtra("myUrl", "http://localhost/print");
        UrlYingGeActivity page = Robolectric.buildActivity(UrlYingGeActivity.class, intent).setup().get();
        // The WebView is expected to be the first child of ll_web.
        WebView web = (WebView) page.ll_web.getChildAt(0);
        assertEquals("http://localhost/print", shadowOf(web).getLastLoadedUrl());
        // The title callback is called by hand, since Robolectric's WebView loads nothing.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "照片冲印");
        assertEquals("照片冲印", ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        // The user follows a link on the page.
        shadowOf(web).pushEntryToHistory("http://localhost/print");
        shadowOf(web).pushEntryToHistory("http://localhost/print/order");
        // With two history entries, the first close tap goes back once and keeps the page open;
        // the second finds nothing to go back to and finishes.
        page.findViewById(R.id.iv_close).performClick();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rewardCountsForTheRestOfTheDayItWasEarned() throws Exception {
        // Midnight today in the default time zone, found by formatting the current time as a date
        // and parsing it back.
        long startOfToday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date())).getTime();
        assertFalse(RewardAdManager.isRewardValid(3));
        // One millisecond before midnight counts as an earlier day; a stamp at exactly midnight is
        // valid.
        RewardAdManager.setRewardTimestamp(3, startOfToday - 1);
        assertFalse(RewardAdManager.isRewardValid(3));
        RewardAdManager.setRewardTimestamp(3, startOfToday);
        assertTrue(RewardAdManager.isRewardValid(3));
        // Slot 4 was never stamped, so stamps are kept per slot.
        assertFalse(RewardAdManager.isRewardValid(4));
    }
}
