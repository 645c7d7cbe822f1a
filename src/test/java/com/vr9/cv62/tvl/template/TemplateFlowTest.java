/*
 * End-to-end checks of the template feature in a simulated Android runtime, where each test builds
 * screens from the intents the previous screen actually started. Static helpers carry the flow.
 * waitFor polls a condition while sleeping for worker threads and advancing the main looper. click
 * zeroes the shared BaseActivity.lastClickTime before each tap so no tap depends on the time of
 * the one before. nextStarted pops the application's started-activity queue, and allowStorage
 * answers the permission request as a user who allows it. openTemplates and waitFor are also used
 * by TemplateRulesTest.
 */
package com.vr9.cv62.tvl.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AllPhotoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SaveActivity;
import com.vr9.cv62.tvl.TestSettings;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.adapter.TemplateAdapter;
import com.vr9.cv62.tvl.template.bean.PeopleNumBean;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.fragment.TemplateItemFragment;
import com.vr9.cv62.tvl.template.fragment.TemplateMbItemFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media.share.ImageCache;
import app.media.share.ShareUtil;
import app.media.share.event.EventMessage;
import app.template.data.TemplateRepository;

/**
 * Home → templates grid → detail pager (share, make same) → album → template editor → save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateFlowTest {

    /**
     * Mounted storage is needed for the album scan and the share file. photoBytes is static, so it
     * is cleared so that one test's save cannot satisfy another's checks.
     */
    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageCache.photoBytes = null;
    }

    @After
    public void tearDown() {
        // Tests may point the config at a modified copy; this restores the shipped file for the
        // next test.
        TestSettings.reset();
    }

    /**
     * Advances only the main looper's clock, running what falls due; it does not wait for worker
     * threads.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Allows up to 300 rounds of 100 ms real sleep plus 100 ms of looper time, about 30 s of each,
     * and then fails through the final assertion if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(View view) {
        BaseActivity.lastClickTime = 0;
        view.performClick();
    }

    /**
     * Returns null when nothing is queued, which several tests use to prove that no screen opened.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the templates screen as the home entry does and waits for its grid. */
    static TemplateItemFragment openTemplates() throws Exception {
        TemplateMainActivity activity = Robolectric.buildActivity(TemplateMainActivity.class).setup().get();
        // Fragment 0 is the first category page; its adapter exists only once templates are
        // loaded, and the wait covers that.
        TemplateItemFragment page = (TemplateItemFragment) activity.templateFragment.fragments.get(0);
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() > 0);
        idle(100);
        return page;
    }

    /** The user allows the storage permission the activity asked for. */
    static void allowStorage(Activity activity, int requestCode) {
        // Checks the request code, removes the system permission-screen intent from the queue,
        // then grants and reports success. The result array holds two zeros (PERMISSION_GRANTED),
        // so exactly two permissions must have been asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        nextStarted(); // the system's permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
    }

    static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        // Starts at 80% of the height and moves up 10% in each of four moves within 50 ms. A 1000
        // px view is dragged from y = 800 to y = 400.
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f, step = view.getHeight() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 4 * step, 0));
    }

    static View shownPage(RecyclerView pager) {
        // Exactly one attached child means the pager shows one whole page at a time.
        assertEquals(1, pager.getChildCount());
        return pager.getChildAt(0);
    }

    @Test
    public void templatesScreenShowsCoversWithTodaysCountsAndBannerOpensItsTemplate() throws Exception {
        // The banner config names one template by category and resource URL. The count of 5 saved
        // under a past userDate must be replaced when the screen opens.
        TestSettings.use("TemplateBannerData1", "{\"open\":\"on\",\"item\":[{\"name\":\"老式相纸\",\"type\":\"精选模板\","
                + "\"classes\":\"复古文艺\",\"url\":\"android.resource://com.vr9.cv62.tvl/mipmap/template_retro_3\"}]}");
        PreferenceUtil.put("userDate", "2000/1/1");
        PeopleNumBean yesterday = new PeopleNumBean();
        yesterday.setName("复古胶片");
        yesterday.setNumber(5);
        yesterday.save();

        TemplateItemFragment page = openTemplates();
        RecyclerView grid = page.image_recyclerview;
        // Four templates are stored in this category, and the grid shows five rows, the fifth
        // being the banner checked below.
        assertEquals(4, LitePal.where("classes = ?", "复古文艺").find(TemplateData.class).size());
        assertEquals(5, grid.getAdapter().getItemCount());
        // Every template cell among the first five must have its image loaded; banner holders fail
        // the instanceof test and are skipped.
        waitFor(() -> {
            for (int i = 0; i < 5; i++) {
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                if (holder instanceof TemplateAdapter.ViewHolder && ((TemplateAdapter.ViewHolder) holder).iv_image.getDrawable() == null) return false;
            }
            return true;
        });
        List<PeopleNumBean> counts = LitePal.findAll(PeopleNumBean.class);
        // After opening there are four counts, each regenerated into the range 10000 to 99999.
        assertEquals(4, counts.size());
        for (PeopleNumBean count : counts) {
            assertTrue(count.getNumber() >= 10000 && count.getNumber() < 100000);
        }

        // The banner is at adapter position 1, ahead of the second template, as the banner rule in
        // TemplateRulesTest also requires.
        TemplateAdapter.DrawViewHolder banner = (TemplateAdapter.DrawViewHolder) grid.findViewHolderForAdapterPosition(1);
        click(banner.banner_home.pager.getChildAt(0));
        Intent detail = nextStarted();
        assertEquals(TemplateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("复古文艺", detail.getStringExtra("classes"));
        // Tapping the banner must open the detail screen on the banner's category at position 2.
        assertEquals(2, detail.getIntExtra("position", -1));
    }

    @Test
    public void tapOpensDetailAtTemplateSwipePagesAndShareSavesPngAndOpensChooser() throws Exception {
        // Grid position 2 must open the detail pager on page 2.
        click(openTemplates().image_recyclerview.findViewHolderForAdapterPosition(2).itemView);
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, nextStarted()).setup().get();
        idle(1000);
        RecyclerView pager = detail.mRecyclerView;
        View page = shownPage(pager);
        assertEquals(2, pager.getChildAdapterPosition(page));
        int count = LitePal.where("name = ?", "老式相纸").find(PeopleNumBean.class).get(0).getNumber();
        // The page's usage label quotes the count stored for that template.
        assertEquals("今日" + count + "人使用", ((TextView) page.findViewById(R.id.tv_number)).getText().toString());

        // One upward swipe must move exactly one page, and selectedPosition must follow the pager.
        swipeUp(pager);
        idle(1000);
        page = shownPage(pager);
        assertEquals(3, pager.getChildAdapterPosition(page));
        assertEquals(3, detail.selectedPosition);

        View card = page.findViewById(R.id.csl_image);
        click(page.findViewById(R.id.tv_share));
        // Share asks for storage with code 165. Once it is granted, the card is written as a PNG
        // and a chooser wrapping ACTION_SEND with the file's URI is started.
        allowStorage(detail, 165);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file sits in a "shard" folder under ShareUtil's directory. The URI is compared
        // against the encoded name because Uri.encode escapes characters such a name may hold.
        File png = new File(new File(ShareUtil.getShardDirectory(), "shard"), detail.fileName);
        assertTrue(stream.toString().endsWith(Uri.encode(detail.fileName)));
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        // The saved PNG must be the card view's exact size.
        assertEquals(card.getWidth(), saved.getWidth());
        assertEquals(card.getHeight(), saved.getHeight());
    }

    @Test
    public void makeSameAsksStorageOpensAlbumThenEditorPlacesPhotoSwitchesTemplateAndSaves() throws Exception {
        // The blue 90×160 picture is the only photo, so the album grid must hold exactly one item.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        picture.getParentFile().mkdirs();
        Bitmap blue = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(openTemplates().image_recyclerview.findViewHolderForAdapterPosition(1).itemView);
        // a second category, as a material update brings it
        TemplateRepository.parseBackstageTemplates("{\"classes\":\"时尚画报\",\"item\":[{\"name\":\"杂志封面\",\"isVip\":\"false\","
                + "\"url\":\"http://media.example/templates/template_retro_3.png\",\"previewUrl\":\"\",\"smallUrl\":\"\",\"x\":0.5,\"y\":0.5,\"width\":0.5,\"height\":0.5}]}");
        // The extra category is parsed before the detail screen is built. Its server name is
        // remapped, and that is why the editor's first tab carries the remapped name.
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, nextStarted()).setup().get();
        idle(1000);

        click(shownPage(detail.mRecyclerView).findViewById(R.id.tv_make_up_identical));
        // Make-same uses request code 155, unlike share's 165, and must then open the album.
        allowStorage(detail, 155);
        Intent album = nextStarted();
        assertEquals(AllPhotoActivity.class.getName(), album.getComponent().getClassName());
        AllPhotoActivity photos = Robolectric.buildActivity(AllPhotoActivity.class, album).setup().get();
        RecyclerView photoGrid = photos.findViewById(R.id.rc_all_photo);
        waitFor(() -> photoGrid.getAdapter().getItemCount() == 1);
        idle(100);
        click(photoGrid.findViewHolderForAdapterPosition(0).itemView);

        TemplateActivity editor = Robolectric.buildActivity(TemplateActivity.class, nextStarted()).setup().get();
        idle(1000);
        View window = editor.puzzleView;
        int w = editor.rl_tem.getWidth(), h = editor.rl_tem.getHeight();
        // The whole blue photo is in the piece, and (45, 80) is its centre. The window takes the
        // template's box: left at 15% and width at 70% of the template area.
        assertEquals(Color.BLUE, editor.puzzleView.piece.getPixel(45, 80));
        assertEquals((int) (0.15f * w), window.getLeft());
        assertEquals((int) (0.7f * w), window.getWidth());
        // The new category's tab comes first; the opened template's category is tab 1, with item 1
        // selected.
        assertEquals(List.of("杂志大片", "复古文艺"), editor.tabTitles);
        TemplateMbItemFragment retro = (TemplateMbItemFragment) editor.fragments.get(1);
        TemplateMbItemFragment magazine = (TemplateMbItemFragment) editor.fragments.get(0);
        assertEquals(1, retro.adapter.selectedPosition);

        // Picking the template in tab 0 must clear the old tab's selection to -1 and move the
        // window to that template's 0.5, 0.5 box.
        click(editor.recyclerview_tab.findViewHolderForAdapterPosition(0).itemView);
        idle(1000);
        click(magazine.rl_mb.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_background_color));
        idle(1000);
        assertEquals(0, magazine.adapter.selectedPosition);
        assertEquals(-1, retro.adapter.selectedPosition);
        assertEquals((int) (0.5f * w), editor.puzzleView.getLeft());
        assertEquals((int) (0.5f * h), editor.puzzleView.getTop());
        // The template image loads asynchronously from its URL. The wait ends when its pixel (2,
        // 2) equals that of the bundled template_retro_3 resource, which the URL names.
        int cover = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.template_retro_3).getPixel(2, 2);
        waitFor(() -> ((BitmapDrawable) editor.iv_mb.getDrawable()).getBitmap().getPixel(2, 2) == cover);

        while (nextStarted() != null) ;
        // The queue was drained just above, so the wait that follows sees only the save screen's
        // start.
        click(editor.findViewById(R.id.tv_save));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent save = nextStarted();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The composed bytes must show the template at its corner and the blue photo three
        // quarters across and down, inside the window that starts at the centre.
        Bitmap composed = BitmapFactory.decodeByteArray(ImageCache.photoBytes, 0, ImageCache.photoBytes.length);
        assertEquals(cover, composed.getPixel(2, 2));
        assertEquals(Color.BLUE, composed.getPixel(composed.getWidth() * 3 / 4, composed.getHeight() * 3 / 4));
        // SaveActivity must be able to turn those bytes into photoBitmap.
        assertNotNull(Robolectric.buildActivity(SaveActivity.class, save).setup().get().photoBitmap);
    }

    @Test
    public void refreshRebuildsTheGridAndARowLeftFromBeforeOpensNothing() throws Exception {
        // A holder made before the refresh must open nothing once the data behind it is gone.
        TemplateItemFragment page = openTemplates();
        View stale = page.image_recyclerview.findViewHolderForAdapterPosition(2).itemView;
        LitePal.deleteAll(TemplateData.class);
        // Event code 4 makes the page reload from the now empty database, so the adapter drops to
        // zero rows.
        EventBus.getDefault().post(new EventMessage(4)); // as the album posts it
        assertEquals(0, page.adapter.getItemCount());
        click(stale);
        assertNull(nextStarted());
    }

    @Test
    public void closedTemplatesScreenAndItsPageLeaveTheEventBus() throws Exception {
        // The page may register after setup, so that is awaited first. Destroying the activity
        // must then unregister both it and its page.
        ActivityController<TemplateMainActivity> screen = Robolectric.buildActivity(TemplateMainActivity.class).setup();
        TemplateItemFragment page = (TemplateItemFragment) screen.get().templateFragment.fragments.get(0);
        waitFor(() -> EventBus.getDefault().isRegistered(page));
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
