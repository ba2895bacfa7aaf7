/*
 * One row of the history list: either a plain entry with quantity and timestamp, or a day header
 * with title and total, told apart by isGroupHeader. compareTo orders rows ascending by timestamp
 * string.
 */
package com.taltanex.water.activity_log;

public class Model implements Comparable<Model> {

    String title;
    public boolean isGroupHeader = false;
    public float total = 0.0f;
    float qty;
    String timestamp;

    @Override
    public int compareTo(Model o) {
        return this.getTimestamp().compareTo(o.getTimestamp());
    }

    public Model(){}

    public Model(float qty, String timestamp, String title){
        this.qty = qty;
        this.timestamp = timestamp;
        this.title = title;
    }

    /**
     * Header-only constructor that leaves quantity at zero and timestamp null, and marks the model
     * as a group header.
     */
    public Model(String title) {
        this(0, null, title);
        isGroupHeader = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroupHeader() {
        return isGroupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        isGroupHeader = groupHeader;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getTotal() {
        return total;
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
}
