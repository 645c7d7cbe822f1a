/*
 * Each test builds a SelectTimeView in a bare Robolectric activity, moves its wheels with scroll,
 * then reads the view's public lists and selected fields. This checks that each wheel's range
 * follows the wheels above it. Expected bounds come from Calendar.getInstance() read during the
 * test itself.
 */
package com.vr9.cv62.tvl.view;

import static com.vr9.cv62.tvl.AlbumTestSupport.idle;
import static com.vr9.cv62.tvl.AlbumTestSupport.scroll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The time dialog's wheels as AdHelper.showTimeSelectDialog sets them up (mode 1: up to now). */
@RunWith(RobolectricTestRunner.class)
public class AlbumSelectTimeViewTest {

    private static SelectTimeView modeOne() {
        return inMode(1);
    }

    /**
     * The mode is set before the view is attached to the activity, and idle(0) runs after
     * attaching and before any list is read.
     */
    private static SelectTimeView inMode(int mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectTimeView view = new SelectTimeView(activity, null);
        view.setMode(mode);
        activity.setContentView(view);
        idle(0);
        return view;
    }

    @Test
    public void offersYearsUpToNowAndCapsTodayAtTheCurrentTime() {
        SelectTimeView view = modeOne();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to match the wheel labels: in March MONTH
        // is 2, month is 3, and mode 1 offers three months.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
        assertEquals("1900", view.years.get(0));
        assertEquals(String.valueOf(year), view.years.get(view.years.size() - 1));
        assertEquals(month, view.months.size());
        assertEquals(day, view.days.size());
        // Hours and minutes run from 0 up to and including the current value, so at 14:05 there
        // are 15 hours and 6 minutes.
        assertEquals(hour + 1, view.hours.size());
        assertEquals(minute + 1, view.minutes.size());

        // Any earlier year lifts the caps, giving all 12 months, 24 hours and 60 minutes.
        scroll(view.yearPicker, String.valueOf(year - 1));
        assertEquals(12, view.months.size());
        assertEquals(24, view.hours.size());
        assertEquals(60, view.minutes.size());

        // The wheels are set back top-down to today, and the day and hour caps return; the minute
        // cap is checked only once the hour wheel is on the current hour.
        scroll(view.yearPicker, String.valueOf(year));
        scroll(view.monthPicker, String.valueOf(month));
        scroll(view.dayPicker, String.valueOf(day));
        assertEquals(day, view.days.size());
        assertEquals(hour + 1, view.hours.size());
        scroll(view.hourPicker, String.valueOf(hour));
        assertEquals(minute + 1, view.minutes.size());
    }

    @Test
    public void daysFollowTheMonthAndLeapYears() {
        SelectTimeView view = modeOne();
        scroll(view.yearPicker, "2024");
        scroll(view.monthPicker, "2");
        assertEquals(29, view.days.size());
        scroll(view.dayPicker, "29");
        // 2024 is a leap year with 29 February days; moving to 2023 while day 29 is selected must
        // clamp the day to 28.
        scroll(view.yearPicker, "2023");
        assertEquals(28, view.days.size());
        assertEquals("28", view.selectedDay);
        // 2000 is divisible by 400, so it is a leap year; 1900, the first year offered, is
        // divisible by 100 but not by 400, so it is not.
        scroll(view.yearPicker, "2000");
        assertEquals(29, view.days.size());
        scroll(view.yearPicker, "1900");
        assertEquals(28, view.days.size());
        scroll(view.monthPicker, "4");
        assertEquals(30, view.days.size());
        scroll(view.monthPicker, "1");
        assertEquals(31, view.days.size());
        // Day 28 fits in January, so it stays selected; getTime joins date and time with two
        // spaces.
        assertTrue(view.getTime(), view.getTime().matches("1900-01-28  \\d\\d:\\d\\d"));
    }

    @Test
    public void anotherDayKeepsItsHourAndSetTimeRestoresPaddedDates() {
        SelectTimeView view = modeOne();
        // 2020 is a past year, so hour 23 is offered, and a later change of month must keep day 5
        // and hour 23.
        scroll(view.yearPicker, "2020");
        scroll(view.dayPicker, "5");
        scroll(view.hourPicker, "23");
        scroll(view.monthPicker, "3");
        assertEquals("5", view.selectedDay);
        assertEquals("23", view.selectedHour);

        // setTime takes the zero-padded form, while the selected fields hold unpadded numbers such
        // as "7"; getTime pads them again, and only the part up to the hour's colon is compared.
        view.setTime("2019-07-09  23:07");
        assertEquals("7", view.selectedMonth);
        assertEquals("9", view.selectedDay);
        assertEquals("2019-07-09  23:", view.getTime().substring(0, 15));
    }

    @Test
    public void futureModeOffersTodayFromNowOn() {
        // In mode 2, after a hop to next year and back, the selected day is today's, and today's
        // hours and minutes start at the present and end at 23 and 59.
        SelectTimeView view = inMode(2);
        scroll(view.yearPicker, String.valueOf(view.currentYear + 1));
        scroll(view.yearPicker, String.valueOf(view.currentYear));
        assertEquals(String.valueOf(view.currentDay), view.selectedDay);
        assertEquals(String.valueOf(view.currentHour), view.hours.get(0));
        assertEquals("23", view.hours.get(view.hours.size() - 1));
        assertEquals(String.valueOf(view.currentMinute), view.minutes.get(0));
        assertEquals("59", view.minutes.get(view.minutes.size() - 1));
    }
}
