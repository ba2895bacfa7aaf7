/*
 * Runs the water reminder as two cooperating jobs. A periodic job under TAG runs every
 * TIME_PERIOD_MIN minutes, asks NotificationTime for the next alarm time, and schedules an exact
 * job under TAG_NOTIFICATION for that time. The exact job posts the notification when the user's
 * switch is on and displayNotification allows it. Both requests are persisted and replace any
 * pending job with the same tag, and cancelJobs removes both.
 */
package com.taltanex.water.notifications.jobs;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;

import com.bhati.water.R;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltanex.water.HomeFeedTabActivity;
import com.taltanex.water.MainApp;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.notifications.Config;
import com.taltanex.water.notifications.reminder_list.NotificationTime;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ShowNotificationJob extends Job {

    final static String TAG = "job_tag";
    final static String TAG_NOTIFICATION = "notification_job_tag";

    /**
     * Static, so it lives only in process memory: scheduleExact sets it to true and
     * showNotification sets it to false, allowing one notification per scheduleExact call while
     * the process stays alive.
     */
    static boolean displayNotification = true;


    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        // A value of -1 means no next time is available, so nothing is scheduled; only the
        // periodic TAG run schedules, so the exact job never reschedules itself.
        long time = NotificationTime.getNextAlarmTime(getContext());
        if(time != -1 && params.getTag().equals(TAG)) {
            scheduleExact(time);
        }

        // The switch counts as on when it has never been set.
        boolean show_notifications = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(Config.TAG_SHOW_NOTIFICATIONS_SWITCH, true);
        if(params.getTag().equals(TAG_NOTIFICATION) && displayNotification && show_notifications)
            showNotification();

        return Result.SUCCESS;
    }

    public static void schedulePeriodic() {
        new JobRequest.Builder(ShowNotificationJob.TAG)
                .setPeriodic(TimeUnit.MINUTES.toMillis(Config.TIME_PERIOD_MIN))
                .setUpdateCurrent(true)
                .setPersisted(true)
                .build()
                .schedule();
    }

    public static void scheduleExact(long time) {
        // Re-arms the flag before scheduling, so the next exact run may show a notification.
        displayNotification = true;

        // setUpdateCurrent replaces a pending exact job under this tag instead of adding a second
        // one.
        new JobRequest.Builder(ShowNotificationJob.TAG_NOTIFICATION)
                .setExact(time)
                .setUpdateCurrent(true)
                .setPersisted(true)
                .build()
                .schedule();
    }

    void showNotification() {
        MainApp.getInstance().trackEvent("Notification","notification","notification");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setMinimumSessionDuration(200);
        Bundle bundle = new Bundle();
        bundle.putString("notification", TimestampClass.getDateTime());
        mFirebaseAnalytics.logEvent("notification", bundle);

        // Cleared before the notification is built, so later runs are suppressed even if a step
        // after this throws.
        displayNotification = false;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Tapping the notification opens HomeFeedTabActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, new Intent(getContext(), HomeFeedTabActivity.class), 0);

        Notification notification = new NotificationCompat.Builder(getContext())
                .setContentTitle("Water Diet")
                .setContentText("It's time to fill your Tank!")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowWhen(true)
                .setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .setLocalOnly(true)
                .build();

        // The default "1" selects the system notification sound; any other stored value is parsed
        // as a ringtone URI.
        String tone = sharedPreferences.getString("key_notifications_new_message_ringtone", "1");
        notification.sound = tone.equals("1") ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(tone);

        Boolean vibrate = sharedPreferences.getBoolean("VIBRATE", true);
        if(vibrate) {
            // The pattern waits 500 ms and then vibrates for 500 ms.
            notification.vibrate = new long[]{500, 500};
        }

        // A random id makes each notification a separate entry instead of replacing the previous
        // one.
        NotificationManagerCompat.from(getContext()).notify(new Random().nextInt(), notification);
    }

    /**
     * Cancels both the periodic and the exact requests, which stops the whole reminder chain.
     */
    public static void cancelJobs() {
        JobManager.instance().cancelAllForTag(ShowNotificationJob.TAG);
        JobManager.instance().cancelAllForTag(ShowNotificationJob.TAG_NOTIFICATION);
    }
}
