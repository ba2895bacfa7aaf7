package com.taltanex.water.graph;

import android.app.TabActivity;
import android.widget.TextView;

import com.bhati.water.R;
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

    private static final long HOUR = 3600000L;

    private TabActivity logAndStart(String unit, int button) throws Exception {
        loggedIn("2400", unit);
        HomeGraphActivity.DAY_COUNTER = 0;
        LineGraphActivity.DAY_COUNTER = 0;
        LineGraphActivity.onRadio = "hourly";
        LineGraphActivity.CONVERSION_MULTIPLIER = 1.0f;
        TabActivity tabs = start();
        tabs.getCurrentActivity().findViewById(button).performClick();
        waitForArc();
        return tabs;
    }

    private static float slot(ArrayList entries, int index) {
        return ((Entry) entries.get(index)).getVal();
    }

    private static String average(android.app.Activity chart) {
        return ((TextView) chart.findViewById(R.id.textViewLGLAverage)).getText().toString();
    }

    @Test
    public void progressChartsShowHoursDaysAverageAndPeriods() throws Exception {
        TabActivity tabs = logAndStart("METRIC", R.id.floatingActionButton1000);
        HomeGraphActivity progress = tab(tabs, 1);
        int hour = Integer.parseInt(TimestampClass.convertHour(TimestampClass.getTimestamp()).substring(0, 2));
        assertEquals(24, progress.entries.size());
        assertEquals(1000f, slot(progress.entries, hour), 0f);
        assertEquals("41.67 ml", average(progress));

        progress.findViewById(R.id.rbLGLWeek).performClick();
        assertEquals(7, progress.entries.size());
        assertEquals(1000f, slot(progress.entries, 6), 0f);
        assertEquals("142.86 ml", average(progress));
        progress.findViewById(R.id.buttonLGLLeftSlider).performClick();
        assertTrue(progress.entries.isEmpty());
        assertEquals("0.0 ml", average(progress));
        progress.findViewById(R.id.buttonLGLRightSlider).performClick();
        assertEquals(7, progress.entries.size());

        HomeActivity home = tab(tabs, 0);
        home.findViewById(R.id.circularfillableloader).performClick();
        LineGraphActivity chart = followStartedActivity();
        chart.findViewById(R.id.rbLGLMonth).performClick();
        assertEquals(30, chart.entries.size());
        assertEquals(1000f, slot(chart.entries, 29), 0f);
        assertEquals("33.33 ml", average(chart));
    }

    @Test
    public void progressTabPlotsOuncesUnderImperialUnits() throws Exception {
        HomeGraphActivity progress = tab(logAndStart("IMPERIAL", R.id.floatingActionButton1000), 1);
        float max = 0;
        for (Object entry : progress.entries) {
            max = Math.max(max, ((Entry) entry).getVal());
        }
        assertEquals(33f, max, 0.01f);
        assertEquals("1.38 oz", average(progress));
    }

    private static DietLogItem item(long timestamp, float qty) {
        return new DietLogItem("default", qty, String.valueOf(timestamp));
    }

    @Test
    public void entriesAreSummedPerHourAndPerDay() {
        LineGraphActivity.CONVERSION_MULTIPLIER = 1.0f;
        long start = TimestampClass.getStartOfDayInMillis() - 2 * 24 * HOUR;
        List<DietLogItem> day = Arrays.asList(item(start + 9 * HOUR + 600000, 100), item(start + 9 * HOUR + 3000000, 200),
                item(start + 11 * HOUR, 300));
        ArrayList hours = Config.getHourlyEntry(day, start);
        assertEquals(24, hours.size());
        assertEquals(300f, slot(hours, 9), 0f);
        assertEquals(0f, slot(hours, 10), 0f);
        assertEquals(300f, slot(hours, 11), 0f);
        assertEquals(11, ((Entry) hours.get(11)).getXIndex());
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
