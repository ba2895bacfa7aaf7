/*
 * Checks that StepDetector counts no steps for a steady tremble and one step for a peak followed
 * closely by its rebound. Samples go straight into updateAccel at 20 ms spacing, and a counting
 * StepListener records each reported step.
 */
package com.taltanex.water.pedometer;

import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {
    private int steps;

    @Test
    public void restingOrTrembleCountsNoStepAndABounceCountsOnce() {
        StepDetector detector = new StepDetector();
        detector.registerListener(new StepListener() {
            @Override
            public void step(long timeNs) {
                steps++;
            }
        });
        long ms = 1000000L;
        // Five seconds at 50 Hz with a 0.8 m/s², 5 Hz tremble around gravity must never count as a
        // step.
        for (int i = 0; i < 250; i++) {
            float tremble = 0.8f * (float) Math.sin(2 * Math.PI * 5 * i / 50.0);
            detector.updateAccel(i * 20 * ms, 0f, 0f, SensorManager.GRAVITY_EARTH + tremble);
        }
        assertEquals(0, steps);

        // Two peaks 100 ms apart, as one heel strike with its rebound, make one step.
        float[] bounce = {14f, 14f, 14f, 14f, 8f, 8f, 14f, 14f, 14f, 14f};
        for (int i = 0; i < bounce.length; i++) {
            // Starts at 5000 ms, after the tremble. The two 14 m/s² plateaus sit about 100 ms
            // apart.
            detector.updateAccel((5000 + i * 20) * ms, 0f, 0f, bounce[i]);
        }
        assertEquals(1, steps);
    }
}
