/*
 * Runs the water calculator as a four-slide AppIntro wizard and finishes it when Save is pressed.
 * The done handler writes the answers gathered in CalculatorConfig to the default
 * SharedPreferences. It then starts a background task that builds the reminder list from the
 * chosen window, reschedules the notification job and logs the answers to analytics. When that
 * task ends, it opens HomeFeedTabActivity and closes this activity.
 */
package com.taltanex.water.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.paolorotolo.appintro.AppIntro;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltanex.water.HomeFeedTabActivity;
import com.taltanex.water.MainApp;
import com.taltanex.water.notifications.jobs.ShowNotificationJob;
import com.taltanex.water.notifications.reminder_list.NotificationTime;
import com.taltanex.water.notifications.reminder_list.ReminderItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WaterCalculatorActivity extends AppIntro {

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setColorTransitionsEnabled(true);
        // With Skip hidden, the wizard ends only through the done button, labelled SAVE.
        showSkipButton(false);
        setDoneText("SAVE");
        setSeparatorColor(0);
        addSlide(new ZeroFragment());
        addSlide(new FirstFragment());
        addSlide(new SecondFragment());
        addSlide(new FinalFragment());

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Every answer is stored as a string, including weight, age and quantity, so readers must
        // parse them back; the boolean under LOGGEDIN_SHARED_PREF is set to true with them. commit
        // writes synchronously before the background task starts.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CalculatorConfig.WEIGHT_KEY, String.valueOf(CalculatorConfig.WEIGHT));
        editor.putString(CalculatorConfig.UNIT_KEY, CalculatorConfig.UNIT);
        editor.putString(CalculatorConfig.WEATHER_KEY, CalculatorConfig.WEATHER);
        editor.putString(CalculatorConfig.GENDER_KEY, CalculatorConfig.GENDER);
        editor.putString(CalculatorConfig.WATER_QUANTITY_KEY, String.valueOf(CalculatorConfig.WATER_QUANTITY));
        editor.putString(CalculatorConfig.AGE_KEY, String.valueOf(CalculatorConfig.AGE));
        editor.putBoolean(CalculatorConfig.LOGGEDIN_SHARED_PREF, true);
        editor.commit();
        new backWaterCalcOperation(WaterCalculatorActivity.this).execute("");


    }

    /**
     * Keeps reminder setup and analytics off the main thread. onPreExecute adds a small centred
     * progress bar to the activity's content, doInBackground does the work, and onPostExecute
     * hides the bar and opens HomeFeedTabActivity. The bar lives in the activity's field, shared
     * by these steps.
     */
    class backWaterCalcOperation extends AsyncTask<String, Void, String> {
        private Activity context;

        public backWaterCalcOperation(Activity context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... arg0) {
            setReminders(context);
            MainApp.getInstance().trackEvent("User Data", "weight", "" + CalculatorConfig.WEIGHT);
            MainApp.getInstance().trackEvent("User Data", "age", "" + CalculatorConfig.AGE);
            MainApp.getInstance().trackEvent("User Data", "gender", "" + CalculatorConfig.GENDER);
            MainApp.getInstance().trackEvent("User Data", "unit", "" + CalculatorConfig.UNIT);

            FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(context);

                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                mFirebaseAnalytics.setMinimumSessionDuration(200);
                Bundle bundle = new Bundle();
                bundle.putString("weight", "" + CalculatorConfig.WEIGHT);
                bundle.putString("age", "" + CalculatorConfig.AGE);
                bundle.putString("gender", "" + CalculatorConfig.GENDER);
                bundle.putString("unit", "" + CalculatorConfig.UNIT);
                mFirebaseAnalytics.logEvent("login",bundle);

            return ("Executed");
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.INVISIBLE);
            Intent i = new Intent(context, HomeFeedTabActivity.class);
            context.startActivity(i);
            context.finish();
        }

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addContentView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Builds one reminder per interval starting at the start time, saving the growing list after
     * each addition, then cancels and reschedules the periodic notification job. The end hour is
     * inclusive and only hours are compared: with the defaults 10:00, 90 and 22, reminders fall at
     * 10:00, 11:30, 13:00, 14:30, 16:00, 17:30, 19:00, 20:30 and 22:00, and the loop stops at
     * 23:30.
     */
    public static void setReminders(Context context) {
        ArrayList<ReminderItem> reminderItemList = new ArrayList<>();
        try {
            // Minutes are not zero-padded, giving for example "10:0", which the HH:mm parser still
            // reads as 10:00.
            String myTime = CalculatorConfig.REMINDER_START_TIME_HOUR + ":" + CalculatorConfig.REMINDER_START_TIME_MIN;
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date d = df.parse(myTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            while (cal.getTime().getHours() <= CalculatorConfig.REMINDER_END_TIME_HOUR) {
                ReminderItem reminderItem = new ReminderItem(cal.getTime().getHours(), cal.getTime().getMinutes(), true, true, true, true, true, true, true);
                reminderItemList.add(reminderItem);
                NotificationTime.saveArrayListData(reminderItemList, context);
                cal.add(Calendar.MINUTE, CalculatorConfig.REMINDER_TIME_INTERVAL_MIN);
            }
            ShowNotificationJob.cancelJobs();
            ShowNotificationJob.schedulePeriodic();
        } catch (Exception e) {
            // fallback schedule when the configured start time can't be parsed
            for (int i = 0; i < 12; i++) {
                // Twelve items with minute 0 are saved one by one, and the job is still cancelled
                // and rescheduled as on the normal path.
                ReminderItem reminderItem = new ReminderItem(10 * i, 0, true, true, true, true, true, true, true);
                reminderItemList.add(reminderItem);
                NotificationTime.saveArrayListData(reminderItemList, context);
            }
            ShowNotificationJob.cancelJobs();
            ShowNotificationJob.schedulePeriodic();
            Log.e("exception", e.getMessage());
        }

    }
}
