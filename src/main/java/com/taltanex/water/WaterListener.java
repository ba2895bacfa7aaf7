/*
 * Callback that receives a water quantity as a float, invoked by WaterDetector.updateWater.
 */
package com.taltanex.water;

public interface WaterListener {
    void water(float qty);
}
