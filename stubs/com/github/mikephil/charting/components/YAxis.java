package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Stand-in for MPAndroidChart's YAxis (the library is not served here): the room left above and
 * below the values in percent of their range, the labels' distance in dp and the grid's dashes.
 */
public class YAxis extends AxisBase {
    private float spaceTop = 10f, spaceBottom = 10f, xOffset = 5f;
    private DashPathEffect gridDashPathEffect;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }
}
