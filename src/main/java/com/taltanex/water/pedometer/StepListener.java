/*
 * Callback from StepDetector; timeNs is the time of the sample at which the step was found.
 */
package com.taltanex.water.pedometer;

/**
 * Receives one call per step found by StepDetector.
 */
public interface StepListener {
    void step(long timeNs);
}
