/*
 * Holds one recent entry. Gson serializes and restores its three fields, with qty kept in the base
 * unit that addCustomData stores.
 */
package com.taltanex.water.home_offnet.recent_custom_items;

public class RecentItemsList {

    float qty;
    int image;
    String timestamp;

    public RecentItemsList(){

    }
    public RecentItemsList(int image, float qty, String timestamp) {
        this.image = image;
        this.qty = qty;
        this.timestamp = timestamp;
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
