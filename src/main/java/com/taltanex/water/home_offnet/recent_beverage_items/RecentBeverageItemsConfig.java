/*
 * Stores the recent-beverage list as one Gson JSON string in the default shared preferences and
 * reads it back. Saving first sorts the caller's list in place, newest timestamp first. Loading
 * returns null when nothing was ever saved.
 */
package com.taltanex.water.home_offnet.recent_beverage_items;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentBeverageItemsConfig {
    /**
     * The boolean flag is written as true on every save; these methods never read it.
     */
    public static final String TAG_RECENT_ARRAYLIST = "RECENT_BEVERAGE_ARRAYLIST", TAG_BOOL_RECENT_ARRAYLIST = "BOOL_RECENT_BEVERAGE_ARRAYLIST";

    public static ArrayList<RecentBeverageItemsList> loadArrayList(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default string "null" is parsed by Gson as JSON null, so a first run returns null
        // rather than an empty list, and callers must check for it.
        String json = mPrefs.getString(TAG_RECENT_ARRAYLIST, "null");
        Gson gson = new GsonBuilder().create();
        // The TypeToken keeps the element type, so Gson builds RecentBeverageItemsList objects
        // rather than generic maps.
        Type type = new TypeToken<ArrayList<RecentBeverageItemsList>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static void saveArrayListData(List<RecentBeverageItemsList> arrayList, Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putBoolean(TAG_BOOL_RECENT_ARRAYLIST, true);
        Gson gson = new Gson();
        // Sorts the caller's list itself, not a copy, by descending string comparison of
        // timestamps; this matches time order only where the timestamp strings sort that way.
        Collections.sort(arrayList, new Comparator<RecentBeverageItemsList>() {
            public int compare(RecentBeverageItemsList o1, RecentBeverageItemsList o2) {
                return o2.getTimestamp().compareTo(o1.getTimestamp());
            }
        });
        String json = gson.toJson(arrayList);
        mEditor.putString(TAG_RECENT_ARRAYLIST, json);
        // commit writes synchronously on the calling thread, which here is the click handler.
        mEditor.commit();
    }
}
