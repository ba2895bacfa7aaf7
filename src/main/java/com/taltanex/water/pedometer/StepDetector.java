/*
 * updateAccel takes samples in time order and calls the registered listener once per step with
 * that sample's time. All state lives in the instance, so one instance serves one sensor stream.
 */
package com.taltanex.water.pedometer;

import android.hardware.SensorManager;

/**
 * Finds steps in accelerometer samples. The magnitude of the acceleration is averaged over the
 * last four samples and compared with its slow running mean (gravity): a step is a rise of more than
 * STEP_THRESHOLD above the mean, counted again only after the signal has fallen back below the
 * mean and at least MIN_STEP_GAP_NS after the previous step.
 */
public class StepDetector {
    private static final float STEP_THRESHOLD = 1.5f;
    /**
     * 250 ms, so at most four steps per second.
     */
    private static final long MIN_STEP_GAP_NS = 250000000L;
    /**
     * Each sample moves the mean 2% of the way toward the smoothed value, so it follows changes
     * over roughly fifty samples.
     */
    private static final float MEAN_WEIGHT = 0.02f;

    private final float[] samples = {SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH,
            SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH};
    private int next = 0;
    private float mean = SensorManager.GRAVITY_EARTH;
    private boolean aboveMean = false;
    /**
     * Starting one gap before zero lets the first rise count even at timeNs 0.
     */
    private long lastStepNs = -MIN_STEP_GAP_NS;
    private StepListener listener;

    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    public void updateAccel(long timeNs, float x, float y, float z) {
        samples[next] = (float) Math.sqrt(x * x + y * y + z * z);
        next = (next + 1) % samples.length;
        float smoothed = 0;
        for (float sample : samples) {
            smoothed += sample;
        }
        smoothed /= samples.length;
        mean += (smoothed - mean) * MEAN_WEIGHT;

        // Example: with mean 9.81 and smoothed 11.4, the difference 1.59 exceeds 1.5, so this is a
        // step. A rise inside the gap still sets aboveMean, so it is not counted later in that
        // rise.
        if (smoothed - mean > STEP_THRESHOLD && !aboveMean) {
            aboveMean = true;
            if (timeNs - lastStepNs >= MIN_STEP_GAP_NS) {
                lastStepNs = timeNs;
                if (listener != null) {
                    listener.step(timeNs);
                }
            }
        } else if (smoothed < mean) {
            aboveMean = false;
        }
    }
}
