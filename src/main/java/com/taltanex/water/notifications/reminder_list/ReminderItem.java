/*
 * Holds one reminder: an hour and minute plus a flag for each weekday on which it fires. The copy
 * constructor and setReminderItem both copy all nine fields, so a snapshot can be taken before an
 * edit and later written back into the same object in place.
 */
package com.taltanex.water.notifications.reminder_list;

public class ReminderItem {



    /**
     * Nothing in this class checks the range of hour or min.
     */
    public int hour, min;
    boolean monday;
    public boolean tuesday,wednesday,thursday,friday,saturday,sunday;

    public int getHour() {
         return hour;
    }

    public int getMin() {
         return min; 
    }

    public ReminderItem()
    {

    }

    /**
     * Makes an independent snapshot, so later edits to the source item leave it unchanged.
     */
    public ReminderItem(ReminderItem reminderItem)
    {
        hour = reminderItem.hour;
        min = reminderItem.min;
        monday = reminderItem.monday;
        tuesday = reminderItem.tuesday;
        wednesday = reminderItem.wednesday;
        thursday = reminderItem.thursday;
        friday = reminderItem.friday;
        saturday = reminderItem.saturday;
        sunday = reminderItem.sunday;
    }

    /**
     * Overwrites this object in place, so any code holding a reference to it, such as the list,
     * sees the restored values.
     */
    public void setReminderItem(ReminderItem reminderItem)
    {
        hour = reminderItem.hour;
        min = reminderItem.min;
        monday = reminderItem.monday;
        tuesday = reminderItem.tuesday;
        wednesday = reminderItem.wednesday;
        thursday = reminderItem.thursday;
        friday = reminderItem.friday;
        saturday = reminderItem.saturday;
        sunday = reminderItem.sunday;
    }

    public ReminderItem(int hour, int min, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday)
    {
        this.hour = hour;
        this.min = min;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

}
