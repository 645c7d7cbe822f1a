/*
 * Runs the repair flow end to end with native graphics: setUp grants storage permissions, starts a
 * local RepairServer and points repairServerUrl at it, and writes three grey pictures with
 * different modification times into two folders. Album tests tap a picture, wait on worker threads
 * and the main looper, then build whichever screen the app started from its intent. Editor tests
 * skip the album by putting an orange PNG in OldPhotoActivity.imageBase64; tearDown stops the
 * server and restores the token lifetime and settings that tests change.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.AlbumTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import app.media.share.AdHelper;
import app.media.share.Base64Util;
import app.media.share.ImageCache;
import app.media.share.RewardAdManager;
import app.media.share.ShareUtil;
import app.photo.adapter.PhotoAdapter;
import app.photo.common.core.util.AccessTokenHelper;
import app.photo.common.core.util.media.PhotoItem;
import repairserver.RepairServer;

/** Album → repair server → result editor → save screen and its share buttons (select_type 0, 1, 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumRepairTest {
    /**
     * Every editor input pixel has exactly this colour, so allOrange tells a clean saved copy from
     * a watermarked one.
     */
    private static final int ORANGE = Color.rgb(200, 120, 40);
    private HttpServer server;
    private Application app;
    private File older, newer, other;

    @Before
    public void setUp() throws Exception {
        enableClicks();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Port 0 lets the system pick a free port, read back through getAddress for the url.
        server = RepairServer.start(0);
        TestSettings.use("repairServerUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        File root = Environment.getExternalStorageDirectory();
        // The modified times set the album order: newer (3,000,000), other (2,000,000), older
        // (1,000,000).
        older = picture(new File(root, "DCIM/old.png"), 1_000_000);
        newer = picture(new File(root, "DCIM/new.png"), 3_000_000);
        other = picture(new File(root, "Download/other.jpg"), 2_000_000);
    }

    @After
    public void tearDown() {
        idle(0); // runs ButterKnife's click re-enabling before the looper is reset
        server.stop(0);
        // Thirty days in milliseconds, because several tests shorten or negate the lifetime.
        RepairServer.tokenLifetimeMillis = 30L * 24 * 3600 * 1000;
        TestSettings.reset();
    }

    private static List<String> paths(AllPhotoActivity activity) {
        return ((PhotoAdapter) activity.rc_all_photo.getAdapter()).photoList.stream().map(PhotoItem::getPath).collect(Collectors.toList());
    }

    /** The editor showing a plain orange picture, as the album hands it over. */
    private OldPhotoActivity editor(int selectType) {
        // select_type chooses mode 0, 1 or 2 and must be stored before the activity is built.
        PreferenceUtil.put("select_type", selectType);
        Bitmap input = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        input.eraseColor(ORANGE);
        // The editor takes its picture from this static field, not from an intent.
        OldPhotoActivity.imageBase64 = Base64Util.encode(ShareUtil.bitmapToPngBytes(input));
        return Robolectric.buildActivity(OldPhotoActivity.class).setup().get();
    }

    /** With ads off the editor saves at once; the save screen it hands over to. */
    private SaveActivity savedWithAdsOff() throws Exception {
        TestSettings.use("showAdState", "false");
        OldPhotoActivity editor = editor(0);
        editor.findViewById(R.id.rtl_save).performClick();
        waitFor(editor::isFinishing);
        return next(SaveActivity.class);
    }

    private static boolean allOrange(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Exact comparison, so even one faintly watermarked pixel makes this false.
                if (bitmap.getPixel(x, y) != ORANGE) return false;
            }
        }
        return true;
    }

    @Test
    public void albumListsNewestFirstAndFolderPopupFilters() throws Exception {
        AllPhotoActivity activity = album(0);
        assertEquals(List.of(newer.getPath(), other.getPath(), older.getPath()), paths(activity));

        activity.tv_get_title.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView folders = (ListView) popup.getContentView();
        // Three rows: row 1 is DCIM and row 2 Download, which holds only other.jpg.
        assertEquals(3, folders.getCount());
        assertEquals("DCIM", folders.getItemAtPosition(1));
        folders.performItemClick(folders.getAdapter().getView(2, null, folders), 2, 2);
        assertFalse(popup.isShowing());
        assertEquals("Download", activity.tv_get_title.getText().toString());
        assertEquals(List.of(other.getPath()), paths(activity));
    }

    @Test
    public void eachEntryShowsLoadingThenTheServersResult() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Array index equals the select type the loop counts through.
        int[] entries = {R.id.iv_main_home_fragment_ai_restoration, R.id.iv_main_home_fragment_photo_colouring, R.id.csl_image_enhancement};
        for (int type = 0; type < 3; type++) {
            tap(home.findViewById(entries[type]));
            // The entry starts AIRestorationActivity first; it is taken off the queue so the album
            // comes next.
            next(AIRestorationActivity.class);
            AllPhotoActivity activity = next(AllPhotoActivity.class);
            waitFor(() -> activity.rc_all_photo.getAdapter().getItemCount() == 3);
            // Position 2 is older.png, last in newest-first order.
            tapItem(activity.rc_all_photo, 2);
            assertTrue(activity.loadingLayer.isShow());
            waitFor(activity::isFinishing);
            assertFalse(activity.loadingLayer.isShow());
            OldPhotoActivity editor = next(OldPhotoActivity.class);
            Bitmap result = ((BitmapDrawable) editor.iv_bg.getDrawable()).getBitmap();
            // 40 is the input picture's width, so the result keeps the picture's size.
            assertEquals(40, result.getWidth());
            // Columns 0, 20 and 39 had input grey values 90, 130 and 168.
            int left = result.getPixel(0, 15), mid = result.getPixel(20, 15), right = result.getPixel(39, 15);
            if (type < 2) {
                // grey in, warm colours out
                assertTrue(Color.red(mid) > Color.green(mid) + 10 && Color.green(mid) > Color.blue(mid) + 10);
            } else {
                // still grey, contrast stretched past the input's 90..168
                assertEquals(Color.red(mid), Color.blue(mid));
                assertTrue(Color.red(left) < 60 && Color.red(right) > 200);
            }
        }
        // colouring and repair share mode 0's daily count; enhancement counts apart
        assertEquals(2, PreferenceUtil.getInt("ai_face_times0", 0));
        assertEquals(1, PreferenceUtil.getInt("ai_face_times1", 0));
    }

    @Test
    public void serverStoppedOrAnsweringAnErrorShowsTheTip() throws Exception {
        // With a negative lifetime every issued token is already expired; round 0 meets that
        // server, round 1 a stopped one, and both must end in the tip dialog with the album still
        // open.
        RepairServer.tokenLifetimeMillis = -1;
        for (int round = 0; round < 2; round++) {
            if (round == 1) server.stop(0);
            AllPhotoActivity activity = album(0);
            tapItem(activity.rc_all_photo, 0);
            // Waits until the topmost layer is the tip dialog, recognised by its btn_share.
            waitFor(() -> dialog(activity).findViewById(R.id.btn_share) != null);
            assertEquals("糟糕，失败了", ((TextView) dialog(activity).findViewById(R.id.tv_title)).getText().toString());
            assertFalse(activity.loadingLayer.isShow());
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void expiredTokenIsReplacedAndThePictureSentAgain() throws Exception {
        RepairServer.tokenLifetimeMillis = -1;
        // A token issued under the negative lifetime, so already expired, is planted under
        // baiduToken once the server goes back to one-minute tokens.
        String expired = AccessTokenHelper.getToken();
        RepairServer.tokenLifetimeMillis = 60_000;
        PreferenceUtil.put("baiduToken", expired);
        AllPhotoActivity activity = album(2);
        tapItem(activity.rc_all_photo, 0);
        waitFor(activity::isFinishing);
        next(OldPhotoActivity.class);
        // The stored token changed, so the expired one was replaced before the picture went
        // through.
        assertNotEquals(expired, PreferenceUtil.getString("baiduToken", expired));
    }

    @Test
    public void fourthUseOfAModeInADayShowsTheLimitWithAdsOn() throws Exception {
        // Three uses already today; with ads on the fourth shows the limit dialog before any
        // loading layer exists.
        PreferenceUtil.put("ai_face_times0", 3);
        AllPhotoActivity activity = album(1);
        tapItem(activity.rc_all_photo, 0);
        assertNull(activity.loadingLayer);
        dialog(activity).findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());

        // The same count with ads off does not block the repair.
        TestSettings.use("repairServerUrl", "http://127.0.0.1:" + server.getAddress().getPort(), "showAdState", "false");
        AllPhotoActivity adsOff = album(0);
        tapItem(adsOff.rc_all_photo, 0);
        assertTrue(adsOff.loadingLayer.isShow());
        waitFor(adsOff::isFinishing);
    }

    @Test
    public void editorSavesAfterTheRewardAndSaveScreenRemovesTheWatermark() throws Exception {
        OldPhotoActivity editor = editor(0);
        // Ads on and no unlock flag, so saving goes through the reward first.
        assertTrue(editor.needsUnlock);
        editor.findViewById(R.id.rtl_save).performClick();
        assertTrue(dialog(editor).findViewById(R.id.iv_rote) != null);
        // Long enough for the reward to finish and show the over-tips view.
        idle(1100);
        assertEquals(View.VISIBLE, editor.cl_show_ad_over_tips.getVisibility());
        waitFor(editor::isFinishing);
        assertTrue(RewardAdManager.isRewardValid(0) && PreferenceUtil.getBoolean("old_photo_save", false));
        assertTrue(ShadowToast.showedToast("成功保存至相册"));
        File[] saved = sharedFiles();
        assertEquals(1, saved.length);
        Bitmap watermarked = BitmapFactory.decodeFile(saved[0].getPath());
        // The copy saved to the album carries the watermark.
        assertFalse(allOrange(watermarked));

        SaveActivity save = next(SaveActivity.class);
        assertTrue(((BitmapDrawable) save.iv_photo.getDrawable()).getBitmap().sameAs(watermarked));
        assertEquals(View.VISIBLE, save.cl_cancel_water.getVisibility());
        // Removing the watermark here writes a second file; the loop checks that the new one is
        // all orange.
        tap(save.cl_cancel_water);
        waitFor(() -> ShadowToast.showedToast("去水印图片已保存到相册"));
        assertEquals(2, sharedFiles().length);
        for (File file : sharedFiles()) {
            if (!file.equals(saved[0])) assertTrue(allOrange(BitmapFactory.decodeFile(file.getPath())));
        }
    }

    @Test
    public void removingTheWatermarkInTheEditorSavesACleanPicture() throws Exception {
        OldPhotoActivity editor = editor(2);
        tap(editor.rtl_remove_water);
        // Confirming in the remove-watermark dialog hides the watermark text before saving.
        tap(dialog(editor).findViewById(R.id.tv_save));
        idle(100);
        assertEquals(View.GONE, editor.tv_water.getVisibility());
        assertTrue(ShadowToast.showedToast("去水印成功"));
        editor.findViewById(R.id.rtl_save).performClick();
        waitFor(editor::isFinishing);
        assertTrue(allOrange(BitmapFactory.decodeFile(sharedFiles()[0].getPath())));
        SaveActivity save = next(SaveActivity.class);
        assertEquals(View.VISIBLE, save.tv_save.getVisibility());
        // A clean copy is already saved, so the remove-watermark option is hidden and tv_save
        // shown.
        assertEquals(View.INVISIBLE, save.cl_cancel_water.getVisibility());
    }

    @Test
    public void shareButtonsBuildThePosterOnceThenShare() throws Exception {
        SaveActivity save = savedWithAdsOff();
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher entry for the messenger package lets its two share targets resolve; the QQ
        // button finds no such entry and shows the install tip, but the poster is still built.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);

        tap(save.findViewById(R.id.tv_qq));
        waitFor(() -> ShadowToast.showedToast("请先安装QQ"));
        assertTrue(ShadowToast.showedToast("成功制作分享海报"));
        // File count after the first poster; it must stay the same, so later buttons reuse that
        // poster.
        int files = sharedFiles().length;
        String[] targets = {"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI", null};
        int[] buttons = {R.id.tv_weixin_share, R.id.tv_weixin_friend_share, R.id.tv_more_share};
        for (int i = 0; i < 3; i++) {
            tap(save.findViewById(buttons[i]));
            idle(100);
            Intent sent = shadowOf(app).getNextStartedActivity();
            if (targets[i] != null) {
                assertEquals(targets[i], sent.getComponent().getClassName());
            } else {
                // More-share wraps the real intent in a chooser, so the stream is read from the
                // inner one.
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            // Pictures go out as content URIs, not file paths.
            assertEquals("content", ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        }
        assertEquals(files, sharedFiles().length);
    }

    @Test
    public void unlockFlagsMakeOneSaveFreePerSelectType() throws Exception {
        String[] flags = {"old_photo_unlock", "coloring_unlock", "enhancement_unlock"};
        for (int type = 0; type < 3; type++) {
            PreferenceUtil.put(flags[type], true);
            // The flag makes one editor of that type free and is cleared, so the next editor needs
            // the unlock again.
            assertFalse(editor(type).needsUnlock);
            assertFalse(PreferenceUtil.getBoolean(flags[type], true));
            assertTrue(editor(type).needsUnlock);
        }
        TestSettings.use("showAdState", "false");
        // With ads off no editor needs unlocking.
        assertFalse(editor(0).needsUnlock);
    }

    @Test
    public void saveScreenOpensWithTheWatermarkFlagButNoCleanCopy() {
        PreferenceUtil.put("hasWater", true);
        ImageCache.photoBytes = ShareUtil.bitmapToPngBytes(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        ImageCache.waterPhotoBytes = null;
        // hasWater is set but there is no clean copy; the screen still builds its bitmap from
        // photoBytes.
        assertNotNull(Robolectric.buildActivity(SaveActivity.class).setup().get().photoBitmap);
    }

    @Test
    public void savesThatCannotBeWrittenCloseTheLoadingAndSaySo() throws Exception {
        SaveActivity save = savedWithAdsOff();
        File folder = new File(ShareUtil.getShardDirectory(), "shard");
        for (File file : folder.listFiles()) file.delete();
        folder.delete();
        // A file where the folder goes makes every write into it fail.
        assertTrue(folder.createNewFile()); // a file where the folder goes: nothing can be written there

        tap(save.findViewById(R.id.tv_qq));
        waitFor(() -> ShadowToast.showedToast("制作分享海报失败"));
        // After the failed poster the production loading layer is hidden.
        assertFalse(AdHelper.idProductionLayer.isShow());

        OldPhotoActivity again = editor(0);
        again.findViewById(R.id.rtl_save).performClick();
        waitFor(() -> ShadowToast.showedToast("存入相册失败"));
        // A failed save hides the editor's dialog layer and keeps the editor open.
        assertFalse(OldPhotoActivity.dialogLayer.isShow());
        assertFalse(again.isFinishing());
    }
}
