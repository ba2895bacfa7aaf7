/*
 * Plain record for one recent beverage: its name, image resource, quantity in the base unit,
 * timestamp string and hydration percent. Gson stores and rebuilds it by field name, so renaming a
 * field stops older saved JSON from filling that field.
 */
package com.taltanex.water.home_offnet.recent_beverage_items;

public class RecentBeverageItemsList {
    String name, timestamp;
    int image;
    float qty, hydration;

    /**
     * Gson uses this no-argument constructor when rebuilding instances from saved JSON.
     */
    public RecentBeverageItemsList() {

    }

    public RecentBeverageItemsList(String name, int image, float qty, String timestamp, float hydration) {
        this.image = image;
        this.qty = qty;
        this.timestamp = timestamp;
        this.hydration = hydration;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public float getHydration() {
        return hydration;
    }

    public float getQty() {
        return qty;
    }

    public int getImage() {
        return image;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
