/*
 * A plain data holder for one logged drink, filled by its constructors and setters and read
 * through getters; it has no logic of its own.
 */
package com.taltanex.water.database;

/**
 * One row of the diet_log table. qty is in ml, timestamp is epoch milliseconds as a String and
 * image is a drawable resource id, 0 when none was stored.
 */
public class DietLogItem {
    private int id;
    private String userId;
    private float qty;
    private String timestamp;
    private int image;

    public DietLogItem() {
    }

    /**
     * For a new entry: id and image stay 0 until set.
     */
    public DietLogItem(String userId, float qty, String timestamp) {
        this.userId = userId;
        this.qty = qty;
        this.timestamp = timestamp;
    }

    /**
     * Same as the one above, plus the row id.
     */
    public DietLogItem(int id, String userId, float qty, String timestamp) {
        this(userId, qty, timestamp);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getuserId() {
        return userId;
    }

    public void setuserId(String userId) {
        this.userId = userId;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
