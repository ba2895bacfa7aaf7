/*
 * Reads the unit and daily water target from default shared preferences, then draws a line chart
 * of logged water for one day by hour or for a 7- or 30-day window by day, with an average and a
 * donut comparing that average to the target. The radio group picks the mode and the two slider
 * buttons shift the window one period at a time. Each redraw goes through setDayData or setData,
 * which query DietLogDbHelper for the window, sort the items, refill the shared labels and entries
 * lists through Config, and recompute the average. The lists and dataset they fill are created in
 * onResume.
 */
package com.taltanex.water.graph;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bhati.water.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.activity.BaseActivity;
import com.taltanex.water.calculator.CalculatorConfig;
import com.taltanex.water.database.DietLogDbHelper;
import com.taltanex.water.database.DietLogItem;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Chart screen of water intake by hour of one day, or by day over 7 or 30 days. DAY_COUNTER and
 * onRadio belong to this screen, so each opening starts at hourly, today.
 */
public class HomeGraphActivity extends BaseActivity implements View.OnClickListener {

    private LineChart lineChart;
    private RadioGroup radioGroupLGL;
    private TextView textViewLGLAverageTag, textViewLGLAverage;
    private DonutProgress donutProgress;
    /**
     * Public and static; onResume assigns a new list, and both redraw methods clear and refill it
     * in place.
     */
    public static ArrayList<String> labels;
    /**
     * Chart points for the current window; onResume builds dataset over this list, so redraws
     * clear and refill it rather than assign a new one.
     */
    ArrayList entries;
    LineDataSet dataset;
    List<DietLogItem> dietLogItems;
    SharedPreferences sharedPreferences;
    DietLogDbHelper db;
    /**
     * Static, so all instances share it; onCreate sets it from the unit preference before any
     * redraw.
     */
    static float CONVERSION_MULTIPLIER = 1.0f;
    /**
     * Daily target in millilitres; stays 2500 until onCreate reads the preference.
     */
    static float TARGET = 2500;
    static String UNIT;
    static String UNIT_TYPE;
    TextView textViewLGLDateRange;
    Button buttonLGLLeftSlider, buttonLGLRightSlider;
    /**
     * Offset in whole periods from the current one: 0 is today or the window ending today, -1 the
     * period before. The slider buttons step it and every mode change resets it to 0.
     */
    int DAY_COUNTER = 0;
    /**
     * Compared by exact string in onClick, so it must be one of "hourly", "weekly" or "monthly".
     */
    String onRadio = "hourly";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.line_graph_layout, frameLayout);
        mDrawerList.setItemChecked(position, true);
        setTitle(listArray[position]);

        lineChart = (LineChart) findViewById(R.id.linechart);
        radioGroupLGL = (RadioGroup) findViewById(R.id.radioGroupLGL);
        textViewLGLAverageTag = (TextView) findViewById(R.id.textViewLGLAverageTag);
        textViewLGLAverage = (TextView) findViewById(R.id.textViewLGLAverage);
        donutProgress = (DonutProgress) findViewById(R.id.donutProgressLGL);
        textViewLGLDateRange = (TextView) findViewById(R.id.textViewLGLDateRange);
        buttonLGLLeftSlider = (Button) findViewById(R.id.buttonLGLLeftSlider);
        buttonLGLRightSlider = (Button) findViewById(R.id.buttonLGLRightSlider);
        donutProgress.setProgress(0);

        db = new DietLogDbHelper(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        UNIT_TYPE = sharedPreferences.getString("UNIT", "METRIC");
        // A stored value that is not a number makes Float.valueOf throw NumberFormatException.
        TARGET = Float.valueOf(sharedPreferences.getString("WATER_QUANTITY", "2500"));
        UNIT = UNIT_TYPE.equals("METRIC") ? "ml" : "oz";
        // Converts stored millilitres to ounces for display, e.g. 1000 ml × 0.033 = 33 oz.
        // Config.addEntry scales the chart points by LineGraphActivity's multiplier, so it is set too.
        CONVERSION_MULTIPLIER = LineGraphActivity.CONVERSION_MULTIPLIER = UNIT_TYPE.equals("IMPERIAL") ? CalculatorConfig.ML_TO_OZ_MULTIPLIER : 1.0f;

        radioGroupLGL.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbLGLHour:
                        onRadio = "hourly";
                        DAY_COUNTER = 0;
                        textViewLGLAverageTag.setText("hourly average");
                        setDayData();
                        break;
                    case R.id.rbLGLWeek:
                        onRadio = "weekly";
                        DAY_COUNTER = 0;
                        textViewLGLAverageTag.setText("weekly average");
                        setData(7);
                        break;
                    case R.id.rbLGLMonth:
                        onRadio = "monthly";
                        DAY_COUNTER = 0;
                        textViewLGLAverageTag.setText("monthly average");
                        setData(30);
                        break;
                }
            }
        });

        buttonLGLLeftSlider.setOnClickListener(this);
        buttonLGLRightSlider.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLGLLeftSlider:
                // One step back is one period: a day in hourly mode, 7 days in weekly and 30 in
                // monthly, because setData multiplies DAY_COUNTER by days.
                DAY_COUNTER--;
                if (onRadio.equals("hourly"))
                    setDayData();
                else if (onRadio.equals("weekly"))
                    setData(7);
                else if (onRadio.equals("monthly"))
                    setData(30);
                break;
            case R.id.buttonLGLRightSlider:
                // Nothing caps DAY_COUNTER at zero, so this can move past today into windows with
                // no logged items.
                DAY_COUNTER++;
                if (onRadio.equals("hourly"))
                    setDayData();
                else if (onRadio.equals("weekly"))
                    setData(7);
                else if (onRadio.equals("monthly"))
                    setData(30);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // New lists on each resume; the dataset built next holds this entries list, which the
        // redraw methods then fill.
        dietLogItems = new ArrayList<>();
        labels = new ArrayList<String>();
        entries = new ArrayList<>();
        dataset = new LineDataSet(entries, "Quantity of Water in " + UNIT);

        lineChart.setDescription("");
        lineChart.setDescriptionTextSize(14);
        lineChart.setDescriptionColor(ContextCompat.getColor(this, R.color.colorPrimaryDarker));

        dataset.setDrawCubic(true);
        dataset.setValueTextColor(ContextCompat.getColor(this, R.color.trans));
        dataset.setLineWidth(2);
        dataset.setCircleSize(6);
        dataset.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        dataset.setCircleColorHole(ContextCompat.getColor(this, R.color.colorPrimary));
        dataset.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        dataset.setDrawCircleHole(true);
        dataset.setDrawCircles(true);
        dataset.setDrawHorizontalHighlightIndicator(false);
        dataset.setDrawHighlightIndicators(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(9f);

        YAxis yAxisR = lineChart.getAxisRight();
        yAxisR.setDrawLabels(false);
        yAxisR.setDrawAxisLine(false);
        yAxisR.enableGridDashedLine(16, 12, 0);
        yAxisR.setSpaceTop(25);
        yAxisR.setSpaceBottom(25);

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawLabels(true);
        yAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setXOffset(9f);

        yAxis.setSpaceTop(25);
        yAxis.setSpaceBottom(25);

        lineChart.setDrawGridBackground(false);
        // check fires the listener only when the checked button changes, so the direct call below
        // draws the chart when hourly was already checked; in that case DAY_COUNTER keeps its
        // value.
        radioGroupLGL.check(R.id.rbLGLHour);
        setDayData();
    }

    /**
     * Redraws for a window of the given number of days, shifted by DAY_COUNTER whole windows, then
     * updates the date range, average and donut.
     */
    void setData(int days) {
        if (!entries.isEmpty())
            entries.clear();
        if (!labels.isEmpty())
            labels.clear();
        if (!dietLogItems.isEmpty())
            dietLogItems.clear();

        // The window ends today and covers days calendar days including today, e.g. days 7 starts
        // at midnight six days ago.
        long timestampStart = TimestampClass.getStartOfDayInMillis() - ((days - 1) * DateUtils.DAY_IN_MILLIS);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestampStart);
        // Calendar.add moves by calendar days, e.g. DAY_COUNTER -1 with days 7 moves both ends
        // back 7 days, so successive windows touch without overlapping.
        c.add(Calendar.DAY_OF_MONTH, (DAY_COUNTER * days));
        timestampStart = c.getTimeInMillis();

        // The end is shifted by the same amount as the start, so the window keeps its length.
        long timestampEnd = TimestampClass.getEndOfDayInMillis();
        c.setTimeInMillis(timestampEnd);
        c.add(Calendar.DAY_OF_MONTH, (DAY_COUNTER * days));
        timestampEnd = c.getTimeInMillis();

        textViewLGLDateRange.setText(TimestampClass
                .convertDayMonth(String.valueOf(timestampStart)) + " - " +
                TimestampClass.convertDayMonth(String.valueOf(timestampEnd)));
        // Both bounds are passed as millisecond timestamps in string form.
        dietLogItems.addAll(db.getAllDietItems(String.valueOf(timestampStart),
                String.valueOf(timestampEnd)));
        // Items go to Config in ascending order of getTimestamp's compareTo.
        Collections.sort(dietLogItems, new Comparator<DietLogItem>() {
            @Override
            public int compare(DietLogItem o1, DietLogItem o2) {
                return o1.getTimestamp().compareTo(o2.getTimestamp());
            }
        });
        labels.addAll(Config.getDaysLabels(String.valueOf(timestampEnd), days));
        entries.addAll(Config.getDailySum(dietLogItems, timestampStart, days));
        // A new LineData each redraw pairs the current labels with the same dataset.
        LineData data = new LineData(labels, dataset);
        lineChart.setData(data);
        lineChart.animateY(2000);

        // The average is the window's total divided by its length, not by the days that have logs:
        // 7000 ml over 7 days gives 1000 ml.
        float avg = HomeActivity.round(this.getAverage(days) * CONVERSION_MULTIPLIER, 2);
        textViewLGLAverage.setText(avg + " " + UNIT);
        int progress = 0;
        // The multiplier scales both the average and the target, so the percentage is the same in
        // either unit; with a 2000 ml target, 1000 ml gives 50.
        if (avg > 0)
            progress = (int) ((avg / (TARGET * CONVERSION_MULTIPLIER)) * 100);
        HomeActivity.round(progress, 2);
        // Capped at 100 so totals above target show a full donut.
        donutProgress.setProgress(Math.min(progress, 100));
    }

    /**
     * Redraws one day by hour, the day being today moved DAY_COUNTER days, then updates the date
     * label, hourly average and donut.
     */
    void setDayData() {
        if (!entries.isEmpty())
            entries.clear();
        if (!labels.isEmpty())
            labels.clear();
        if (!dietLogItems.isEmpty())
            dietLogItems.clear();

        long timestampStart = TimestampClass.getStartOfDayInMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestampStart);
        // DAY_COUNTER counts single days here, e.g. -2 shows the day before yesterday.
        c.add(Calendar.DAY_OF_MONTH, DAY_COUNTER);
        timestampStart = c.getTimeInMillis();

        long timestampEnd = TimestampClass.getEndOfDayInMillis();
        c.setTimeInMillis(timestampEnd);
        c.add(Calendar.DAY_OF_MONTH, DAY_COUNTER);
        timestampEnd = c.getTimeInMillis();

        dietLogItems.addAll(db.getAllDietItems(String.valueOf(timestampStart), String.valueOf(timestampEnd)));
        textViewLGLDateRange.setText(TimestampClass.convertDayMonth(String.valueOf(timestampStart)));
        Collections.sort(dietLogItems, new Comparator<DietLogItem>() {
            @Override
            public int compare(DietLogItem o1, DietLogItem o2) {
                return o1.getTimestamp().compareTo(o2.getTimestamp());
            }
        });
        labels.addAll(Config.getHourLabels(timestampStart));
        entries.addAll(Config.getHourlyEntry(dietLogItems, timestampStart));
        LineData data = new LineData(labels, dataset);
        lineChart.setData(data);
        lineChart.animateY(2000);

        // hourly average is compared against the target spread over 24 hours
        float avg = HomeActivity.round(this.getAverage(24) * CONVERSION_MULTIPLIER, 2);
        textViewLGLAverage.setText(avg + " " + UNIT);
        int progress = 0;
        if (avg > 0)
            progress = (int) ((avg / (TARGET * CONVERSION_MULTIPLIER / 24)) * 100);
        HomeActivity.round(progress, 2);
        donutProgress.setProgress(Math.min(progress, 100));
    }

    /**
     * Sums getQty over every loaded item and divides by the given count, which is the day count or
     * 24 for hourly; with no items it returns 0 without dividing.
     */
    float getAverage(int days) {
        float avg = 0;
        if (!dietLogItems.isEmpty()) {
            float sum = 0;
            for (int i = 0; i < dietLogItems.size(); i++) {
                sum += dietLogItems.get(i).getQty();
            }
            avg = sum / days;
        }
        return avg;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
