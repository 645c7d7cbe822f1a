package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media.share.ImageCache;
import app.media.share.ShareUtil;
import app.photo.adapter.PhotoAdapter;
import app.photo.common.core.util.media.PhotoItem;
import repairserver.RepairServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumRepairTest {
    private HttpServer server;
    private Application app;
    private File older, newer, other;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = RepairServer.start(0);
        TestSettings.use("repairServerUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        File root = Environment.getExternalStorageDirectory();
        older = picture(new File(root, "DCIM/old.png"), 1000);
        newer = picture(new File(root, "DCIM/new.png"), 3000);
        other = picture(new File(root, "Download/other.jpg"), 2000);
    }

    @After
    public void tearDown() {
        server.stop(0);
        TestSettings.reset();
    }

    /** A grey picture with a soft gradient, written as a file of its own. */
    private static File picture(File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                int v = 90 + x * 2;
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> paths(AllPhotoActivity activity) {
        List<String> paths = new ArrayList<>();
        for (PhotoItem item : ((PhotoAdapter) activity.rc_all_photo.getAdapter()).photoList) {
            paths.add(item.getPath());
        }
        return paths;
    }

    private AllPhotoActivity album(int selectType) throws Exception {
        PreferenceUtil.put("select_type", selectType);
        AllPhotoActivity activity = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        waitFor(() -> activity.rc_all_photo.getAdapter().getItemCount() == 3);
        return activity;
    }

    private static void tapPicture(AllPhotoActivity activity, int position) {
        RecyclerView list = activity.rc_all_photo;
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void albumListsNewestFirstAndFolderPopupFilters() throws Exception {
        AllPhotoActivity activity = album(0);
        assertEquals(List.of(newer.getPath(), other.getPath(), older.getPath()), paths(activity));

        activity.findViewById(R.id.tv_get_title).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView folders = (ListView) popup.getContentView();
        assertEquals(3, folders.getCount());
        assertEquals("DCIM", folders.getItemAtPosition(1));
        folders.performItemClick(folders.getAdapter().getView(2, null, folders), 2, 2);
        assertEquals("Download", activity.tv_get_title.getText().toString());
        assertEquals(List.of(other.getPath()), paths(activity));
    }

    @Test
    public void pickingThroughEachEntryOpensTheServersResult() throws Exception {
        for (int type = 0; type < 3; type++) {
            AllPhotoActivity activity = album(type);
            OldPhotoActivity.imagePath = "";
            tapPicture(activity, 0);
            assertNotNull(activity.loadingLayer);
            assertTrue(activity.loadingLayer.isShow());
            waitFor(() -> !OldPhotoActivity.imagePath.isEmpty());
            waitFor(activity::isFinishing);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(OldPhotoActivity.class.getName(), next.getComponent().getClassName());
            Bitmap result = ShareUtil.decodeBase64Bitmap(OldPhotoActivity.imagePath);
            int pixel = result.getPixel(20, 15);
            System.out.println("type " + type + " -> " + Integer.toHexString(pixel));
            OldPhotoActivity editor = Robolectric.buildActivity(OldPhotoActivity.class, next).setup().get();
            assertNotNull(editor.bitmap);
        }
    }
}
