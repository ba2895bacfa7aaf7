/*
 * Covers the water calculator: a full run through its pages to saving, the daily quantity worked
 * out from weight, weather and gender in both units, and the first page's input check. The second
 * and third tests set the calculator's static fields directly, without any screen.
 */
package com.taltanex.water.calculator;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bhati.water.R;
import com.evernote.android.job.JobManager;
import com.taltanex.water.HomeFeedTabActivity;
import com.taltanex.water.StartedApp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalculatorTest extends StartedApp {

    @Test
    public void savingTheCalculatorStoresTheTargetAndRemindersAndOpensHome() throws Exception {
        start();
        // With no saved settings, start leads to the calculator.
        WaterCalculatorActivity calculator = followStartedActivity();
        ViewPager pager = (ViewPager) calculator.findViewById(R.id.view_pager);
        calculator.findViewById(R.id.next).performClick();
        // idle lets the page change finish before the next click; a second next with no weight
        // stays on page 1 and shows the snackbar.
        idle();
        calculator.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Please fill your weight", snackbarText(calculator));

        ((EditText) calculator.findViewById(R.id.editTextFFWeight)).setText("70");
        calculator.findViewById(R.id.next).performClick();
        idle();
        calculator.findViewById(R.id.next).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        calculator.findViewById(R.id.done).performClick();
        // Saving finishes off the main thread, so the test waits until the next activity start is
        // queued.
        waitForStartedActivity();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(calculator);
        assertTrue(prefs.getBoolean("loggedin", false));
        // 70 kg with the default choices gives 2730 ml, which is 39 ml per kg, the same rate as
        // the 65 kg, 2535 ml case below.
        assertEquals(2730f, Float.parseFloat(prefs.getString("WATER_QUANTITY", "0")), 0.5f);
        assertTrue(prefs.getString("REMINDER_LIST", "").startsWith("[{\"hour\":10,\"min\":0"));
        // Exactly one request is expected, which relies on the JobManager being destroyed after
        // each test.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("job_tag").size());
        assertEquals(HomeFeedTabActivity.class.getName(),
                shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void dailyQuantityAddsWeatherAndGenderAndConvertsPounds() {
        // calculateWaterQuantity reads the unit from this static button, so one is created and
        // checked here.
        SecondFragment.rbSFMetric = new RadioButton(app);
        SecondFragment.rbSFMetric.setChecked(true);
        CalculatorConfig.WEIGHT = 65;
        CalculatorConfig.WEATHER = CalculatorConfig.WEATHER_COLD;
        CalculatorConfig.GENDER = CalculatorConfig.GENDER_MALE;
        // The expected values are 65 kg times 33, 38 and 42.5 ml.
        assertEquals(2145f, FinalFragment.calculateWaterQuantity(), 0.5f);
        CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_FEEDING;
        assertEquals(2470f, FinalFragment.calculateWaterQuantity(), 0.5f);
        CalculatorConfig.WEATHER = CalculatorConfig.WEATHER_HOT;
        CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_PREGNANT;
        assertEquals(2762.5f, FinalFragment.calculateWaterQuantity(), 0.5f);

        SecondFragment.rbSFMetric.setChecked(false);
        CalculatorConfig.WEIGHT = 143;
        CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_NORMAL;
        // 143 lb is 65 kg at 2.2 lb per kg, and 2535 = 65 × 39.
        assertEquals(2535f, FinalFragment.calculateWaterQuantity(), 0.5f);
    }

    @Test
    public void onlyTheWeightIsRequiredAndTypedValuesAreKept() {
        FirstFragment.editTextFFAge = new EditText(app);
        FirstFragment.editTextFFWeight = new EditText(app);
        CalculatorConfig.AGE = 0;
        FirstFragment.editTextFFAge.setText("30");
        // Age alone fails the check, yet the typed age is still stored.
        assertFalse(new FirstFragment().isPolicyRespected());
        assertEquals(30, CalculatorConfig.AGE);

        FirstFragment.editTextFFAge.setText("");
        FirstFragment.editTextFFWeight.setText("82.5");
        assertTrue(new FirstFragment().isPolicyRespected());
        assertEquals(82.5f, CalculatorConfig.WEIGHT, 0f);
        // An empty age keeps the last stored age.
        assertEquals(30, CalculatorConfig.AGE);

        FirstFragment.editTextFFWeight.setText(".");
        assertFalse(new FirstFragment().isPolicyRespected());
        // A lone decimal point fails the check, and the last good weight stays.
        assertEquals(82.5f, CalculatorConfig.WEIGHT, 0f);
    }
}
