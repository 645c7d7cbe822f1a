/*
 * Exercises NotifyHelper's local notifications: setUp feeds a three-item list through TestSettings
 * and saveNotifyContent, and each test either calls pushNotificationIfDue directly or sends the
 * splash and home screens to the background. Posted notifications are read back from the shadow
 * NotificationManager under id 10284, and taps are followed by replaying the saved PendingIntent
 * into the activity it names. The gap and daily-count rules are forced by writing lastPushTime and
 * today's counter in KeyValueStore rather than by waiting.
 */
package app.media.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.TestSettings;
import com.vr9.cv62.tvl.UrlYingGeActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.common.storage.KeyValueStore;

/**
 * Issue 8: local notifications posted while the app is in the background, and where a tap on one leads.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreNotifyTest {
    /**
     * The three items differ in type, go value and url, so rotation, layout choice and tap routing
     * each get a distinct case; the last has an empty url.
     */
    private static final String ITEMS = "{\"item\":["
            + "{\"type\":\"1\",\"title\":\"老照片修复\",\"content\":\"一键变清晰\",\"url\":\"http://localhost/a\",\"go\":\"appBrowser\"},"
            + "{\"type\":\"112\",\"title\":\"黑白上色\",\"content\":\"添上色彩\",\"url\":\"http://localhost/b\",\"go\":\"systemBrowser\"},"
            + "{\"type\":\"122\",\"title\":\"图像增强\",\"content\":\"更清楚\",\"url\":\"\",\"go\":\"appBrowser\"}]}";
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // wakeupPushMaxNum 3 is the daily cap that dailyCapTenMinuteGapAndRotation runs into on
        // its fourth due call.
        TestSettings.use("notifyLocalJson", ITEMS, "wakeupPushMaxNum", "3");
        NotifyHelper.saveNotifyContent(ITEMS);
        // Runs whatever setup posted to the main looper before each test begins.
        idle(100);
    }

    @After
    public void tearDown() {
        TestSettings.reset();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Notification posted() {
        // Every post uses this one id, so a new notification replaces the old and this returns the
        // latest.
        return shadowOf(manager).getNotification(10284);
    }

    private String postedTitle() {
        return posted() == null ? null : posted().extras.getString(Notification.EXTRA_TITLE);
    }

    /** Pretends the last notification went out more than ten minutes ago. */
    private static void tenMinutesLater() {
        // Backdating by exactly ten minutes is enough to pass the gap check, so the next due call
        // posts again.
        KeyValueStore.getInstance().putLong("lastPushTime", System.currentTimeMillis() - 10 * 60 * 1000);
    }

    private Intent tapNotification() {
        return shadowOf(posted().contentIntent).getSavedIntent();
    }

    @Test
    public void goingToBackgroundPostsTheNextItemAfterTheDelay() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(500);
        splash.get().getWindow().getDecorView().findViewById(R.id.tv_agree).performClick();
        // Gives the splash screen time for its delayed start of MainActivity.
        idle(3000);
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Stopping both screens puts the app in the background, which starts the delay before the
        // post.
        splash.pause().stop().destroy();
        home.pause().stop();
        idle(9000);
        // Nothing yet at 9 s, but the item is up by 10.5 s, which brackets the delay.
        assertNull(posted());
        idle(1500);
        Notification notification = posted();
        assertEquals("老照片修复", postedTitle());
        assertEquals("一键变清晰", notification.extras.getString(Notification.EXTRA_TEXT));
        FrameLayout parent = new FrameLayout(app);
        parent.addView(notification.contentView.apply(app, parent));
        assertEquals("老照片修复", ((TextView) parent.findViewById(R.id.title)).getText().toString());
        // Type 1 selects icon_notify_1 for the custom view's icon.
        assertEquals(R.mipmap.icon_notify_1, shadowOf(((ImageView) parent.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dailyCapTenMinuteGapAndRotation() {
        NotifyHelper.pushNotificationIfDue(app);
        assertEquals("老照片修复", postedTitle());
        // Called again at once, the ten-minute gap blocks it and the first item stays shown.
        NotifyHelper.pushNotificationIfDue(app);
        assertEquals("老照片修复", postedTitle());
        tenMinutesLater();
        NotifyHelper.pushNotificationIfDue(app);
        // Each due call moves on one item: 0, then 1, then 2.
        assertEquals("黑白上色", postedTitle());
        tenMinutesLater();
        NotifyHelper.pushNotificationIfDue(app);
        assertEquals("图像增强", postedTitle());
        tenMinutesLater();
        // Fourth due call today: the cap of 3 is reached and nothing new is posted.
        NotifyHelper.pushNotificationIfDue(app);
        assertEquals("图像增强", postedTitle());
        // Today's count is keyed by formatDate(now); zeroing it lifts the cap, and the rotation
        // wraps from the last item back to the first.
        KeyValueStore.getInstance().putInt(ShareUtil.formatDate(System.currentTimeMillis()), 0);
        NotifyHelper.pushNotificationIfDue(app);
        assertEquals("老照片修复", postedTitle());
    }

    @Test
    public void layoutFollowsTheType() {
        // Listed in item order (types 1, 112, 122); each pass backdates the gap and posts the next
        // item.
        int[] layouts = {R.layout.customer_notitfication_layout, R.layout.customer_notitfication_layout2,
                R.layout.customer_notitfication_layout2_small};
        for (int layout : layouts) {
            tenMinutesLater();
            NotifyHelper.pushNotificationIfDue(app);
            assertEquals(layout, posted().contentView.getLayoutId());
        }
    }

    @Test
    public void appBrowserTapStartsAppWhichOpensTheUrl() {
        NotifyHelper.pushNotificationIfDue(app);
        Intent tap = tapNotification();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, tap).setup().get()
                .getWindow().getDecorView().findViewById(R.id.tv_agree).performClick();
        idle(3000);
        Intent main = shadowOf(app).getNextStartedActivity();
        // MainActivity, built from the splash screen's intent, carries the url on to
        // UrlYingGeActivity as myUrl.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(UrlYingGeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/a", page.getStringExtra("myUrl"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fresh home screen starts nothing, so the url is acted on only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void systemBrowserTapOpensTheUrlInTheBrowser() {
        // notifyPos 1 makes the next post use the second item, the systemBrowser one.
        KeyValueStore.getInstance().putInt("notifyPos", 1);
        NotifyHelper.pushNotificationIfDue(app);
        Intent tap = tapNotification();
        assertEquals(BrowserUrlActivity.class.getName(), tap.getComponent().getClassName());
        Activity browser = Robolectric.buildActivity(BrowserUrlActivity.class, tap).setup().get();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/b", view.getDataString());
        // BrowserUrlActivity only forwards an ACTION_VIEW for the url and closes itself.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void notificationsOffPostsNothingAndHomeAsksToTurnThemOn() {
        // With notifications disabled nothing is posted, and the home screen's btn_update leads to
        // the app's notification settings instead.
        shadowOf(manager).setNotificationsEnabled(false);
        NotifyHelper.pushNotificationIfDue(app);
        assertNull(posted());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getWindow().getDecorView().findViewById(R.id.btn_update).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
