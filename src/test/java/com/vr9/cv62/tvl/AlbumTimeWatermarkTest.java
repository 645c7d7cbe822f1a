/*
 * Follows the time-watermark feature from the home screen to the saved picture, building each
 * started screen from its intent through AlbumTestSupport. One grey picture in DCIM is picked in
 * the album, and the time screen must open on the current minute; the dialog's wheels are then
 * scrolled to a fixed time a year back, and the editor and save screen are checked for the stamped
 * text colour. Confirming the same dialog a second time shows that only the first save skips the
 * reward.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.AlbumTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;

import com.vr9.cv62.tvl.view.SelectTimeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Home → time watermark → album → TimeWatermarkActivity → time dialog → editor → save screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTimeWatermarkTest {

    @Before
    public void setUp() throws Exception {
        enableClicks();
    }

    @After
    public void tearDown() {
        // Runs pending main-looper work, including ButterKnife's click re-enable, before the next
        // test.
        idle(0);
    }

    /** The time text (#FF9800) drawn over the grey picture. */
    private static boolean hasTimeText(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // Thresholds bracket #FF9800 (255, 152, 0); the picture's grey tops out at 168
                // red, so it never matches.
                if (Color.red(c) > 200 && Color.blue(c) < 80 && Color.green(c) > 100) return true;
            }
        }
        return false;
    }

    @Test
    public void chosenEarlierTimeIsStampedOnTheSavedPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture(new File(Environment.getExternalStorageDirectory(), "DCIM/a.png"), 1_000_000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home.findViewById(R.id.csl_time_watermark));
        AllPhotoActivity album = next(AllPhotoActivity.class);
        waitFor(() -> album.rc_all_photo.getAdapter().getItemCount() == 1);
        tapItem(album.rc_all_photo, 0);
        assertTrue(album.isFinishing());

        // Two spaces between date and time, as tv_time shows it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        String before = format.format(new Date(System.currentTimeMillis() - 60_000));
        TimeWatermarkActivity screen = next(TimeWatermarkActivity.class);
        String shown = screen.tv_time.getText().toString();
        // The previous minute is also accepted, in case the clock turned over between opening the
        // screen and reading it.
        assertTrue(shown, shown.equals(format.format(new Date())) || shown.equals(before));
        waitFor(() -> screen.iv_image.getDrawable() != null);

        tap(screen.findViewById(R.id.tv_see_video));
        View dialog = dialog(screen);
        SelectTimeView time = dialog.findViewById(R.id.stv_time_select);
        // Last year; April 30 exists in every year, so the chosen date is always valid.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        scroll(time.yearPicker, year);
        scroll(time.monthPicker, "4");
        scroll(time.dayPicker, "30");
        scroll(time.hourPicker, "5");
        scroll(time.minutePicker, "7");
        dialog.findViewById(R.id.tv_save).performClick();
        // The wheel values 4, 5 and 7 show zero-padded in the text.
        String chosen = year + "-04-30  05:07";
        assertEquals(chosen, screen.tv_time.getText().toString());

        OldPhotoActivity editor = next(OldPhotoActivity.class);
        assertEquals(chosen, editor.tv_time.getText().toString());
        // 40 is the picture's width, so the editor holds the picture at its own size.
        assertEquals(40, ((BitmapDrawable) editor.iv_bg.getDrawable()).getBitmap().getWidth());
        assertFalse(editor.needsUnlock); // the first watermark save is free
        editor.findViewById(R.id.rtl_save).performClick();
        waitFor(editor::isFinishing);
        SaveActivity save = next(SaveActivity.class);
        assertTrue(hasTimeText(save.photoBitmap));
        assertTrue(hasTimeText(BitmapFactory.decodeFile(sharedFiles()[0].getPath())));

        // a later one goes through the reward video first
        dialog.findViewById(R.id.tv_save).performClick();
        OldPhotoActivity again = next(OldPhotoActivity.class);
        assertTrue(again.needsUnlock);
        again.findViewById(R.id.rtl_save).performClick();
        assertTrue(dialog(again).findViewById(R.id.iv_rote) != null);
        idle(1100);
        assertEquals(View.VISIBLE, again.cl_show_ad_over_tips.getVisibility());
        waitFor(again::isFinishing);
        next(SaveActivity.class);
    }
}
