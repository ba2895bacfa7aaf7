package com.taltanex.water;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.TextView;

import com.taltanex.water.calculator.WaterCalculatorActivity;
import com.taltanex.water.graph.HomeGraphActivity;
import com.taltanex.water.home_offnet.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends StartedApp {

    @Test
    public void firstStartShowsBothTabsAndOpensTheCalculator() {
        TabActivity tabs = start();
        assertEquals(2, tabs.getTabWidget().getTabCount());
        assertEquals("Home", ((TextView) tabs.getTabWidget().getChildTabViewAt(0).findViewById(com.bhati.water.R.id.textViewTL)).getText().toString());
        assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
        Activity calculator = followStartedActivity();
        assertTrue(calculator instanceof WaterCalculatorActivity);
        assertTrue(tab(tabs, 1) instanceof HomeGraphActivity);
    }
}
