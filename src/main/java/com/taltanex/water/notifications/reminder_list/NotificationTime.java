/*
 * Stores the reminder list as JSON in default shared preferences and works out how soon the next
 * reminder is due. saveArrayListData sorts the list by time of day before writing it and also sets
 * an initialized flag. loadArrayList reads the list back and yields null when nothing has been
 * saved. getNextAlarmTime walks the loaded reminders in their saved order and, for each reminder
 * enabled today according to checkDayIncluded, tests whether today's hour and minute fall inside
 * the window starting now.
 */
package com.taltanex.water.notifications.reminder_list;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.notifications.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationTime {
    Context context;

    // Milliseconds until the first reminder due today within the next 16 minutes, or -1 if none
    public static long getNextAlarmTime(Context context) {

        long currentTimestamp;
        long alarmTime = -1;
        ArrayList<ReminderItem> reminderItemList = loadArrayList(context);
        if(!(reminderItemList == null || reminderItemList.isEmpty())) {
            for (ReminderItem reminder : reminderItemList) {

                Calendar c = Calendar.getInstance();
                currentTimestamp = c.getTimeInMillis();

                Calendar todayReminderTime = Calendar.getInstance();
                // Only the hour and minute are replaced, so the date, seconds and milliseconds
                // stay those of the current moment.
                todayReminderTime.set(Calendar.HOUR_OF_DAY, reminder.hour);
                todayReminderTime.set(Calendar.MINUTE, reminder.min);

                if (checkDayIncluded(reminder)) {

                    // Example: now 10:00 with a reminder at 10:10 gives 600000 ms; a reminder at
                    // 09:55 lies in the past and is skipped. Lists saved through saveArrayListData
                    // are sorted by time, so break keeps the earliest match.
                    if (todayReminderTime.getTimeInMillis() >= currentTimestamp &&
                            todayReminderTime.getTimeInMillis() <= (Config.TIME_PERIOD_MIN * 60 * 1000) + currentTimestamp) {

                        alarmTime = todayReminderTime.getTimeInMillis() - currentTimestamp;
                        break;
                    }
                }
            }
        }
        return alarmTime;
    }
    /**
     * Maps the day name from TimestampClass.convertDayName to the matching weekday flag, ignoring
     * case; a name that matches none of the seven yields false.
     */
    static boolean checkDayIncluded(ReminderItem reminderItem){

        Calendar c = Calendar.getInstance();
        long currentTimestamp = c.getTimeInMillis();
        String todayDayName  = TimestampClass.convertDayName(String.valueOf(currentTimestamp));

        return (todayDayName.equalsIgnoreCase("Monday")) ? reminderItem.monday:
                (todayDayName.equalsIgnoreCase("Tuesday")) ? reminderItem.tuesday:
                        (todayDayName.equalsIgnoreCase("Wednesday")) ? reminderItem.wednesday:
                                (todayDayName.equalsIgnoreCase("thursday")) ? reminderItem.thursday:
                                        (todayDayName.equalsIgnoreCase("friday")) ? reminderItem.friday:
                                                (todayDayName.equalsIgnoreCase("saturday")) ? reminderItem.saturday:
                                                        (todayDayName.equalsIgnoreCase("sunday")) && reminderItem.sunday;

    }
    static int formatTime(int hr, int min){

        // Packs the time into one comparable number, for example 9:05 becomes "0905" and then 905,
        // and 13:30 becomes 1330.
        return Integer.parseInt(String.format("%02d%02d", hr, min));
    }
    static ArrayList<ReminderItem> loadArrayList(Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);

        // The default is the JSON literal null, which Gson parses to a null list, so callers must
        // handle null as well as empty.
        String json = SP.getString("REMINDER_LIST", "null");

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<ArrayList<ReminderItem>>() {}.getType();

        return gson.fromJson(json, type);
    }
    public static void saveArrayListData(List<ReminderItem> reminderItemList, Context context) {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = SP.edit();
        // The flag is written in the same commit as the list, so it is only true once a list has
        // been saved.
        editor.putBoolean("initialized", true);

        Gson gson = new Gson();

        // Sorts the caller's list in place, so the caller also sees the new order;
        // Collections.sort is stable, so reminders at equal times keep their relative order.
        Collections.sort(reminderItemList, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem r1, ReminderItem r2) {

                Integer h1 = formatTime(r1.getHour(), r1.getMin());
                Integer h2 =  formatTime(r2.getHour(), r2.getMin());

                return h1.compareTo(h2);
            }
        });

        String json = gson.toJson(reminderItemList);
        editor.putString("REMINDER_LIST", json);
        // commit() writes synchronously before returning.
        editor.commit();
    }
}
