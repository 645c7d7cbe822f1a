/*
 * Shows a five-wheel date and time picker, with year, month, day, hour and minute wheels whose
 * item lists are rebuilt whenever a higher wheel changes. The constructor reads the XML attributes
 * and takes a snapshot of the clock in the current* fields. It then fills the lists through
 * initData and initPickers and attaches listeners, so a year change cascades through
 * refreshMonths, refreshDays, refreshHours and refreshMinutes. Each wheel's list and its selected*
 * string are kept in step, and mode 1 or 2 makes the current date an upper or lower bound on the
 * choices. getTime and setTime exchange the selection as a "yyyy-MM-dd  HH:mm" string.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.itheima.wheelpicker.WheelPicker;
import com.vr9.cv62.tvl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectTimeView extends LinearLayout {

    /**
     * Bound once in the constructor, before any other setup, because applyAttributes styles these
     * wheels and initPickers fills them.
     */
    public WheelPicker yearPicker;
    public WheelPicker monthPicker;
    public WheelPicker dayPicker;
    public WheelPicker hourPicker;
    public WheelPicker minutePicker;
    /**
     * Item lists for the wheels, holding unpadded decimal strings such as "7". A wheel position
     * indexes straight into its list. Each refresh replaces the list object and hands it to
     * setData.
     */
    public List<String> years;
    public List<String> months;
    public List<String> days;
    public List<String> hours;
    public List<String> minutes;

    /**
     * Text of the chosen item on each wheel. These are compared as strings against current* + ""
     * to detect today, and getTime parses them back to numbers.
     */
    public String selectedYear;
    public String selectedMonth;
    public String selectedDay;
    public String selectedHour;
    public String selectedMinute;

    /**
     * Used only by initData to read parts of the current date in the default time zone. Each
     * result is parsed to an int, so "05" becomes 5.
     */
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
    /**
     * A position in days, not a day number. In mode 2 the current month's list starts at
     * currentDay, so position 0 is today. refreshDays carries this position across month changes
     * and clamps it.
     */
    public int selectedDayIndex = 0;

    /**
     * Snapshot of the clock taken by initData. It is retaken only when initData runs again
     * (construction or setMode), so every "today" check uses this snapshot.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    public int currentHour;
    public int currentMinute;

    // 1 limits the choice to dates up to now, 2 to dates from now on
    public int mode = 0;

    /**
     * Inclusive year range for the year wheel. initData narrows it in place for modes 1 and 2,
     * which is why setMode restores these defaults first.
     */
    public int minYear = 1900;
    public int maxYear = 2100;

    public SelectTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view itself, so the pickers can be looked up directly.
        // applyAttributes must follow because it styles them, and initData must follow
        // applyAttributes so the XML mode shapes the first lists.
        LayoutInflater.from(context).inflate(R.layout.view_select_time, this);
        yearPicker = findViewById(R.id.whellpicker_one);
        monthPicker = findViewById(R.id.whellpicker_two);
        dayPicker = findViewById(R.id.whellpicker_threed);
        hourPicker = findViewById(R.id.whellpicker_four);
        minutePicker = findViewById(R.id.whellpicker_five);

        applyAttributes(context, attrs);

        initData();

        // In every mode, hours and minutes start at 0 and run up to the current hour and minute.
        // The last item therefore sits at a position equal to its value.
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
        for (int i = 0; i < currentMinute + 1; i++) {
            if (i < 10) {
                minutes.add("" + i);
            } else {
                minutes.add("" + i);
            }
        }
        for (int i = 0; i < currentHour + 1; i++) {
            if (i < 10) {
                hours.add("" + i);
            } else {
                hours.add("" + i);
            }
        }
        hourPicker.setData(hours);
        minutePicker.setData(minutes);

        // Because the lists start at 0, a position equals its value, and this selects the current
        // hour and minute.
        hourPicker.setSelectedItemPosition(currentHour);
        selectedHour = hours.get(currentHour);
        minutePicker.setSelectedItemPosition(currentMinute);
        selectedMinute = minutes.get(currentMinute);

        // Listeners are attached last, after every list and selected* string exists, because their
        // handlers read them.
        bindListeners();
    }

    /**
     * Rebuilds the year, month and day data from a fresh clock reading. The lists are created
     * empty here and initPickers appends months and days to them, so initPickers relies on running
     * from this method.
     */
    public final void initData() {
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();

        currentYear = Integer.parseInt(yearFormat.format(new Date()));
        currentMonth = Integer.parseInt(monthFormat.format(new Date()));
        currentDay = Integer.parseInt(dayFormat.format(new Date()));
        currentHour = Integer.parseInt(hourFormat.format(new Date()));
        currentMinute = Integer.parseInt(minuteFormat.format(new Date()));

        // Example with current year 2024 and the default range: mode 1 gives 1900 to 2024 and mode
        // 2 gives 2024 to 2100. If the current year lies outside the range, the bounds are left
        // alone.
        switch (mode) {
            case 1:
                if (maxYear > currentYear && minYear <= currentYear) {
                    maxYear = currentYear;
                }

                break;
            case 2:
                if (maxYear >= currentYear && minYear < currentYear) {
                    minYear = currentYear;
                }
                break;
        }

        Log.e("31321", "dataInit: " + minYear + "/" + maxYear);
        for (int i = minYear; i <= maxYear; i++) {
            years.add(i + "");
        }

        initPickers();
    }

    /**
     * Sets up the cascade: year rebuilds months then days, month rebuilds days, day rebuilds
     * hours, and hour rebuilds minutes. refreshDays and refreshHours also run the steps below
     * them, so each change settles every lower wheel.
     */
    public final void bindListeners() {
        yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // refreshMonths must run before refreshDays, because refreshDays reads
                // selectedMonth and refreshMonths may reset it.
                selectedYear = years.get(position);
                refreshMonths();
                refreshDays();
            }
        });
        monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedMonth = months.get(position);
                refreshDays();
            }
        });
        dayPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedDay = days.get(position);
                // Stored so that refreshDays can reuse the same position after a year or month
                // change.
                selectedDayIndex = position;
                // The day counts as today only when all three strings match the snapshot, for
                // example "2024", "5", "9" against 2024, 5, 9. Only then is the hour wheel bounded
                // by the current hour.
                if (!selectedYear.equals(currentYear + "") || !selectedMonth.equals(currentMonth + "") || !selectedDay.equals(currentDay + "")) {
                    refreshHours(false);
                } else {
                    refreshHours(true);
                }
            }
        });
        hourPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedHour = hours.get(position);
                refreshMinutes();
            }
        });
        minutePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The minute wheel is the lowest, so nothing cascades from it.
                selectedMinute = minutes.get(position);
            }
        });
    }


    /**
     * Loads years into the year wheel and selects the current year, falling back to position 0 if
     * that year is absent. It then builds months and days for the current year and month and
     * selects them.
     */
    public final void initPickers() {
        yearPicker.setData(years);
        yearPicker.setSelectedItemPosition(0);
        selectedYear = years.get(0);
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(currentYear + "")) {
                selectedYear = years.get(i);
                yearPicker.setSelectedItemPosition(i);
                break;
            }
        }

        // Months are filled here only when the current year is selected. Mode 1 gives 1 through
        // the current month, and mode 2 gives the current month through 12.
        if (selectedYear.equals(currentYear + "")) {
            switch (mode) {
                default:
                    for (int i = 1; i < 13; i++) {
                        months.add(i + "");
                    }
                    break;
                case 1:
                    for (int i = 1; i < currentMonth + 1; i++) {
                        months.add(i + "");
                    }
                    break;
                case 2:
                    for (int i = currentMonth; i < 13; i++) {
                        months.add(i + "");
                    }
                    break;
            }
        }

        monthPicker.setData(months);
        monthPicker.setSelectedItemPosition(0);
        selectedMonth = months.get(0);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals(currentMonth + "")) {
                selectedMonth = months.get(i);
                monthPicker.setSelectedItemPosition(i);
                break;
            }
        }

        // Days are counted for the current year and month. Example: in mode 2 on 20 April, the
        // days run from 20 to 30.
        int dayNum = daysInMonth(currentYear, currentMonth);

        switch (mode) {
            default:
                for (int i = 1; i < dayNum + 1; i++) {
                    days.add(i + "");
                }
                break;
            case 1:
                for (int i = 1; i < currentDay + 1; i++) {
                    days.add(i + "");
                }
                break;
            case 2:
                for (int i = currentDay; i < dayNum + 1; i++) {
                    days.add(i + "");
                }
                break;
        }

        dayPicker.setData(days);

        // The current day is in the list in every mode, because the mode 1 list ends at it and the
        // mode 2 list starts at it.
        if (days != null && days.size() != 0) {
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i).equals(currentDay + "")) {
                    selectedDay = days.get(i);
                    selectedDayIndex = i;
                    dayPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * Zero-pads month, day, hour and minute, since the lists hold unpadded values, and puts two
     * spaces between date and time. Year 2024, month "3", day "7", hour "9", minute "5" gives
     * "2024-03-07  09:05", the form setTime reads.
     */
    public String getTime() {


        int month = Integer.parseInt(selectedMonth);
        int day = Integer.parseInt(selectedDay);
        int hour = Integer.parseInt(selectedHour);
        int minute = Integer.parseInt(selectedMinute);

        String m = "", d = "", h = "", mi = "";

        if (month < 10) {
            m = "0" + month;
        } else {
            m = month + "";
        }

        if (day < 10) {
            d = "0" + day;
        } else {
            d = day + "";
        }

        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = hour + "";
        }

        if (minute < 10) {
            mi = "0" + minute;
        } else {
            mi = minute + "";
        }

        Log.e("231312", "getTime: " + selectedYear + "-" + m + "-" + d + "  " + h + ":" + mi);
        return selectedYear + "-" + m + "-" + d + "  " + h + ":" + mi;
    }

    /**
     * Restores the default year range before initData, because initData narrows it in place.
     * Without the reset, switching from mode 1 to mode 2 in 2024 would leave maxYear at 2024 and
     * the year wheel holding that single year. Only years, months and days are rebuilt here; hours
     * and minutes keep their lists until a later refresh.
     */
    public void setMode(int mode) {
        minYear = 1900;
        maxYear = 2100;
        this.mode = mode;

        initData();
    }

    /**
     * Accepts the getTime form. Example: "2024-03-07  09:05" becomes "2024-03-07-09-05" after the
     * two replaces and splits into five parts. The hour and minute parts count only toward the
     * length check; refreshDays refreshes those wheels from the current selection.
     */
    public void setTime(String time) {

        if (time.isEmpty()) {
            return;
        }

        time = time.replace("  ", "-");
        time = time.replace(":", "-");
        String[] parts = time.split("-");

        if (parts.length != 5) {
            return;
        }
        // A year that is not found keeps the earlier selectedYear, and refreshMonths then builds
        // months for it.
        if (years != null && years.size() != 0) {
            for (int i = 0; i < years.size(); i++) {
                if (years.get(i).equals(parts[0])) {
                    selectedYear = years.get(i);
                    yearPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        }
        // The month list still holds the current year's (capped in mode 1): rebuild it for this year.
        refreshMonths();


        if (months != null && months.size() != 0) {
            for (int i = 0; i < months.size(); i++) {
                // Parsing the part drops leading zeros, so "03" matches the list's "3".
                if (months.get(i).equals(Integer.parseInt(parts[1]) + "")) {
                    selectedMonth = months.get(i);
                    monthPicker.setSelectedItemPosition(i);
                    break;
                }
            }

        }
        // Rebuilds days for the chosen year and month, clamps selectedDayIndex to the new list,
        // and through its cascade refreshes hours and minutes.
        refreshDays();

        dayPicker.setData(days);

        if (days != null && days.size() != 0) {
            for (int i = 0; i < days.size(); i++) {
                // As with the month, parsing turns "07" into "7" so it can match a list item.
                if (days.get(i).equals(Integer.parseInt(parts[2]) + "")) {
                    selectedDay = days.get(i);
                    selectedDayIndex = i;
                    dayPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        }

        // If parts[2] matched nothing, the clamped index from refreshDays selects the day.
        selectedDay = days.get(selectedDayIndex);
        dayPicker.setSelectedItemPosition(selectedDayIndex);
    }


    /**
     * Rebuilds the hour wheel, then the minutes. Example with current hour 14: today in mode 2
     * offers 14 to 23, where a previous 17 lands at position 3 and a previous 9 snaps to 14. Today
     * in the other modes offers 0 to 14, where a previous 17 snaps to 14.
     */
    public final void refreshHours(boolean isToday) {
        // Read before the list is replaced, because the previous choice decides the new position.
        int selectedHourItem = Integer.parseInt(selectedHour);
        // Today, mode 2 offers the hours from now on and the other modes the hours up to now.
        int firstHour = isToday && mode == 2 ? currentHour : 0;
        hours = new ArrayList<>();
        if (isToday) {
            for (int i = firstHour; i < (mode == 2 ? 24 : currentHour + 1); i++) {
                if (i < 10) {
                    hours.add("" + i);
                } else {
                    hours.add("" + i);
                }
            }
        } else {
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    hours.add("" + i);
                } else {
                    hours.add("" + i);
                }
            }
        }
        hourPicker.setData(hours);
        // Today, a previous hour outside the offered ones snaps to the current hour. This is
        // position-based: an hour's position is its value less the first hour offered.
        if (isToday && (mode == 2 ? selectedHourItem < currentHour : selectedHourItem >= currentHour)) {
            hourPicker.setSelectedItemPosition(currentHour - firstHour);
            selectedHour = currentHour + "";
        } else {
            // Here selectedHour keeps its value.
            hourPicker.setSelectedItemPosition(selectedHourItem - firstHour);
        }
        // Runs after selectedHour is settled, because refreshMinutes compares it with the current
        // hour.
        refreshMinutes();
    }

    /**
     * Decides by itself whether the selection is today at the current hour, by comparing all four
     * strings with the snapshot. Example with current minute 30: mode 2 offers 30 to 59, where a
     * previous 45 lands at position 15 and a previous 10 snaps to 30. Other modes offer 0 to 30,
     * where a previous 45 snaps to 30.
     */
    public final void refreshMinutes() {
        int selectedMinuteItem = Integer.parseInt(selectedMinute);
        minutes = new ArrayList<>();
        if (selectedYear.equals(currentYear + "") && selectedMonth.equals(currentMonth + "") && selectedDay.equals(currentDay + "") && selectedHour.equals(currentHour + "")) {
            // Today at the current hour, mode 2 offers the minutes from now on and the other modes
            // those up to now. Any other day or hour gets all sixty.
            int firstMinute = mode == 2 ? currentMinute : 0;
            for (int i = firstMinute; i < (mode == 2 ? 60 : currentMinute + 1); i++) {
                if (i < 10) {
                    minutes.add("" + i);
                } else {
                    minutes.add("" + i);
                }
            }
            minutePicker.setData(minutes);

            // A previous minute outside the offered ones snaps to the current minute. Otherwise
            // mode 2 moves to the minute's place and the others keep the position after setData.
            if (mode == 2 ? selectedMinuteItem <= currentMinute : selectedMinuteItem >= currentMinute) {
                minutePicker.setSelectedItemPosition(currentMinute - firstMinute);
                selectedMinute = currentMinute + "";
            } else if (mode == 2) {
                minutePicker.setSelectedItemPosition(selectedMinuteItem - firstMinute);
            }
        } else {
            for (int i = 0; i < 60; i++) {
                if (i < 10) {
                    minutes.add("" + i);
                } else {
                    minutes.add("" + i);
                }
            }
            minutePicker.setData(minutes);
            // With all sixty minutes a position equals its value, so the previous minute stays
            // selected.
            minutePicker.setSelectedItemPosition(Integer.parseInt(selectedMinute));
        }
    }

    /**
     * Rebuilds months for selectedYear. Only the current year is limited by mode; any other year
     * gets 1 to 12.
     */
    public final void refreshMonths() {
        months = new ArrayList<>();
        if (selectedYear.equals(currentYear + "")) {
            switch (mode) {
                default:
                    for (int i = 1; i < 13; i++) {
                        months.add("" + i);
                    }
                    break;
                case 1:
                    for (int i = 1; i < currentMonth + 1; i++) {
                        months.add(i + "");
                    }
                    break;
                case 2:
                    for (int i = currentMonth; i < 13; i++) {
                        months.add(i + "");
                    }
                    break;
            }
        } else {
            for (int i = 1; i < 13; i++) {
                months.add("" + i);
            }
        }


        monthPicker.setData(months);

        // A list shorter than 12 comes only from a mode limit on the current year, and the
        // selection then moves to its first month: "5" in mode 2 in May, "1" in mode 1. With all
        // 12 months, the previous month is kept and the loop below finds its position.
        if (months.size() != 12) {
            selectedMonth = months.get(0);
            monthPicker.setSelectedItemPosition(0);
        }

        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals(selectedMonth)) {
                monthPicker.setSelectedItemPosition(i);
                break;
            }
        }
    }

    /**
     * Reads the SelectTimeView attributes: mode from timeMode (default 0), an optional typeface,
     * text colors, text size and cyclic scrolling. All of these are applied to all five wheels. It
     * runs before initData so the XML mode is in place when the lists are first built.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectTimeView);
        mode = a.getInt(R.styleable.SelectTimeView_timeMode, 0);
        String fontPath = a.getString(R.styleable.SelectTimeView_timeTextFont);
        if (fontPath != null) {
            // The attribute string is passed to Typeface.create as a family name, with normal
            // style.
            Typeface tf = Typeface.create(fontPath, Typeface.NORMAL);
            yearPicker.setTypeface(tf);
            monthPicker.setTypeface(tf);
            dayPicker.setTypeface(tf);
            hourPicker.setTypeface(tf);
            minutePicker.setTypeface(tf);
        }

        // Colors are read as resource ids.
        int textColor = a.getResourceId(R.styleable.SelectTimeView_timeTextNormalColor, R.color.color_000000_40);
        int selectedTextColor = a.getResourceId(R.styleable.SelectTimeView_timeTextSelectedColor, R.color.color_000000_100);
        // If the attribute is absent, getDimensionPixelSize returns its default unconverted, so
        // the text size falls back to 12 pixels.
        int textSize = a.getDimensionPixelSize(R.styleable.SelectTimeView_timeTextSize, 12);
        boolean cyclic = a.getBoolean(R.styleable.SelectTimeView_timeScrollCyclic, false);
        yearPicker.setItemTextSize(textSize);
        monthPicker.setItemTextSize(textSize);
        dayPicker.setItemTextSize(textSize);
        monthPicker.setCyclic(cyclic);
        yearPicker.setCyclic(cyclic);
        dayPicker.setCyclic(cyclic);

        // The resource ids are resolved to color values through the context's resources.
        yearPicker.setItemTextColor(context.getResources().getColor(textColor));
        monthPicker.setItemTextColor(context.getResources().getColor(textColor));
        dayPicker.setItemTextColor(context.getResources().getColor(textColor));

        yearPicker.setSelectedItemTextColor(context.getResources().getColor(selectedTextColor));
        monthPicker.setSelectedItemTextColor(context.getResources().getColor(selectedTextColor));
        dayPicker.setSelectedItemTextColor(context.getResources().getColor(selectedTextColor));

        hourPicker.setVisibility(VISIBLE);
        minutePicker.setVisibility(VISIBLE);

        hourPicker.setCyclic(cyclic);
        minutePicker.setCyclic(cyclic);

        hourPicker.setItemTextSize(textSize);
        minutePicker.setItemTextSize(textSize);

        hourPicker.setItemTextColor(context.getResources().getColor(textColor));
        minutePicker.setItemTextColor(context.getResources().getColor(textColor));

        hourPicker.setSelectedItemTextColor(context.getResources().getColor(selectedTextColor));
        minutePicker.setSelectedItemTextColor(context.getResources().getColor(selectedTextColor));

        // Returns the TypedArray for reuse, so this call must come after the last read from it.
        a.recycle();
    }

    /**
     * Rebuilds days for the selected year and month, keeping the previous position where it fits.
     * It then refreshes hours with the matching today flag.
     */
    public final void refreshDays() {
        days = new ArrayList<>();
        int dayNum = daysInMonth(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth));

        // Clamps the position to the month's last day. Day 31 (position 30) moving to February
        // 2023, which has 28 days, becomes position 27, day 28.
        if (selectedDayIndex + 1 >= dayNum) {
            selectedDayIndex = dayNum - 1;
        }

        if (selectedYear.equals(currentYear + "") && selectedMonth.equals(currentMonth + "")) {
            switch (mode) {
                default:
                    for (int i = 1; i < dayNum + 1; i++) {
                        days.add(i + "");
                    }
                    break;
                case 1:
                    for (int i = 1; i < currentDay + 1; i++) {
                        days.add(i + "");
                    }
                    break;
                case 2:
                    for (int i = currentDay; i < dayNum + 1; i++) {
                        days.add(i + "");
                    }
                    break;
            }

        } else {
            for (int i = 1; i < dayNum + 1; i++) {
                days.add(i + "");
            }
        }

        dayPicker.setData(days);
        // A second clamp covers the shorter mode-limited lists. Positions count from the start of
        // the list: in mode 2 with current day 20 of a 30-day month the list runs 20 to 30, so a
        // previous position 15 becomes 10, day 30.
        if (selectedDayIndex >= days.size()) {
            selectedDayIndex = days.size() - 1;
        }
        selectedDay = days.get(selectedDayIndex);
        dayPicker.setSelectedItemPosition(selectedDayIndex);

        // Compares against the day just chosen, so the hours are bounded only when the result is
        // today.
        if (selectedYear.equals(currentYear + "") && selectedMonth.equals(currentMonth + "") && selectedDay.equals(currentDay + "")) {
            refreshHours(true);
        } else {
            refreshHours(false);
        }
    }

    /**
     * Returns the length of a month numbered 1 to 12 under the Gregorian leap-year rule. February
     * has 29 days in 2024 and 2000 but 28 in 1900. Any other month number gives 0.
     */
    public static int daysInMonth(int year, int month) {
        int daysInMonth;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0))
                    daysInMonth = 29;
                else
                    daysInMonth = 28;
                break;
            default:
                daysInMonth = 0;
                break;
        }

        return daysInMonth;
    }

}
