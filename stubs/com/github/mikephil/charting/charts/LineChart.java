package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served here): draws the line of one
 * data set through its entries, value against slot index, with the x labels, a left value scale,
 * the grid, the legend and the description, in the colours and sizes set on it.
 */
public class LineChart extends View {
    /**
     * Always four equal steps from yMin to yMax; MPAndroidChart picks the label count itself and
     * rounds the steps to tidy values.
     */
    private static final int GRID_LINES = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    private String description = "Description";
    private float descriptionTextSize = 8f;
    private int descriptionColor = Color.BLACK;
    private boolean drawGridBackground = true;

    /**
     * No touch handling here, while MPAndroidChart highlights, drags and zooms on touch.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The size in dp.
     */
    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    public void setDescriptionColor(int color) {
        descriptionColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Draws the data at once; there is no animation.
     */
    public void animateY(int durationMillis) {
        // durationMillis is ignored; MPAndroidChart grows the values in along y over that many
        // milliseconds.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(10 * dp);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        LineDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        List<String> labels = data.getXVals();

        // The entries are rescanned on every draw, so a refilled list shows after invalidate;
        // MPAndroidChart caches the range and needs notifyDataSetChanged first.
        float maxVal = 0, minVal = 0;
        for (Entry entry : entries) {
            maxVal = Math.max(maxVal, entry.getVal());
            minVal = Math.min(minVal, entry.getVal());
        }
        float range = maxVal - minVal > 0 ? maxVal - minVal : 1f;
        float yMax = maxVal + range * axisLeft.getSpaceTop() / 100f;
        float yMin = minVal < 0 ? minVal - range * axisLeft.getSpaceBottom() / 100f : 0f;

        float textHeight = paint.getTextSize();
        float left = 8 * dp;
        for (int i = 0; axisLeft.isDrawLabelsEnabled() && i <= GRID_LINES; i++) {
            left = Math.max(left, paint.measureText(formatValue(yMin + i * (yMax - yMin) / GRID_LINES))
                    + 2 * axisLeft.getXOffset() * dp);
        }
        float right = getWidth() - 8 * dp;
        float xLabelSpace = textHeight + xAxis.getYOffset() * dp;
        float top = 8 * dp + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelSpace : 0);
        float bottom = getHeight() - 2 * textHeight - 8 * dp
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelSpace : 0);
        int slots = Math.max(labels.size(), entries.size());
        float slotWidth = (right - left) / Math.max(1, slots - 1);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Grid and axis lines.
        paint.setStrokeWidth(dp);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isDrawGridLinesEnabled()) {
                paint.setPathEffect(axis.getGridDashPathEffect());
                for (int i = 0; i <= GRID_LINES; i++) {
                    float y = bottom - i * (bottom - top) / GRID_LINES;
                    Path grid = new Path();
                    grid.moveTo(left, y);
                    grid.lineTo(right, y);
                    canvas.drawPath(grid, paint);
                }
            }
        }
        paint.setPathEffect(null);
        if (xAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i < slots; i++) {
                canvas.drawLine(left + i * slotWidth, top, left + i * slotWidth, bottom, paint);
            }
        }
        float xAxisY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, xAxisY, right, xAxisY, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }

        // Labels of the value scale and of the slots; a label is skipped where it would overlap.
        paint.setStyle(Paint.Style.FILL);
        // Only the left axis gets value labels here; MPAndroidChart also labels the right axis
        // unless its labels are turned off.
        if (axisLeft.isDrawLabelsEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= GRID_LINES; i++) {
                canvas.drawText(formatValue(yMin + i * (yMax - yMin) / GRID_LINES),
                        left - axisLeft.getXOffset() * dp, bottom - i * (bottom - top) / GRID_LINES + textHeight / 3, paint);
            }
        }
        if (xAxis.isDrawLabelsEnabled() && !labels.isEmpty()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float widest = 0;
            for (String label : labels) {
                widest = Math.max(widest, paint.measureText(label));
            }
            int step = (int) Math.ceil((widest + 4 * dp) / slotWidth);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? bottom + xLabelSpace : top - xAxis.getYOffset() * dp;
            for (int i = 0; i < labels.size(); i += Math.max(1, step)) {
                canvas.drawText(labels.get(i), left + i * slotWidth, labelY, paint);
            }
        }

        // The line through the entries, their circles and their values.
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = left + entries.get(i).getXIndex() * slotWidth;
            float y = bottom - (entries.get(i).getVal() - yMin) / (yMax - yMin) * (bottom - top);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dataSet.getColor());
        paint.setStrokeWidth(dataSet.getLineWidth() * dp);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry entry : entries) {
            float x = left + entry.getXIndex() * slotWidth;
            float y = bottom - (entry.getVal() - yMin) / (yMax - yMin) * (bottom - top);
            if (dataSet.isDrawCirclesEnabled()) {
                paint.setColor(dataSet.getCircleColor());
                canvas.drawCircle(x, y, dataSet.getCircleSize() * dp, paint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    paint.setColor(dataSet.getCircleColorHole());
                    canvas.drawCircle(x, y, dataSet.getCircleSize() * dp / 2, paint);
                }
            }
            paint.setColor(dataSet.getValueTextColor());
            canvas.drawText(formatValue(entry.getVal()), x, y - dataSet.getCircleSize() * dp - 2 * dp, paint);
        }

        // Legend at the bottom left, description at the bottom right.
        float baseline = getHeight() - 4 * dp;
        paint.setColor(dataSet.getColor());
        canvas.drawRect(left, baseline - textHeight * 0.8f, left + textHeight * 0.8f, baseline, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(dataSet.getLabel(), left + textHeight, baseline, paint);
        paint.setColor(descriptionColor);
        paint.setTextSize(descriptionTextSize * dp);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, right, baseline, paint);
    }

    private static String formatValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
