package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (the library is not served here): one value at a slot
 * index of the chart.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
