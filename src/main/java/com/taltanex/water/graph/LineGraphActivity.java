/*
 * Shows logged water intake as a line chart for one day by hour, or for a 7-day or 30-day window,
 * with the average intake for that view and a donut showing progress toward a daily target.
 * onCreate reads the unit and target from the default shared preferences, styles the chart once
 * and draws today's hourly view. The radio group picks the mode and resets the window to the one
 * ending today. The two slider buttons move the window one step back or forward. setData and
 * setDayData both refill the shared lists entries, labels and dietLogItems from the database, then
 * update the chart, the average text and the donut. getAverage reads dietLogItems, so each draw
 * method must load the items before it asks for the average.
 */
package com.taltanex.water.graph;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import com.taltanex.water.calculator.CalculatorConfig;
import com.taltanex.water.database.DietLogDbHelper;
import com.taltanex.water.database.DietLogItem;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineGraphActivity extends AppCompatActivity implements View.OnClickListener {

    TextView textViewLGLDateRange;
    private TextView textViewLGLAverage;
    private TextView textViewLGLAverageTag;
    private RadioGroup radioGroupLGL;

    /**
     * The selected mode. It and DAY_COUNTER belong to this screen, so each opening starts at
     * hourly, today.
     */
    String onRadio = "hourly";
    private DonutProgress donutProgress;
    private LineChart lineChart;
    /**
     * Raw list that the dataset is built over; both draw methods clear and refill it rather than
     * making a new one.
     */
    ArrayList entries;
    DietLogDbHelper db;
    SharedPreferences sharedPreferences;
    List<DietLogItem> dietLogItems;
    LineDataSet dataset;
    int DAY_COUNTER = 0;
    /**
     * Static, so these values are shared by every instance of the screen and are overwritten each
     * time onCreate runs.
     */
    public static ArrayList<String> labels;
    static String UNIT_TYPE;
    static String UNIT;
    static float CONVERSION_MULTIPLIER = 1.0f;
    static float TARGET = 2500f;
    Button buttonLGLLeftSlider;
    Button buttonLGLRightSlider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_graph_layout);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Progress");

        lineChart = (LineChart) findViewById(R.id.linechart);
        radioGroupLGL = (RadioGroup) findViewById(R.id.radioGroupLGL);
        textViewLGLAverageTag = (TextView) findViewById(R.id.textViewLGLAverageTag);
        textViewLGLAverage = (TextView) findViewById(R.id.textViewLGLAverage);
        donutProgress = (DonutProgress) findViewById(R.id.donutProgressLGL);
        textViewLGLDateRange = (TextView) findViewById(R.id.textViewLGLDateRange);
        buttonLGLLeftSlider = (Button) findViewById(R.id.buttonLGLLeftSlider);
        buttonLGLRightSlider = (Button) findViewById(R.id.buttonLGLRightSlider);
        // Starts the donut empty before the first draw sets a real value.
        donutProgress.setProgress(0);

        db = new DietLogDbHelper(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        UNIT_TYPE = sharedPreferences.getString("UNIT", "METRIC");
        // The target is stored as a string; a value Float.valueOf cannot parse throws
        // NumberFormatException here.
        TARGET = Float.valueOf(sharedPreferences.getString("WATER_QUANTITY", "2500"));
        // Any stored unit other than "METRIC" is labelled oz, while only "IMPERIAL" switches the
        // multiplier.
        UNIT = UNIT_TYPE.equals("METRIC") ? "ml" : "oz";
        CONVERSION_MULTIPLIER = UNIT_TYPE.equals("IMPERIAL") ? CalculatorConfig.ML_TO_OZ_MULTIPLIER : 1.0f;
        dietLogItems = new ArrayList<>();
        labels = new ArrayList<>();

        entries = new ArrayList();
        // The legend text uses UNIT, so this must come after UNIT is set above.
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
        dataset.setDrawHorizontalHighlightIndicator(false);// to remove the horizontal line
        dataset.setDrawHighlightIndicators(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(9);

        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        yAxis.enableGridDashedLine(16f, 12f, 0f);
        // Pads the value range by 25 percent above and below so the points do not touch the chart
        // edges.
        yAxis.setSpaceTop(25);
        yAxis.setSpaceBottom(25);

        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setDrawLabels(true);
        yAxisLeft.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setXOffset(9);
        yAxisLeft.setSpaceTop(25);
        yAxisLeft.setSpaceBottom(25);

        lineChart.setDrawGridBackground(false);

        // Matches the default mode in onRadio, so the first screen is today's hourly view.
        setDayData();
        radioGroupLGL.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case resets DAY_COUNTER to 0, so changing mode always shows the window that
                // ends today.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLGLLeftSlider:
                // Negative counts step into the past by one full window of the current mode.
                // Nothing limits the counter in either direction.
                DAY_COUNTER--;
                if (onRadio.equals("hourly")) {
                    setDayData();
                } else if (onRadio.equals("weekly")) {
                    setData(7);
                } else if (onRadio.equals("monthly")) {
                    setData(30);
                }
                break;
            case R.id.buttonLGLRightSlider:
                DAY_COUNTER++;
                if (onRadio.equals("hourly")) {
                    setDayData();
                } else if (onRadio.equals("weekly")) {
                    setData(7);
                } else if (onRadio.equals("monthly")) {
                    setData(30);
                }
                break;
        }
    }


    /**
     * Draws a window of the given number of whole days, shifted by DAY_COUNTER windows. For
     * example, with days 7 and DAY_COUNTER -1, the start is six days before today's start, moved
     * back 7 more days, which is 13 days ago. The end is the end of today moved back 7 days. That
     * covers the 7 days before the current week.
     */
    void setData(int days) {


        // All three lists are shared across redraws, so they are emptied first to stop data from
        // the previous window piling up.
        if (!entries.isEmpty()) {
            entries.clear();
        }

        if (!labels.isEmpty()) {
            labels.clear();
        }

        if (!dietLogItems.isEmpty()) {
            dietLogItems.clear();
        }

        // Counted in long: 29 days are 2,505,600,000 ms, which would overflow an int for the
        // 30-day view.
        long timestampStart = TimestampClass.getStartOfDayInMillis() - (days - 1) * DateUtils.DAY_IN_MILLIS;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampStart);
        // Calendar.add steps by calendar days instead of fixed milliseconds, so each shifted
        // boundary stays at the same clock time.
        cal.add(Calendar.DATE, DAY_COUNTER * days);
        timestampStart = cal.getTimeInMillis();

        long timestampEnd = TimestampClass.getEndOfDayInMillis();
        cal.setTimeInMillis(timestampEnd);
        cal.add(Calendar.DATE, DAY_COUNTER * days);
        timestampEnd = cal.getTimeInMillis();
        textViewLGLDateRange.setText(TimestampClass.convertDayMonth(String.valueOf(timestampStart)) + " - " + TimestampClass.convertDayMonth(String.valueOf(timestampEnd)));
        dietLogItems.addAll(db.getAllDietItems(String.valueOf(timestampStart), String.valueOf(timestampEnd)));

        // Items are put in timestamp order before Config turns them into per-day values.
        Collections.sort(dietLogItems, new Comparator<DietLogItem>() {
            @Override
            public int compare(DietLogItem dietLogItem, DietLogItem t1) {
                return dietLogItem.getTimestamp().compareTo(t1.getTimestamp());
            }
        });

        // Day labels are counted back from the end timestamp.
        labels.addAll(Config.getDaysLabels(String.valueOf(timestampEnd), days));

        // Daily sums are grouped from the start timestamp, one value per day.
        entries.addAll(Config.getDailySum(dietLogItems, timestampStart, days));


        LineData data = new LineData(labels, dataset);
        lineChart.setData(data);
        lineChart.animateY(2000);
        // The average is converted into the display unit before rounding, so the text and the
        // progress ratio both use that unit.
        float average = HomeActivity.round((getAverage(days) * CONVERSION_MULTIPLIER), 2);
        textViewLGLAverage.setText(average + " " + UNIT);
        int progressValue = 0;
        if (average > 0) {
            // The cast truncates. With an average of 1875 and a TARGET of 2500, the progress is
            // 75. The target is converted to the average's unit.
            progressValue = (int) ((average / (TARGET * CONVERSION_MULTIPLIER)) * 100);
        }
        HomeActivity.round(progressValue, 2);
        // Math.min caps the donut at 100, so intake above the target shows a full ring.
        donutProgress.setProgress(Math.min(progressValue, 100));


    }

    /**
     * Draws a single day, offset by DAY_COUNTER days from today. For example, -2 shows the day
     * before yesterday.
     */
    void setDayData() {

        if (!entries.isEmpty()) {
            entries.clear();
        }

        if (!labels.isEmpty()) {
            labels.clear();
        }

        if (!dietLogItems.isEmpty()) {
            dietLogItems.clear();
        }
        long timestampStart = TimestampClass.getStartOfDayInMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampStart);
        cal.add(Calendar.DATE, DAY_COUNTER);
        timestampStart = cal.getTimeInMillis();
        long timestampEnd = TimestampClass.getEndOfDayInMillis();
        cal.setTimeInMillis(timestampEnd);
        cal.add(Calendar.DATE, DAY_COUNTER);
        timestampEnd = cal.getTimeInMillis();

        dietLogItems.addAll(db.getAllDietItems(String.valueOf(timestampStart), String.valueOf(timestampEnd)));
        textViewLGLDateRange.setText(TimestampClass.convertDayMonth(String.valueOf(timestampStart)));

        Collections.sort(dietLogItems, new Comparator<DietLogItem>() {
            @Override
            public int compare(DietLogItem dietLogItem, DietLogItem t1) {
                return dietLogItem.getTimestamp().compareTo(t1.getTimestamp());
            }
        });

        // Hour labels and hourly values are both built from the start of that day.
        labels.addAll(Config.getHourLabels(timestampStart));

        entries.addAll(Config.getHourlyEntry(dietLogItems, timestampStart));


        LineData data = new LineData(labels, dataset);
        lineChart.setData(data);
        lineChart.animateY(2000);
        // The day's total is spread over all 24 hours, including hours with no entries.
        int hours = 24;
        float average = HomeActivity.round((getAverage(hours) * CONVERSION_MULTIPLIER), 2);
        textViewLGLAverage.setText(average + " " + UNIT);

        int progressValue = 0;
        if (average > 0) {
            // Compares against the target for one hour. For example, with a TARGET of 2400 ml and
            // 1200 ml logged, the average is 50 against an hourly target of 100, so the progress
            // is 50.
            progressValue = (int) ((average / (TARGET * CONVERSION_MULTIPLIER / 24)) * 100);
        }
        HomeActivity.round(progressValue, 2);
        donutProgress.setProgress(Math.min(progressValue, 100));

    }

    /**
     * Sums every loaded item's quantity and divides by the period length, not by how many entries
     * or days have data. With no items it returns 0, which leaves the donut at 0.
     */
    float getAverage(int days) {
        float average = 0;
        float sum = 0;
        if (!dietLogItems.isEmpty()) {
            for (int i = 0; i < dietLogItems.size(); i++) {
                sum += dietLogItems.get(i).getQty();
            }
            average = sum / days;

        }

        return average;
    }

    /**
     * Makes the action-bar up arrow behave like the back button. Returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
