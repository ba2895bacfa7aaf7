/*
 * Exercises the reminder list and its scheduling. ReminderActivity adds, checks, deletes and
 * switches reminders, which are saved through NotificationTime and scheduled as JobManager jobs.
 * ShowNotificationJob posts the reminder notification. ReminderAdapter.checkIntervals and
 * NotificationTime.getNextAlarmTime are also called directly. Reminders must be at least 16
 * minutes apart on any shared day, and a reminder is due next only if it is today and within 16
 * minutes. Scheduled jobs run by firing alarms and starting the PlatformAlarmService intents they
 * produce by hand.
 */
package com.taltanex.water.notifications.reminder_list;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;

import com.bhati.water.R;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.util.JobApi;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.taltanex.water.StartedApp;
import com.taltanex.water.calculator.WaterCalculatorActivity;
import com.taltanex.water.notifications.jobs.ShowNotificationJob;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends StartedApp {

    /**
     * Sets the latest TimePickerDialog to the given time, confirms it and lets the main looper run
     * the result.
     */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private int scheduledReminderJobs() {
        // Counts the pending JobManager requests tagged job_tag, the jobs backing the reminder
        // list.
        return JobManager.instance().getAllJobRequestsForTag("job_tag").size();
    }

    @Test
    public void remindersAreAddedCheckedDeletedAndSwitchedOff() {
        loggedIn("2500", "METRIC");
        // Creates the default reminders. The list then shows 9 of them, including one at 10:00.
        WaterCalculatorActivity.setReminders(app);
        shadowOf(start().getCurrentActivity()).clickMenuItem(R.id.action_reminder);
        ReminderActivity reminders = followStartedActivity();
        RecyclerView list = (RecyclerView) reminders.findViewById(R.id.recyclerViewRA);
        assertEquals(9, list.getAdapter().getItemCount());

        shadowOf(reminders).clickMenuItem(R.id.action_add);
        pickTime(10, 10);
        // 10:10 is only 10 minutes from 10:00 on a shared day, so it is refused with a toast.
        assertEquals("Interval must be at least of 16 min from 10:00 on the same day", ShadowToast.getTextOfLatestToast());
        shadowOf(reminders).clickMenuItem(R.id.action_add);
        pickTime(10, 40);
        // 10:40 passes the check, and a day picker follows. Unticking Sunday stores the new
        // reminder without Sunday.
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) days.findViewById(R.id.cbSunday)).setChecked(false);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The saved list holds the new reminder at index 1.
        ReminderItem added = NotificationTime.loadArrayList(app).get(1);
        assertEquals(40, added.min);
        assertFalse(added.sunday);
        assertTrue(added.monday);
        assertEquals(10, list.getAdapter().getItemCount());
        idle();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.popupMenuRI).performClick();
        idle();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        idle();
        assertEquals("Deleted : 10:00", ShadowToast.getTextOfLatestToast());
        assertEquals(9, NotificationTime.loadArrayList(app).size());
        // After the delete a single job_tag request remains pending.
        assertEquals(1, scheduledReminderJobs());

        ((Switch) reminders.findViewById(R.id.switchRA)).setChecked(false);
        // Turning the switch off cancels the reminder jobs and stores false under
        // SHOW_NOTIFICATIONS_SWITCH.
        assertEquals(0, scheduledReminderJobs());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("SHOW_NOTIFICATIONS_SWITCH", true));
    }

    private void runDueJobs() throws InterruptedException {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Iterates over a copy because firing an alarm can change the scheduled alarm list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
            shadowOf(alarms).fireAlarm(alarm);
        }
        idle();
        // Jobs forced onto the V_14 API run through PlatformAlarmService, so each such started
        // intent is started as a service. Other started services are dropped.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
            if (service.getComponent().getClassName().equals(PlatformAlarmService.class.getName())) {
                Robolectric.buildService(PlatformAlarmService.class, service).create().startCommand(0, 1);
            }
        }
        // Half a second lets the job threads finish before the main looper runs what they posted.
        Thread.sleep(500);
        idle();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void reminderDueSoonPostsANotificationWhileTheSwitchIsOn() throws Exception {
        loggedIn("2500", "METRIC");
        start();
        // The V_14 API schedules through AlarmManager, which runDueJobs can fire.
        JobManager.instance().forceApi(JobApi.V_14);
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        // One reminder ten minutes from now on every day is saved before scheduling.
        NotificationTime.saveArrayListData(Arrays.asList(new ReminderItem(soon.get(Calendar.HOUR_OF_DAY),
                soon.get(Calendar.MINUTE), true, true, true, true, true, true, true)), app);
        ShowNotificationJob.schedulePeriodic();

        // The first run of the periodic job schedules one notification_job_tag job for the near
        // reminder, and the second run posts the notification.
        runDueJobs();
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("notification_job_tag").size());
        runDueJobs();
        assertEquals(1, posted().size());
        assertEquals("It's time to fill your Tank!", posted().get(0).extras.getString(Notification.EXTRA_TEXT));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SHOW_NOTIFICATIONS_SWITCH", false).commit();
        // With the switch off, two more runs post nothing new.
        runDueJobs();
        runDueJobs();
        assertEquals(1, posted().size());
    }

    @Test
    public void remindersConflictWithin16MinutesOnASharedDay() {
        // Fires at 8:00 on the first five day flags. weekdays shares the fifth flag with it, while
        // weekend only sets the last two.
        ReminderItem eight = new ReminderItem(8, 0, true, true, true, true, true, false, false);
        ReminderAdapter adapter = new ReminderAdapter(new ArrayList<>(Arrays.asList(eight)), null);
        ReminderItem weekdays = new ReminderItem(8, 16, false, false, false, false, true, false, false);
        ReminderItem weekend = new ReminderItem(8, 16, false, false, false, false, false, true, true);
        // 8:16 is exactly 16 minutes away on a shared day and still conflicts, so the conflicting
        // reminder is returned.
        assertEquals(eight, adapter.checkIntervals(8, 16, weekdays, -1));
        // At 8:17 there is no conflict and the result is null.
        assertNull(adapter.checkIntervals(8, 17, weekdays, -1));
        // Without a shared day the times may be closer than 16 minutes.
        assertNull(adapter.checkIntervals(8, 5, weekend, -1));
        // Passing the reminder's own index 0 skips it, so editing a reminder does not conflict
        // with itself.
        assertNull(adapter.checkIntervals(8, 5, eight, 0));
    }

    @Test
    public void nextAlarmIsTheFirstReminderOfTodayWithin16Minutes() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK);
        List<ReminderItem> reminders = new ArrayList<>();
        // Reminders 5 minutes ago, in 10 minutes and in 20 minutes, all on every day.
        for (int minutes : new int[]{-5, 10, 20}) {
            Calendar at = (Calendar) now.clone();
            at.add(Calendar.MINUTE, minutes);
            reminders.add(new ReminderItem(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE),
                    true, true, true, true, true, true, true));
        }
        NotificationTime.saveArrayListData(reminders, app);
        long next = NotificationTime.getNextAlarmTime(app);
        // The result is the time until the 10 minute reminder. Seconds already past in the current
        // minute make it a little under 10 minutes, so it is greater than 9 minutes and at most
        // 10.
        assertTrue(next > 9 * 60000 && next <= 10 * 60000);

        // Clearing only today's flag on the 10 minute reminder leaves the 20 minute one. It is
        // beyond 16 minutes, so nothing is due and -1 is returned.
        reminders.get(1).monday = today != Calendar.MONDAY;
        reminders.get(1).tuesday = today != Calendar.TUESDAY;
        reminders.get(1).wednesday = today != Calendar.WEDNESDAY;
        reminders.get(1).thursday = today != Calendar.THURSDAY;
        reminders.get(1).friday = today != Calendar.FRIDAY;
        reminders.get(1).saturday = today != Calendar.SATURDAY;
        reminders.get(1).sunday = today != Calendar.SUNDAY;
        NotificationTime.saveArrayListData(reminders, app);
        assertEquals(-1, NotificationTime.getNextAlarmTime(app));
    }
}
