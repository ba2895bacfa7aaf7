/*
 * Shows the saved reminders in a RecyclerView and lets the user switch reminder notifications on
 * or off and add new reminders. The switch state lives in the SHOW_NOTIFICATIONS_SWITCH
 * preference, which defaults to on. Each toggle cancels ShowNotificationJob's jobs, schedules the
 * periodic job again when switched on, and shows or hides the list. Reminders are parsed from the
 * same REMINDER_LIST JSON that NotificationTime writes, into the list instance held by
 * ReminderAdapter.
 */
package com.taltanex.water.notifications.reminder_list;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.bhati.water.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.taltanex.water.notifications.jobs.ShowNotificationJob;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReminderActivity extends AppCompatActivity {

    RecyclerView recyclerViewRA;
    Switch switchRA;
    ReminderAdapter reminderAdapter;
    List<ReminderItem> reminderItemList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_activity);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Reminder");

        recyclerViewRA = (RecyclerView) findViewById(R.id.recyclerViewRA);
        switchRA = (Switch) findViewById(R.id.switchRA);
        // The adapter keeps this same list object, so loadReminders can fill it and then call
        // notifyDataSetChanged.
        reminderItemList = new ArrayList<>();

        recyclerViewRA.setHasFixedSize(true);
        recyclerViewRA.setLayoutManager(new LinearLayoutManager(this));
        reminderAdapter = new ReminderAdapter(reminderItemList, this);
        recyclerViewRA.setAdapter(reminderAdapter);


        final SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
        // This one editor is captured by the switch listener and reused for every toggle.
        final SharedPreferences.Editor editor = SP.edit();

        boolean show_notifications = SP.getBoolean("SHOW_NOTIFICATIONS_SWITCH", true);

        if (show_notifications) {

            // The checked state is set before the listener is attached, so opening the screen
            // neither cancels nor reschedules jobs.
            switchRA.setChecked(true);
            recyclerViewRA.setVisibility(View.VISIBLE);
        } else {

            switchRA.setChecked(false);
            recyclerViewRA.setVisibility(View.INVISIBLE);
        }

        switchRA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Cancelling before scheduling stops a second periodic job from being added
                    // each time the switch is turned on.
                    ShowNotificationJob.cancelJobs();
                    ShowNotificationJob.schedulePeriodic();
                    recyclerViewRA.setVisibility(View.VISIBLE);

                    editor.putBoolean("SHOW_NOTIFICATIONS_SWITCH", true);
                    editor.commit();
                } else{
                    ShowNotificationJob.cancelJobs();
                    // INVISIBLE keeps the list's layout space, unlike GONE.
                    recyclerViewRA.setVisibility(View.INVISIBLE);

                    editor.putBoolean("SHOW_NOTIFICATIONS_SWITCH", false);
                    editor.commit();
                }
            }
        });

        loadReminders();
    }
    void loadReminders(){
        final  SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);

        boolean initialized = SP.getBoolean("initialized", false);
        // saveArrayListData writes the initialized flag together with REMINDER_LIST, so once the
        // flag is set the parse returns a list rather than null. The JSON is parsed twice here,
        // once for the check and once for the copy.
        if (initialized && !loadArrayList().isEmpty()) {
            // Appends to the list; it runs once from onCreate, when the list is still empty.
            reminderItemList.addAll(loadArrayList());
            reminderAdapter.notifyDataSetChanged();
        }
    }
    ArrayList<ReminderItem> loadArrayList() {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);

        // The "null" default parses to a null list when nothing has been saved.
        String json = SP.getString("REMINDER_LIST", "null");

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<ArrayList<ReminderItem>>() {}.getType();

        return gson.fromJson(json, type);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_item_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_add:
                // The add menu action hands the work to ReminderAdapter.addReminder.
                reminderAdapter.addReminder();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back instead of going to a parent activity.
        onBackPressed();
        return true;
    }
}
