/*
 * Callback contract that delivers a single string result to the caller.
 */
package com.taltanex.water;

public interface CallBack {
    void onSuccess(String res);
}
