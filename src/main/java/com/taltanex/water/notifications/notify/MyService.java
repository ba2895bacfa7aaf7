/*
 * Runs a started service that counts steps from accelerometer readings and tracks water taken. It
 * shows both in an ongoing notification with ID 101. onCreate connects the accelerometer to a
 * StepDetector and registers with a HomeActivity as its WaterListener. The step() and water()
 * callbacks update the shared numSteps and qty fields, then rebuild and repost the notification.
 * The start and stop actions in onStartCommand move the service into or out of the foreground.
 * Each rebuild creates a new layout and rereads the unit and target from default shared
 * preferences.
 */
package com.taltanex.water.notifications.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bhati.water.R;
import com.taltanex.water.HomeFeedTabActivity;
import com.taltanex.water.WaterListener;
import com.taltanex.water.calculator.CalculatorConfig;
import com.taltanex.water.home_offnet.HomeActivity;
import com.taltanex.water.pedometer.StepDetector;
import com.taltanex.water.pedometer.StepListener;

public class MyService extends Service implements SensorEventListener, StepListener, WaterListener {
    private static final String LOG_TAG = "MyService";
    private static final String TEXT_NUM_STEPS = "Number of Steps: ";

    private Sensor accel;
    private SensorManager sensorManager;

    Notification notification;

    private StepDetector simpleStepDetector;
    /**
     * Counts steps since this service instance was created and is not stored anywhere, so a
     * recreated service starts again from 0.
     */
    private int numSteps = 0;
    HomeActivity waterDetector;

    /**
     * UNIT and CONVERSION_MULTIPLIER are overwritten by getTargetQuantity() on every notification
     * build; qty holds the unscaled amount and is multiplied only when displayed.
     */
    String UNIT = "";
    float qty = 0;
    float CONVERSION_MULTIPLIER = 1;

    @Override
    public void onCreate() {
        super.onCreate();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        simpleStepDetector = new StepDetector();
        simpleStepDetector.registerListener(this);

        waterDetector = new HomeActivity();
        waterDetector.registerListener(this);

        // SENSOR_DELAY_FASTEST passes every accelerometer sample to onSensorChanged, which
        // forwards it to the step detector.
        sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);
        // Seeds qty from HomeActivity.sumOfArray() so the first notification shows an amount
        // before any water() callback arrives.
        qty = HomeActivity.sumOfArray();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        if (intent == null) {
            return Service.START_STICKY;
        }
        // The start action builds the first notification and promotes the service;
        // updateNotification later reuses ID 101, so each update replaces this notification
        // instead of adding another.
        if (intent.getAction().equals("com.truiton.foregroundservice.action.startforeground")) {

            Intent notificationIntent = new Intent(this, HomeFeedTabActivity.class);
            notificationIntent.setAction("com.truiton.foregroundservice.action.main");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.water_drop_icon)
                    .setContentIntent(pendingIntent)
                    .setContent(getRemoteView())
                    .setOngoing(true)
                    .build();

            startForeground(101, notification);

        } else if (intent.getAction().equals(
                "com.truiton.foregroundservice.action.stopforeground")) {

            Log.i(LOG_TAG, "Received Stop Foreground Intent");
            // Passing true removes the notification before stopSelf ends the service.
            stopForeground(true);
            stopSelf();
        }

        // START_STICKY is returned on every path, so a killed service is recreated and comes back
        // through the null-intent branch above.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Steps and water stop reaching the stopped service.
        sensorManager.unregisterListener(this);
        waterDetector.registerListener(null);
        Log.i(LOG_TAG, "In onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Passes the event timestamp in nanoseconds and the x, y and z values; detected steps
            // come back through step().
            simpleStepDetector.updateAccel(
                    event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void step(long timeNs) {
        numSteps++;
        // The field stays null until the start action has built the first notification.
        if (notification != null) {
            notification.tickerText = numSteps + "";
        }

        Log.i("steps", "steps " + numSteps);
        updateNotification();
    }

    @Override
    public void water(float qty) {
        // Replaces rather than adds to the stored amount, so the callback value is taken as the
        // running total.
        this.qty = qty;
        updateNotification();
    }

    private void updateNotification() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
        // Posting under 101, the same ID used by startForeground, updates the foreground
        // notification in place.
        notificationManager.notify(101, getMyActivityNotification());
    }

    /**
     * Builds the same notification as onStartCommand, with a new RemoteViews that carries the
     * current counts.
     */
    private Notification getMyActivityNotification() {

        Intent notificationIntent = new Intent(this, HomeFeedTabActivity.class);
        notificationIntent.setAction("com.truiton.foregroundservice.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.water_drop_icon)
                .setContentIntent(pendingIntent)
                .setContent(getRemoteView())
                .setOngoing(true)
                .build();
    }

    private RemoteViews getRemoteView() {

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.notification_custom);

        contentView.setTextViewText(R.id.textViewNCSteps, numSteps + "");
        // getTargetQuantity() sets the multiplier and unit, so it runs before both amounts use
        // them. With IMPERIAL, 1000 shows as 33.0.
        float target = getTargetQuantity();
        contentView.setTextViewText(R.id.textViewNCWaterTaken, qty * CONVERSION_MULTIPLIER + "");
        contentView.setTextViewText(R.id.textViewNCWaterTarget, "/" + target * CONVERSION_MULTIPLIER + " " + UNIT);

        return contentView;
    }

    private float getTargetQuantity() {

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Any stored value other than METRIC shows "oz", but only IMPERIAL applies the conversion
        // factor, so an unrecognised value shows "oz" beside an unscaled amount.
        String UNIT_TYPE = SP.getString("UNIT", "METRIC");

        UNIT = (UNIT_TYPE.equals("METRIC")) ? "ml" : "oz" ;
        CONVERSION_MULTIPLIER = (UNIT_TYPE.equals("IMPERIAL")) ? CalculatorConfig.ML_TO_OZ_MULTIPLIER : 1.0f;

        // The target defaults to 2500 when unset; a stored value that isn't numeric makes
        // parseFloat throw.
        return Float.parseFloat(SP.getString("WATER_QUANTITY", String.valueOf(2500)));
    }
}
