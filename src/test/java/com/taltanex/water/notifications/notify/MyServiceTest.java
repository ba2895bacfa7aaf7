/*
 * Covers MyService, the ongoing notification (id 101) that shows the water logged, the target and
 * the steps. Logging water through HomeActivity starts the service. The test then creates and
 * starts it by hand from the captured intent, feeds accelerometer samples, logs more water and
 * reads the notification's RemoteViews. Each value is shown in the unit read from preferences at
 * update time. After the stop action and destroy, the sensor listener and the notification are
 * gone.
 */
package com.taltanex.water.notifications.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.bhati.water.R;
import com.taltanex.water.StartedApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyServiceTest extends StartedApp {

    private String shown(int id) {
        // Reads the current notification 101 by inflating its RemoteViews content into a view and
        // taking the text of one TextView.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        View view = notification.contentView.apply(app, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsAndLoggedWaterUpdateTheOngoingNotification() throws Exception {
        loggedIn("2640", "IMPERIAL");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A shadow accelerometer is added so the service has a sensor to register for.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        android.app.Activity home = start().getCurrentActivity();
        home.findViewById(R.id.floatingActionButton1000).performClick();
        waitForArc();

        Intent started = shadowOf(app).getNextStartedService();
        // Other services may be started first, so the queue is drained until the MyService intent
        // is found.
        while (!started.getComponent().getClassName().equals(MyService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals("com.truiton.foregroundservice.action.startforeground", started.getAction());
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        MyService service = controller.get();
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("33.0", shown(R.id.textViewNCWaterTaken));
        // 1000 ml is shown as 33.0 oz, and the 2640 ml target as 2640 × 0.033 = 87.12 oz.
        assertEquals("/87.12 oz", shown(R.id.textViewNCWaterTarget));

        // Five seconds of walking at two strides a second, sampled at 50 Hz.
        for (int i = 0; i < 250; i++) {
            // A 2 Hz sine of 3 m/s² around gravity on z gives one peak per stride. 250 samples
            // spaced 20 ms apart span five seconds, so 10 peaks are expected as 10 steps.
            float z = SensorManager.GRAVITY_EARTH + 3f * (float) Math.sin(2 * Math.PI * 2 * i / 50.0);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, z})
                    .setTimestamp(i * 20000000L).build());
        }
        assertEquals("10", shown(R.id.textViewNCSteps));

        home.findViewById(R.id.floatingActionButton300).performClick();
        waitForArc();
        // 1300 ml in total is 1300 × 0.033 = 42.9 oz.
        assertEquals("42.9", shown(R.id.textViewNCWaterTaken));
        // The unit is read at each update, so switching to METRIC makes the next log show 1600.0
        // ml against a 2640.0 ml target.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("UNIT", "METRIC").commit();
        home.findViewById(R.id.floatingActionButton300).performClick();
        waitForArc();
        assertEquals("1600.0", shown(R.id.textViewNCWaterTaken));
        assertEquals("/2640.0 ml", shown(R.id.textViewNCWaterTarget));

        service.onStartCommand(new Intent(app, MyService.class).setAction("com.truiton.foregroundservice.action.stopforeground"), 0, 2);
        controller.destroy();
        // The stop action and destroy unregister the sensor listener.
        assertFalse(shadowOf(sensors).hasListener(service));
        home.findViewById(R.id.floatingActionButton300).performClick();
        waitForArc();
        // Logging after the stop no longer posts notification 101.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101));
    }
}
