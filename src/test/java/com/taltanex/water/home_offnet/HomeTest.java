/*
 * Drives HomeActivity through quick add, custom amounts, beverages, editing an entry in
 * QuantityDialogActivity, switching days, the progress arc and the first-run tour. Each test signs
 * in through StartedApp, starts the tab host and reads the results from three places: the database
 * (HomeActivity.db), the static in-memory day list (HomeActivity.list) and the views. Entries are
 * stored in millilitres and shown in the user's unit. After every logging click the test waits for
 * the arc animation before reading the values that depend on it.
 */
package com.taltanex.water.home_offnet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bhati.water.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.taltanex.water.StartedApp;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.achievements.DailyAchievementPopup;
import com.taltanex.water.database.DietLogItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends StartedApp {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void quickAddStoresAndListsTheEntryAndRaisesTheTotal() throws Exception {
        loggedIn("600", "METRIC");
        TabActivity tabs = start();
        HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
        // Each quick-add button carries its label view as a tag, and that label shows the amount
        // in the user's unit.
        assertEquals("300.0 ml", ((TextView) home.findViewById(R.id.floatingActionButton300).getTag(R.id.fab_label)).getText().toString());
        home.findViewById(R.id.floatingActionButton300).performClick();
        waitForArc();
        // Gives the main looper two extra seconds so the posted list update and any delayed UI
        // have run before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<DietLogItem> stored = HomeActivity.db.getAllDietItems();
        assertEquals(1, stored.size());
        assertEquals(300f, stored.get(0).getQty(), 0f);
        RecyclerView rows = (RecyclerView) home.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getChildCount());
        assertEquals("300.0", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewHead)).getText().toString());
        assertEquals("300", text(home, R.id.textViewAHOTargetCompleted));
        // 300 of the 600 ml target puts the arc at 50.
        assertEquals(50, ((DonutProgress) home.findViewById(R.id.arc_progress)).getProgress());
        // Reaching half the target starts no activity. The achievement appears only when the
        // target is reached.
        assertNull(shadowOf(app).getNextStartedActivity());

        home.findViewById(R.id.floatingActionButton300).performClick();
        waitForArc();
        // The second 300 ml reaches 600 of 600, and DailyAchievementPopup is started once.
        assertEquals(DailyAchievementPopup.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.floatingActionButton300).performClick();
        waitForArc();
        // A third tap, past the target, does not start the popup again on the same day.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Signs in with a 2500 ml target in the given unit and returns the home activity.
     */
    private HomeActivity startHome(String unit) {
        loggedIn("2500", unit);
        return (HomeActivity) start().getCurrentActivity();
    }

    private static View firstRow(HomeActivity home, int listId) {
        // Idles one second first, so the RecyclerView has laid out its rows before the first child
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((RecyclerView) home.findViewById(listId)).getChildAt(0);
    }

    @Test
    public void customQuantityIsLoggedInTheUsersUnitAndKeptInTheRecentList() throws Exception {
        HomeActivity home = startHome("IMPERIAL");
        home.findViewById(R.id.floatingActionButtonCustom).performClick();
        assertEquals("no recent entry", text(home, R.id.textViewBSRecentHint));
        home.findViewById(R.id.buttonBSAddWater).performClick();
        // An empty quantity is rejected with a snackbar and nothing is logged.
        assertEquals("Please enter Quantity or Select one from recent", snackbarText(home));
        ((EditText) home.findViewById(R.id.editTextBSQuantity)).setText(".");
        home.findViewById(R.id.buttonBSAddWater).performClick();
        assertTrue(HomeActivity.list.isEmpty());
        ((EditText) home.findViewById(R.id.editTextBSQuantity)).setText("10");
        home.findViewById(R.id.buttonBSAddWater).performClick();
        waitForArc();
        // 10 oz entered under IMPERIAL is stored as 10 / 0.033 = 303.03 ml, while the row shows
        // the 10.0 the user typed.
        assertEquals(303.03f, HomeActivity.list.get(0).getQty(), 0.01f);
        assertEquals("10.0", ((TextView) firstRow(home, R.id.recyclerView).findViewById(R.id.textViewHead)).getText().toString());

        home.findViewById(R.id.floatingActionButtonCustom).performClick();
        View recent = firstRow(home, R.id.recyclerViewBSRecentItems);
        // The recent list in the custom sheet shows the last amount in ounces. Tapping the row
        // logs that amount again, adding a second item of 303.03 ml.
        assertEquals("10.0 oz", ((TextView) recent.findViewById(R.id.textViewRILQuantity)).getText().toString());
        recent.performClick();
        waitForArc();
        assertEquals(2, HomeActivity.db.getAllDietItems().size());
        assertEquals(303.03f, HomeActivity.list.get(1).getQty(), 0.01f);
    }

    @Test
    public void beverageLogsItsWaterShareAndCanBeRepeatedFromTheRecentList() throws Exception {
        HomeActivity home = startHome("METRIC");
        home.findViewById(R.id.floatingActionButtonBeverage).performClick();
        ((EditText) home.findViewById(R.id.editTextBBSQuantity)).setText("250");
        home.findViewById(R.id.buttonBBSAddWater).performClick();
        // Quantity alone is not enough for a beverage, because a hydration percentage is required
        // too.
        assertEquals("Please enter Quantity and Hydration or Select one from recent", snackbarText(home));
        ((EditText) home.findViewById(R.id.editTextBBSHydration)).setText(".");
        home.findViewById(R.id.buttonBBSAddWater).performClick();
        assertTrue(HomeActivity.list.isEmpty());
        ((EditText) home.findViewById(R.id.editTextBBSHydration)).setText("80");
        ((EditText) home.findViewById(R.id.editTextBBSName)).setText("Tea");
        home.findViewById(R.id.buttonBBSAddWater).performClick();
        waitForArc();
        // 250 ml of a drink at 80 percent hydration stores only the water share, 250 × 0.8 = 200
        // ml.
        assertEquals(200f, HomeActivity.db.getAllDietItems().get(0).getQty(), 0f);

        home.findViewById(R.id.floatingActionButtonBeverage).performClick();
        View recent = firstRow(home, R.id.recyclerViewBBSRecentItems);
        assertEquals("Tea", ((TextView) recent.findViewById(R.id.textViewRBILName)).getText().toString());
        recent.performClick();
        waitForArc();
        // Repeating the recent beverage adds another 200 ml, so the day's sum is 400.
        assertEquals(400, HomeActivity.sumOfArray());

        home.findViewById(R.id.imageViewBBSInfo).performClick();
        // The info icon opens a popup window whose content is a single TextView explaining
        // hydration.
        assertTrue(((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString()
                .startsWith("This is the percentage content of water"));
    }

    @Test
    public void anEntryIsEditedCopiedAndDeletedFromItsDialog() throws Exception {
        HomeActivity home = startHome("METRIC");
        home.findViewById(R.id.floatingActionButton600).performClick();
        waitForArc();
        // Tapping the row's layout opens QuantityDialogActivity for that entry, prefilled with its
        // stored quantity.
        firstRow(home, R.id.recyclerView).findViewById(R.id.linearLayoutDLL).performClick();
        QuantityDialogActivity dialog = followStartedActivity();
        assertEquals("600.0", ((EditText) dialog.findViewById(R.id.editTextQDAQuantity)).getText().toString());
        // Copy adds a duplicate of the entry, giving two stored items.
        shadowOf(dialog).clickMenuItem(R.id.action_copy);
        waitForArc();
        assertEquals(2, HomeActivity.db.getAllDietItems().size());
        // A new dialog is built from the same intent, so the next steps run on a fresh screen for
        // the original entry.
        dialog = Robolectric.buildActivity(QuantityDialogActivity.class, dialog.getIntent()).setup().get();
        dialog.findViewById(R.id.buttonQDATime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:05", ((Button) dialog.findViewById(R.id.buttonQDATime)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editTextQDAQuantity)).setText("");
        dialog.findViewById(R.id.buttonQDAOk).performClick();
        // An empty quantity is refused with a snackbar and nothing changes.
        assertEquals("Please fill all the necessary details", snackbarText(dialog));
        ((EditText) dialog.findViewById(R.id.editTextQDAQuantity)).setText(".");
        dialog.findViewById(R.id.buttonQDAOk).performClick();
        // A lone dot is ignored without a message, and the entry keeps 600.
        assertEquals(600f, HomeActivity.list.get(0).getQty(), 0f);
        ((EditText) dialog.findViewById(R.id.editTextQDAQuantity)).setText("450");
        dialog.findViewById(R.id.buttonQDAOk).performClick();
        waitForArc();
        DietLogItem edited = HomeActivity.db.getAllDietItems().get(0);
        // The edit replaces both quantity and time of the original row. The copy at list index 1
        // keeps 600.
        assertEquals(450f, edited.getQty(), 0f);
        assertEquals("09:05", TimestampClass.convertTime(edited.getTimestamp()));
        assertEquals(600f, HomeActivity.list.get(1).getQty(), 0f);
        dialog = Robolectric.buildActivity(QuantityDialogActivity.class, dialog.getIntent()).setup().get();
        // Delete asks for confirmation in an AlertDialog. Only its positive button removes the
        // entry from both the database and the list.
        shadowOf(dialog).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForArc();
        assertEquals(1, HomeActivity.db.getAllDietItems().size());
        assertEquals(1, HomeActivity.list.size());
    }

    @Test
    public void otherDaysAreShownAndNewEntriesAreStampedOnThatDay() throws Exception {
        loggedIn("1000", "METRIC");
        HomeActivity home = (HomeActivity) start().getCurrentActivity();
        // Switching to yesterday makes later logs carry yesterday's date.
        shadowOf(home).clickMenuItem(R.id.action_yesterday);
        home.findViewById(R.id.floatingActionButton1000).performClick();
        waitForArc();
        // One millisecond before today's midnight is the last instant of yesterday, which gives
        // yesterday's date string.
        String yesterday = TimestampClass.convertDate(String.valueOf(TimestampClass.getStartOfDayInMillis() - 1));
        assertEquals(yesterday, TimestampClass.convertDate(HomeActivity.db.getAllDietItems().get(0).getTimestamp()));

        shadowOf(home).clickMenuItem(R.id.action_today);
        // Back on today, yesterday's entry is not listed and the arc reads 0.
        assertEquals(0, HomeActivity.list.size());
        assertEquals(0, ((DonutProgress) home.findViewById(R.id.arc_progress)).getProgress());
        shadowOf(home).clickMenuItem(R.id.action_custom_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // The date picker is set to yesterday. Confirming it reloads yesterday's 1000 ml, which is
        // the whole 1000 ml target, so the arc reads 100.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, HomeActivity.list.size());
        assertEquals(1000f, HomeActivity.list.get(0).getQty(), 0f);
        assertEquals(100, ((DonutProgress) home.findViewById(R.id.arc_progress)).getProgress());
        // Yesterday's target met is no achievement of today's.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDeleteOrADaySwitchWhileTheArcMovesLeavesItAtTheDaysShare() throws Exception {
        HomeActivity home = startHome("METRIC");
        DonutProgress arc = (DonutProgress) home.findViewById(R.id.arc_progress);
        home.findViewById(R.id.floatingActionButton1000).performClick();
        waitForArc();
        home.findViewById(R.id.floatingActionButton600).performClick();
        // The 600 ml tap is still animating when the first item, the 1000 ml entry, is deleted.
        // The arc must end at the remaining share, 600 / 2500 = 24 percent, and the isEnabled flag
        // must be true again afterwards.
        HomeActivity.deleteItem(HomeActivity.list.get(0), 0);
        waitForArc();
        assertEquals(24, arc.getProgress());
        assertTrue(HomeActivity.isEnabled);

        home.findViewById(R.id.floatingActionButton1000).performClick();
        // A day switch during the animation must also leave the arc at that day's share, which is
        // 0 for an empty yesterday.
        shadowOf(home).clickMenuItem(R.id.action_yesterday);
        waitForArc();
        assertEquals(0, arc.getProgress());
    }

    @Test
    public void roundingIsHalfUpAtTheGivenScale() {
        // At two places, 1.234 rounds to 1.23 and 1.236 rounds up to 1.24.
        assertEquals(1.23f, HomeActivity.round(1.234f, 2), 0f);
        assertEquals(1.24f, HomeActivity.round(1.236f, 2), 0f);
        assertEquals(1.3f, HomeActivity.round(1.26f, 0), 0f);
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches every view in the window for the given text, including views the tour overlay
        // adds.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void firstRunTourAndRowHintShowOnce() throws Exception {
        loggedIn("2500", "METRIC");
        // Clearing the loggedintut flag makes the first-run tour show again on the next start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("loggedintut", false).commit();
        HomeActivity home = (HomeActivity) start().getCurrentActivity();
        // Three idles let each round of posted UI work run, since the tour's overlay appears after
        // nested posts.
        idle();
        idle();
        idle();
        assertTrue(shows(home, "Click Here to add Water"));
        ArrayList<View> next = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(next, "Next", View.FIND_VIEWS_WITH_TEXT);
        // Next moves the tour to its second step, which points at the progress tab.
        next.get(0).performClick();
        idle();
        idle();
        idle();
        assertFalse(shows(home, "Click Here to add Water"));
        assertTrue(shows(home, "Click Here to see Your Progress"));

        home.findViewById(R.id.floatingActionButton300).performClick();
        waitForArc();
        idle();
        // After the first entry is logged, a one-time hint is shown on its row.
        assertTrue(shows(home, "Click to edit/delete Water"));
        // A new start must show neither the tour nor the row hint again, because both are
        // remembered as already seen.
        HomeActivity again = (HomeActivity) start().getCurrentActivity();
        idle();
        idle();
        idle();
        assertFalse(shows(again, "Click Here to add Water"));
        assertFalse(shows(again, "Click to edit/delete Water"));
    }
}
