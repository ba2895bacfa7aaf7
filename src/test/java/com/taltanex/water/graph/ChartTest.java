/*
 * Checks the water charts end to end: a quick-add tap logs 1000 ml, then the hourly, weekly and
 * monthly views, the slider buttons, the average label and the donut are asserted on both the
 * progress tab and the screen opened from the home arc. The last test calls Config's hourly and
 * daily summing directly on hand-made DietLogItem lists. LineGraphActivity.CONVERSION_MULTIPLIER
 * is static and shared by both chart screens, so every test sets it before building data.
 * HomeGraphActivity.labels and LineGraphActivity.labels are static too, and the label checks read
 * them right after a slider click.
 */
package com.taltanex.water.graph;

import android.app.TabActivity;
import android.widget.TextView;

import com.bhati.water.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.data.Entry;
import com.taltanex.water.StartedApp;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.database.DietLogItem;
import com.taltanex.water.home_offnet.HomeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChartTest extends StartedApp {

    /**
     * One hour in milliseconds, used to place test items at fixed offsets within a day.
     */
    private static final long HOUR = 3600000L;

    /**
     * Signs in with the given target and unit, starts the tab host and taps one quick-add button
     * on the current (home) tab. It returns the tabs so a test can move to the progress tab, which
     * is index 1.
     */
    private TabActivity logAndStart(String target, String unit, int button) throws Exception {
        loggedIn(target, unit);
        // The multiplier is static and outlives each test, so it is reset before start(). The
        // imperial test still expects ounces after this reset, so the value is replaced again
        // after start() for that unit.
        LineGraphActivity.CONVERSION_MULTIPLIER = 1.0f;
        TabActivity tabs = start();
        tabs.getCurrentActivity().findViewById(button).performClick();
        // Waits for the home arc's progress animation to finish, so the chart data already holds
        // the new entry.
        waitForArc();
        return tabs;
    }

    /**
     * Charts keep their points in raw ArrayLists of MPAndroidChart Entry objects. This helper
     * reads the y value at a position.
     */
    private static float slot(ArrayList entries, int index) {
        return ((Entry) entries.get(index)).getVal();
    }

    private static String average(android.app.Activity chart) {
        return ((TextView) chart.findViewById(R.id.textViewLGLAverage)).getText().toString();
    }

    private static int donut(android.app.Activity chart) {
        return ((DonutProgress) chart.findViewById(R.id.donutProgressLGL)).getProgress();
    }

    private static String range(android.app.Activity chart) {
        return ((TextView) chart.findViewById(R.id.textViewLGLDateRange)).getText().toString();
    }

    /**
     * The x labels of the 30 days before the current month window.
     */
    private static ArrayList<String> previousMonthLabels() {
        // Gives the 30 day labels that begin 30 days before the end of today. One left-slider
        // click in Month view must produce exactly these labels.
        return Config.getDaysLabels(String.valueOf(TimestampClass.addDays(-30, TimestampClass.getEndOfDayInMillis())), 30);
    }

    @Test
    public void progressChartsShowHoursDaysAverageAndPeriods() throws Exception {
        TabActivity tabs = logAndStart("900", "METRIC", R.id.floatingActionButton1000);
        HomeGraphActivity progress = tab(tabs, 1);
        // The first two characters of the formatted current hour give the hourly slot, from 0 to
        // 23, that holds today's entry.
        int hour = Integer.parseInt(TimestampClass.convertHour(TimestampClass.getTimestamp()).substring(0, 2));
        assertEquals(24, progress.entries.size());
        assertEquals(1000f, slot(progress.entries, hour), 0f);
        // 1000 ml spread over 24 hourly slots averages 41.666…, which is shown to two decimals as
        // 41.67.
        assertEquals("41.67 ml", average(progress));
        // 1000 ml logged against a 900 ml target still shows the donut at 100.
        assertEquals(100, donut(progress));

        progress.findViewById(R.id.rbLGLWeek).performClick();
        assertEquals(7, progress.entries.size());
        // Today is the last of the 7 weekly slots, and the average is 1000 / 7 = 142.857…, shown
        // as 142.86.
        assertEquals(1000f, slot(progress.entries, 6), 0f);
        assertEquals("142.86 ml", average(progress));
        progress.findViewById(R.id.buttonLGLLeftSlider).performClick();
        // The week before holds no log items. Its entry list is empty rather than seven zeros, and
        // the average falls to 0.0.
        assertTrue(progress.entries.isEmpty());
        assertEquals("0.0 ml", average(progress));
        progress.findViewById(R.id.buttonLGLRightSlider).performClick();
        assertEquals(7, progress.entries.size());
        progress.findViewById(R.id.rbLGLMonth).performClick();
        progress.findViewById(R.id.buttonLGLLeftSlider).performClick();
        assertEquals(previousMonthLabels(), HomeGraphActivity.labels);

        HomeActivity home = tab(tabs, 0);
        // Tapping the home arc opens LineGraphActivity, a separate chart screen from the progress
        // tab.
        home.findViewById(R.id.circularfillableloader).performClick();
        LineGraphActivity chart = followStartedActivity();
        assertEquals(100, donut(chart));
        chart.findViewById(R.id.rbLGLMonth).performClick();
        assertEquals(30, chart.entries.size());
        assertEquals(1000f, slot(chart.entries, 29), 0f);
        // 1000 ml over 30 monthly slots averages 33.33. Today sits in the last slot, index 29.
        assertEquals("33.33 ml", average(chart));
        chart.findViewById(R.id.buttonLGLLeftSlider).performClick();
        assertEquals(previousMonthLabels(), LineGraphActivity.labels);

        // Opened again, each chart screen starts at Day, today.
        String yesterday = TimestampClass.convertDayMonth(String.valueOf(TimestampClass.addDays(-1, TimestampClass.getStartOfDayInMillis())));
        home.findViewById(R.id.circularfillableloader).performClick();
        chart = followStartedActivity();
        // One left click from a fresh screen lands on yesterday's single date. That only holds if
        // the screen opened in Day view on today, even though Month view was used before.
        chart.findViewById(R.id.buttonLGLLeftSlider).performClick();
        assertEquals(yesterday, range(chart));
        // Rebuilding the tab host gives a new progress tab, which must also start from Day view on
        // today.
        progress = tab(start(), 1);
        progress.findViewById(R.id.buttonLGLLeftSlider).performClick();
        assertEquals(yesterday, range(progress));
    }

    @Test
    public void progressTabPlotsOuncesUnderImperialUnits() throws Exception {
        TabActivity tabs = logAndStart("2400", "IMPERIAL", R.id.floatingActionButton1000);
        HomeGraphActivity progress = tab(tabs, 1);
        float max = 0;
        for (Object entry : progress.entries) {
            max = Math.max(max, ((Entry) entry).getVal());
        }
        // Under IMPERIAL the 1000 ml entry is plotted as 33 oz, so the unit factor is about 0.033
        // ounces per millilitre.
        assertEquals(33f, max, 0.01f);
        // The hourly average is 33 / 24 = 1.375, shown as 1.38 oz.
        assertEquals("1.38 oz", average(progress));
        // The donut uses millilitres against the 2400 ml target: 1000 / 2400 = 41.67 percent,
        // which is shown as 41.
        assertEquals(41, donut(progress));
        tab(tabs, 0).findViewById(R.id.circularfillableloader).performClick();
        assertEquals(41, donut(followStartedActivity()));
    }

    private static DietLogItem item(long timestamp, float qty) {
        return new DietLogItem("default", qty, String.valueOf(timestamp));
    }

    @Test
    public void entriesAreSummedPerHourAndPerDay() {
        LineGraphActivity.CONVERSION_MULTIPLIER = 1.0f;
        // Midnight two days ago, so all hourly items fall on one day that is fully in the past.
        long start = TimestampClass.getStartOfDayInMillis() - 2 * 24 * HOUR;
        // The items at 09:10 and 09:50 share hour 9 and must add up to 300. The item at exactly
        // 11:00 belongs to hour 11, not hour 10.
        List<DietLogItem> day = Arrays.asList(item(start + 9 * HOUR + 600000, 100), item(start + 9 * HOUR + 3000000, 200),
                item(start + 11 * HOUR, 300));
        ArrayList hours = Config.getHourlyEntry(day, start);
        assertEquals(24, hours.size());
        assertEquals(300f, slot(hours, 9), 0f);
        assertEquals(0f, slot(hours, 10), 0f);
        assertEquals(300f, slot(hours, 11), 0f);
        // Each hourly Entry carries its hour as the x index.
        assertEquals(11, ((Entry) hours.get(11)).getXIndex());
        // With no items at all, the hourly list is empty instead of 24 zero entries.
        assertTrue(Config.getHourlyEntry(new ArrayList<DietLogItem>(), start).isEmpty());

        List<DietLogItem> days = Arrays.asList(item(start + HOUR, 100), item(start + 23 * HOUR, 50),
                item(start + 48 * HOUR + 1, 400));
        ArrayList sums = Config.getDailySum(days, start, 3);
        assertEquals(3, sums.size());
        assertEquals(150f, slot(sums, 0), 0f);
        assertEquals(0f, slot(sums, 1), 0f);
        assertEquals(400f, slot(sums, 2), 0f);
    }
}
