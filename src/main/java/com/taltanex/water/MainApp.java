/*
 * Holds the process-wide setup: onCreate stores the application for getInstance and registers
 * DemoJobCreator with android-job, and trackEvent is the one path from screens to Firebase
 * Analytics.
 */
package com.taltanex.water;

import android.app.Application;
import android.os.Bundle;

import com.evernote.android.job.JobManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltanex.water.notifications.jobs.DemoJobCreator;

/**
 * The application: registers the reminder jobs with android-job and hands analytics events to
 * Firebase Analytics.
 */
public class MainApp extends Application {

    private static MainApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        JobManager.create(this).addJobCreator(new DemoJobCreator());
    }

    public static synchronized MainApp getInstance() {
        return instance;
    }

    /**
     * Logs one event named after the category (Firebase allows letters, digits and underscores).
     */
    public void trackEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        // Only spaces are replaced: "Daily Goal" becomes "Daily_Goal".
        FirebaseAnalytics.getInstance(this).logEvent(category.replace(' ', '_'), bundle);
    }
}
