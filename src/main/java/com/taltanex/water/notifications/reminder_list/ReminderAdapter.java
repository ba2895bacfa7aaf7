/*
 * Shows the saved water reminders as a list of cards and lets the user add, retime, change the
 * days of, or delete each one. Each change follows the same path: a popup menu or picker dialog
 * edits a ReminderItem in the shared list, checkIntervals rejects a time that comes too close to
 * another reminder on a shared weekday, and saveAndRefresh then stores the list, redraws the rows
 * and reschedules the notification job. The list passed in is the only state, and every dialog
 * reads and changes it directly.
 */
package com.taltanex.water.notifications.reminder_list;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bhati.water.R;
import com.taltanex.water.notifications.Config;
import com.taltanex.water.notifications.jobs.ShowNotificationJob;

import java.util.Calendar;
import java.util.List;

/**
 * Binds one card per ReminderItem; the row count is always the current size of the shared list.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder>
{
    /**
     * This is the caller's own list object rather than a copy, so adds, removals and edits made
     * here change it for the caller too.
     */
    private List<ReminderItem> list;
    /**
     * An Activity is needed rather than a plain Context, because showDays calls getLayoutInflater
     * on it and the dialogs and popups are attached to it.
     */
    private Activity context;

    public ReminderAdapter(List<ReminderItem> list, Activity context)
    {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false keeps the RecyclerView in charge of attaching the inflated row to the
        // parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final ReminderItem reminderItem = list.get(position);

        // Zero-padded 24-hour text, so hour 7 and minute 5 show as "07:05".
        holder.textViewRITime.setText(String.format("%02d:%02d", reminderItem.hour, reminderItem.min));
        setTextChecked(holder.textViewRIMonday, reminderItem.monday);
        setTextChecked(holder.textViewRITuesday, reminderItem.tuesday);
        setTextChecked(holder.textViewRIWednesday, reminderItem.wednesday);
        setTextChecked(holder.textViewRIThursday, reminderItem.thursday);
        setTextChecked(holder.textViewRIFriday, reminderItem.friday);
        setTextChecked(holder.textViewRISaturday, reminderItem.saturday);
        setTextChecked(holder.textViewRISunday, reminderItem.sunday);

        // The card and the menu icon both open the same menu, using the position captured when
        // this row was bound.
        holder.cardViewRI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopup(holder,reminderItem,position);
            }
        });
        holder.popupMenuRI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopup(holder,reminderItem,position);
            }
        });
    }

    void showMenuPopup(final ViewHolder holder, final ReminderItem reminderItem, final int position)
    {
        // The popup is anchored to the menu icon even when the click came from the card.
        PopupMenu popup = new PopupMenu(context, holder.popupMenuRI);
        popup.getMenuInflater().inflate(R.menu.reminder_menu, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId())
                {
                    case R.id.time_change:
                        // The picker opens at the reminder's current time, in 24-hour mode.
                        int hour = reminderItem.hour;
                        int minute = reminderItem.min;

                        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                                // The reminder's own index is skipped so it does not clash with
                                // itself, and the conflict test uses its current days.
                                ReminderItem conflictingItem = checkIntervals(selectedHour,selectedMinute,reminderItem,position);

                                if(conflictingItem == null)
                                {
                                    // The row text is updated at once, then the item's fields, and
                                    // then saveAndRefresh stores the list and redraws every row.
                                    holder.textViewRITime.setText(String.format("%02d:%02d",selectedHour,selectedMinute));
                                    reminderItem.hour = selectedHour;
                                    reminderItem.min = selectedMinute;
                                    saveAndRefresh();
                                }
                                else
                                {
                                    // When there is a conflict, the item keeps its old time and
                                    // only a message is shown.
                                    Toast.makeText(context, "Interval must be at least of 16 min from " + String.format("%02d:%02d", conflictingItem.hour, conflictingItem.min) + " on the same day", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }, hour,minute, true);//Yes 24 hour time
                        mTimePicker.setTitle("Select Time");
                        mTimePicker.show();
                        break;

                    case R.id.dates_change:
                        showDays(reminderItem,position);
                        break;
                    case R.id.delete:
                        // The message is built before remove() runs, because after the removal
                        // this index holds the next item or nothing at all.
                        Toast.makeText(context, "Deleted : "+String.format("%02d:%02d",list.get(position).hour,list.get(position).min), Toast.LENGTH_SHORT).show();
                        list.remove(position);
                        saveAndRefresh();

                    break;

                }

                // Returning true marks each menu click as handled.
                return true;
            }
        });


    }

    /**
     * Returns the first other reminder in list order whose time is within Config.TIME_PERIOD_MIN
     * minutes of the chosen time and that shares a weekday with reminderItem, or null if there is
     * none; pos is the index to skip, and -1 skips nothing.
     */
    ReminderItem checkIntervals(int selectedHour, int selectedMinute, ReminderItem reminderItem, int pos)
    {
        // Both times are placed on today's date and only hour and minute differ, so times on
        // either side of midnight do not wrap: 23:55 and 00:05 come out 1430 minutes apart.
        Calendar newReminderTime = Calendar.getInstance();
        newReminderTime.set(Calendar.HOUR_OF_DAY, selectedHour);
        newReminderTime.set(Calendar.MINUTE, selectedMinute);

        ReminderItem otherReminderItem;
        // The days are read from a copy of the item passed in, taken before the loop starts.
        ReminderItem oldReminderItem = new ReminderItem(reminderItem);

        for (int i = 0; i < list.size(); i++)
        {
            otherReminderItem = list.get(i);

            // A copy, so the seconds and milliseconds of both times are the same.
            Calendar otherReminderTime = (Calendar) newReminderTime.clone();
            otherReminderTime.set(Calendar.HOUR_OF_DAY, otherReminderItem.hour);
            otherReminderTime.set(Calendar.MINUTE, otherReminderItem.min);

            // For example, 08:00 against 08:10 gives 600000 ms, which conflicts if that is at most
            // TIME_PERIOD_MIN × 60000 and the two items share any weekday; a gap exactly equal to
            // the period also counts as a conflict, because the test uses <=.
            if(i!=pos && Math.abs(newReminderTime.getTimeInMillis() - otherReminderTime.getTimeInMillis()) <= Config.TIME_PERIOD_MIN * 60 * 1000 && checkReminderConflict(oldReminderItem,otherReminderItem))
            {
                return otherReminderItem;
            }

        }

        return null;

    }

    /**
     * Opens a time picker set to the current clock time; the chosen time becomes a new reminder
     * that is active on all seven days.
     */
    void addReminder()
    {
        Calendar calendar = Calendar.getInstance();

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                ReminderItem reminderItem = new ReminderItem(selectedHour,selectedMinute,true, true, true, true, true, true, true);

                // showDays only opens the days dialog and returns at once, so the check and add
                // below run first, and the dialog's DONE handler later finds the item already in
                // the list.
                showDays(reminderItem, -1);

                // Passing -1 skips no index, because the new item is not yet in the list; with all
                // days on, any other reminder near this time conflicts.
                ReminderItem conflictingItem = checkIntervals(selectedHour,selectedMinute,reminderItem,-1);

                if(conflictingItem == null)
                {
                    list.add(reminderItem);
                    saveAndRefresh();
                }
                else
                {
                    Toast.makeText(context, "Interval must be at least of 16 min from " + String.format("%02d:%02d", conflictingItem.hour, conflictingItem.min) + " on the same day", Toast.LENGTH_SHORT).show();
                }

            }
        }, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE), true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * True when the two reminders share at least one weekday; the time of day is not looked at
     * here.
     */
    boolean checkReminderConflict(ReminderItem reminderItem1, ReminderItem reminderItem2)
    {
        return (reminderItem1.monday && reminderItem2.monday) ||
                (reminderItem1.tuesday && reminderItem2.tuesday) ||
                (reminderItem1.wednesday && reminderItem2.wednesday) ||
                (reminderItem1.thursday && reminderItem2.thursday) ||
                (reminderItem1.friday && reminderItem2.friday) ||
                (reminderItem1.saturday && reminderItem2.saturday) ||
                (reminderItem1.sunday && reminderItem2.sunday);
    }

    void showDays(final ReminderItem reminderItem, final int position)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();

        // Inflating with a null root is enough here, because the view is handed to the dialog
        // builder, which attaches it.
        final View dialog_layout = inflater.inflate(R.layout.days_dialog, null);

        final CheckBox cbMonday = (CheckBox) dialog_layout.findViewById(R.id.cbMonday);
        final CheckBox cbTuesday = (CheckBox) dialog_layout.findViewById(R.id.cbTuesday);
        final CheckBox cbWednesday = (CheckBox) dialog_layout.findViewById(R.id.cbWednesday);
        final CheckBox cbThursday = (CheckBox) dialog_layout.findViewById(R.id.cbThursday);
        final CheckBox cbFriday = (CheckBox) dialog_layout.findViewById(R.id.cbFriday);
        final CheckBox cbSaturday = (CheckBox) dialog_layout.findViewById(R.id.cbSaturday);
        final CheckBox cbSunday = (CheckBox) dialog_layout.findViewById(R.id.cbSunday);

        cbMonday.setChecked(reminderItem.monday);
        cbTuesday.setChecked(reminderItem.tuesday);
        cbWednesday.setChecked(reminderItem.wednesday);
        cbThursday.setChecked(reminderItem.thursday);
        cbFriday.setChecked(reminderItem.friday);
        cbSaturday.setChecked(reminderItem.saturday);
        cbSunday.setChecked(reminderItem.sunday);

        builder.setView(dialog_layout).setPositiveButton("DONE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int j) {

                // A snapshot of the item is taken before the checkboxes overwrite its days, so the
                // old days can be put back if there is a conflict.
                ReminderItem reminderItemTemp = new ReminderItem(reminderItem);

                reminderItem.monday = cbMonday.isChecked();
                reminderItem.tuesday = cbTuesday.isChecked();
                reminderItem.wednesday = cbWednesday.isChecked();
                reminderItem.thursday = cbThursday.isChecked();
                reminderItem.friday = cbFriday.isChecked();
                reminderItem.saturday = cbSaturday.isChecked();
                reminderItem.sunday = cbSunday.isChecked();

                // The item is checked with its new days and its unchanged time. A new reminder is
                // already in the list by now, so its own index is skipped rather than position -1.
                ReminderItem conflictingItem = checkIntervals(reminderItem.hour,reminderItem.min,reminderItem,list.indexOf(reminderItem));

                if(conflictingItem == null)
                {
                    saveAndRefresh();
                }
                else if(position!=-1)
                {
                    list.get(position).setReminderItem(reminderItemTemp);
                    Toast.makeText(context, "Interval must be at least of 16 min from " + String.format("%02d:%02d", conflictingItem.hour, conflictingItem.min) + " on the same day", Toast.LENGTH_SHORT).show();
                }

            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int j) {

                dialogInterface.dismiss();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Stores the list, redraws all rows, and then cancels the notification jobs before scheduling
     * the periodic job again, in that order.
     */
    void saveAndRefresh()
    {
        NotificationTime.saveArrayListData(list, context);
        notifyDataSetChanged();

        ShowNotificationJob.cancelJobs();
        ShowNotificationJob.schedulePeriodic();
    }
    /**
     * Colours a day label with the primary colour when the day is on, and with the translucent
     * black colour when it is off.
     */
    void setTextChecked(TextView textView, boolean isChecked)
    {
        if(isChecked)
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        else
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_trans80));
    }


    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Looks up each row's views once, so that binding a row only sets text and colours.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public CardView cardViewRI;
        public ImageView popupMenuRI;
        public TextView textViewRITime, textViewRIMonday, textViewRITuesday, textViewRIWednesday,
                textViewRIThursday, textViewRIFriday, textViewRISaturday, textViewRISunday;

        public ViewHolder(View itemView) {
            super(itemView);

            cardViewRI = (CardView) itemView.findViewById(R.id.cardViewRI);
            popupMenuRI = (ImageView) itemView.findViewById(R.id.popupMenuRI);

            textViewRITime = (TextView) itemView.findViewById(R.id.textViewRITime);
            textViewRIMonday = (TextView) itemView.findViewById(R.id.textViewRIMonday);
            textViewRITuesday = (TextView) itemView.findViewById(R.id.textViewRITuesday);
            textViewRIWednesday = (TextView) itemView.findViewById(R.id.textViewRIWednesday);
            textViewRIThursday = (TextView) itemView.findViewById(R.id.textViewRIThursday);
            textViewRIFriday = (TextView) itemView.findViewById(R.id.textViewRIFriday);
            textViewRISaturday = (TextView) itemView.findViewById(R.id.textViewRISaturday);
            textViewRISunday = (TextView) itemView.findViewById(R.id.textViewRISunday);
        }
    }
}
