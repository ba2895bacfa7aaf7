package com.taltanex.water.notifications;

public class Config {

    //notifications variables
    public static final String TAG_SHOW_NOTIFICATIONS_SWITCH = "SHOW_NOTIFICATIONS_SWITCH";

    public static final String TAG_REMINDER_LIST = "REMINDER_LIST";

    //rating the app
    public static final String TAG_APP_LIKED = "APP_LIKED";
    public static final String TAG_APP_RATED = "APP_RATED";

    //time for reminders
    public static final int TIME_PERIOD_MIN = 16;

    /**
     * Window from 9:30 to 22:00. At a 90-minute interval that gives 9:30, 11:00, 12:30 and so on.
     */
    public static final int REMINDER_START_TIME_HOUR = 9; //24 hour format
    public static final int REMINDER_START_TIME_MIN = 30;
    public static final int REMINDER_END_TIME_HOUR = 22; //24 hour format
    public static final int REMINDER_TIME_INTERVAL_MIN = 90; // interval between each reminder in minutes
}
