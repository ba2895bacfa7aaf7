/*
 * Keeps the text color and the grid-line, label and axis-line switches as plain fields that the
 * getters read back.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's AxisBase (the library is not served here): the settings that both
 * axes share.
 */
public abstract class AxisBase {
    private int textColor = Color.BLACK;
    private boolean drawGridLines = true, drawLabels = true, drawAxisLine = true;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }
}
