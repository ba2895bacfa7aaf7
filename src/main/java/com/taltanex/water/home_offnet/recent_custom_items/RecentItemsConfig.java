/*
 * Persists the recent-items list as a Gson JSON string in the default shared preferences and reads
 * it back. Saving sorts the caller's list newest first before writing it.
 */
package com.taltanex.water.home_offnet.recent_custom_items;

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

public class RecentItemsConfig {

    public static final String TAG_RECENT_ARRAYLIST = "RECENT_ARRAYLIST";
    public static final String TAG_BOOL_RECENT_ARRAYLIST ="BOOL_RECENT_ARRAYLIST";

    public static ArrayList<RecentItemsList> loadArrayList(Context context) {
        // The default is the text "null", which Gson parses to null, so callers get null rather
        // than an empty list when nothing has been saved.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(TAG_RECENT_ARRAYLIST, "null");
        Gson gson = new GsonBuilder().create();
        // TypeToken keeps the generic element type, so Gson builds RecentItemsList objects instead
        // of maps.
        Type type = new TypeToken<ArrayList<RecentItemsList>>(){}.getType();
        return gson.fromJson(json, type);
    }


    public static void saveArrayListData(List<RecentItemsList> list, Context context) {
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(TAG_BOOL_RECENT_ARRAYLIST, true);
        Gson gson = new Gson();

        // newest entries first
        Collections.sort(list, new Comparator<RecentItemsList>() {
            @Override
            public int compare(RecentItemsList lhs, RecentItemsList rhs) {
                // Timestamps are compared as strings with the arguments swapped, which gives
                // descending lexicographic order; the caller's list is reordered in place.
                return rhs.getTimestamp().compareTo(lhs.getTimestamp());
            }
        });
        String json = gson.toJson(list);

        editor.putString(TAG_RECENT_ARRAYLIST, json);
        // commit writes synchronously before returning.
        editor.commit();
    }
}
