/*
 * Every test class extends this one to get a fresh run of the app. The @Before method pins the
 * clock to local noon, pauses frames and settles the arc threads; the @After methods drain pending
 * work and destroy the JobManager. Tests call loggedIn before start to skip the calculator, then
 * use tab, followStartedActivity, snackbarText and idle to move around, always driving the main
 * looper by hand.
 */
package com.taltanex.water;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.taltanex.water.home_offnet.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: runs the app from its launcher with the real tab machinery. Robolectric's own
 * shadows of TabHost, TabActivity and ActivityGroup only record tabs, so empty shadows set them
 * aside and the tab activities really run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartedApp.RealTabHost.class, StartedApp.RealTabSpec.class, StartedApp.RealActivityGroup.class,
        StartedApp.RealTabActivity.class, StartedApp.NoSandboxActivities.class})
public abstract class StartedApp {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    // RealTabActivity extends RealActivityGroup just as TabActivity extends ActivityGroup, so the
    // shadow chain follows the class chain.
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    // The class is not in the public SDK, hence isInAndroidSdk false; answering false treats every
    // intent as an ordinary activity intent.
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSandboxActivities {
        @Implementation
        public static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    protected Application app;

    @Before
    public void resetStatics() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // Frames run only as the clock is advanced: the calculator's welcome slide animates on a
        // timer forever, which would otherwise keep the looper busy.
        ShadowChoreographer.setPaused(true);
        // Days and reminders hang on the time of day: the tests run at local noon, whatever the hour.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 15:00 UTC the zone becomes GMT-3, where it is 12:00; at 00:00 UTC it becomes
        // GMT+12. The %+d format always writes the sign.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
        new HomeActivity().registerListener(null);
        // Joins any arc threads left over from an earlier test before this one starts.
        waitForArc();
        // Snackbars then come and go without animation, which frames run only as the clock moves.
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
    }

    /**
     * Leaves nothing of this test to the next: the arc's posts, and a snackbar still current, which
     * would hold the next test's snackbar back.
     */
    @After
    public void finishPendingWork() throws InterruptedException {
        waitForArc();
        // Three seconds of main-looper time gives that snackbar time to time out and be dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void destroyJobManager() throws Exception {
        // destroy is not public, so it is called by reflection. Without this, the next test would
        // see this test's job requests; CalculatorTest's count of exactly one request relies on
        // it.
        Method destroy = JobManager.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(JobManager.instance());
    }

    /**
     * Marks the calculator as saved with this target in ml and unit, as its SAVE does.
     */
    protected void loggedIn(String waterQuantity, String unit) {
        // commit writes at once, so the values are in place before start reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("loggedin", true)
                .putBoolean("loggedintut", true).putString("WATER_QUANTITY", waterQuantity).putString("UNIT", unit).commit();
    }

    /**
     * Starts the launcher activity of the manifest, as the phone does.
     */
    protected TabActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start, resume and visible; idle then runs what
        // those steps posted.
        TabActivity tabs = (TabActivity) Robolectric.buildActivity(HomeFeedTabActivity.class, launch).setup().get();
        idle();
        return tabs;
    }

    protected static <T extends Activity> T tab(TabActivity tabs, int index) {
        tabs.getTabHost().setCurrentTab(index);
        idle();
        // Tab 0 is looked up as "Third Tab" and every other index as "Fourth Tab". The cast is
        // unchecked, so a wrong T fails only where the result is used.
        return (T) tabs.getLocalActivityManager().getActivity(index == 0 ? "Third Tab" : "Fourth Tab");
    }

    /**
     * Creates and shows the activity that the app last asked to start.
     */
    protected <T extends Activity> T followStartedActivity() {
        // getNextStartedActivity removes the intent from the queue, so each call follows a
        // different activity. With none pending the intent is null, and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for work the app does on a background thread to come back to the main thread.
     */
    protected void waitForStartedActivity() throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about five seconds of real time, each followed by a
        // tenth of a second of looper time. It returns early once an activity start is queued and
        // never fails on its own.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * The text of the snackbar the activity shows, or null.
     */
    protected static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView text = lastSnackbar(activity.getWindow().getDecorView());
        return text == null ? null : text.getText().toString();
    }

    private static TextView lastSnackbar(View view) {
        // Each later match in the depth-first walk replaces the earlier one, so the last snackbar
        // in view order wins.
        TextView last = view.getId() == com.bhati.water.R.id.snackbar_text ? (TextView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView inChild = lastSnackbar(((ViewGroup) view).getChildAt(i));
            last = inChild != null ? inChild : last;
        }
        return last;
    }

    /**
     * Waits until the progress arc has finished moving and the add buttons work again. The app
     * moves the arc on threads of its own, which Java names Thread-N; isEnabled alone is shared by
     * all of them and is set only once a thread has begun.
     */
    protected static void waitForArc() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) {
                // Each join waits at most ten seconds; every thread whose name starts with Thread-
                // is joined, not only the arc's.
                thread.join(10000);
            }
        }
        // idle then runs the work those threads posted to the main thread.
        idle();
    }

    /**
     * Runs what the main thread has to do in the next tenth of a second, frames included.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
