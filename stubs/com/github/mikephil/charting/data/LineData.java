package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineData (the library is not served here): the x labels and the
 * one data set a LineChart draws.
 */
public class LineData {
    private final List<String> xVals;
    /**
     * One data set only; MPAndroidChart's LineData holds a list.
     */
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
