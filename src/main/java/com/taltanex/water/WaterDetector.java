/*
 * Forwards each updateWater quantity to the one registered listener; registering again replaces
 * it.
 */
package com.taltanex.water;

public class WaterDetector {

    private WaterListener listener;

    public void registerListener(WaterListener listener){
        this.listener = listener;
    }

    public void updateWater(float qty){
        listener.water(qty);
    }

}
