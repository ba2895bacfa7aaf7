/*
 * Builds a day-grouped history list of logged water entries. onCreate reads the unit preference
 * into static fields that MyAdapter reads when drawing rows. It then loads every diet log item
 * from the database and sorts them newest first by timestamp string. Finally it turns them into
 * Model rows, with each new calendar day preceded by a header carrying that day's total converted
 * to the display unit.
 */
package com.taltanex.water.activity_log;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ListView;

import com.bhati.water.R;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.calculator.CalculatorConfig;
import com.taltanex.water.database.DietLogDbHelper;
import com.taltanex.water.database.DietLogItem;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivityLogActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    /**
     * Static so MyAdapter can read the unit label while drawing; they are set again on each
     * onCreate.
     */
    static String UNIT_TYPE, UNIT;
    /**
     * Factor from stored millilitres to the display unit; it stays 1 for metric.
     */
    static float CONVERSION_MULTIPLIER = 1.0f;

    MyAdapter adapter;
    DietLogDbHelper db;
    ArrayList<DietLogItem> dietLogItemArrayList;
    ArrayList<Model> modelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_activity);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("HISTORY");
        ListView listView = (ListView) findViewById(R.id.listViewLA);

        db = new DietLogDbHelper(this);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        UNIT_TYPE = sharedPreferences.getString("UNIT", "METRIC");

        // Label and multiplier use separate tests: the label is ml only for METRIC, while the
        // multiplier converts only for IMPERIAL.
        UNIT = UNIT_TYPE.equals("METRIC") ? "ml" : "oz";
        CONVERSION_MULTIPLIER = UNIT_TYPE.equals("IMPERIAL") ? CalculatorConfig.ML_TO_OZ_MULTIPLIER : 1.0f;

        dietLogItemArrayList = new ArrayList<>();
        modelArrayList = new ArrayList<>();

        dietLogItemArrayList.addAll(db.getAllDietItems());
        // Seed value for the previous timestamp; the first item opens a header whenever its date
        // differs from this value's date.
        String prev_timestamp = "62785036000";
        float total = 0.0f;
        // Sorts newest first by comparing the timestamp strings, which keeps each day's items
        // consecutive for the grouping loop.
        Collections.sort(dietLogItemArrayList, new Comparator<DietLogItem>() {
            @Override
            public int compare(DietLogItem o1, DietLogItem o2) {
                return o2.getTimestamp().compareTo(o1.getTimestamp());
            }
        });

        int size = dietLogItemArrayList.size();
        int i = 0;
        // A new day first adds a header row without advancing, so the same item is then added as a normal row
        while (i < size) {

            DietLogItem dietLogItem = dietLogItemArrayList.get(i);
            Model model = new Model();
            model.setQty(dietLogItem.getQty());
            model.setTimestamp(dietLogItem.getTimestamp());
            model.setGroupHeader(false);
            // A date change against prev_timestamp starts a group; i is not advanced, so the next
            // pass sees the same item on the now-current date and adds it as a plain row.
            if(!TimestampClass.convertDate(dietLogItem.getTimestamp()).equals(TimestampClass.convertDate(prev_timestamp))) {
                total = 0.0f;
                prev_timestamp = dietLogItem.getTimestamp();
                // Sums the run of consecutive items that share the new date, stopping at the first
                // different date. Example: items of 250, 250 and 500 on one day give a header
                // total of 1000 before conversion.
                for (int j = 0; i + j < size; j++) {
                    String timestamp = dietLogItemArrayList.get(i + j).getTimestamp();
                    if(TimestampClass.convertDate(timestamp).equals(TimestampClass.convertDate(prev_timestamp))) {
                        DietLogItem dietLogItem1 = dietLogItemArrayList.get(i + j);
                        total+= dietLogItem1.getQty();
                    }
                    else {
                        break;
                    }
                }
                model.setTitle(TimestampClass.convertDate(dietLogItem.getTimestamp()));
                model.setGroupHeader(true);
                // The whole day's sum is converted, then rounded to 2 places; plain rows are
                // converted separately in the adapter.
                total = HomeActivity.round(total * CONVERSION_MULTIPLIER, 2);
                model.setTotal(total);
            }
            else {
                i++;
            }
            // Header models also carry the item's qty and timestamp, but the adapter shows only
            // their title and total.
            modelArrayList.add(model);
        }

        adapter = new MyAdapter(this,
                modelArrayList);
        listView.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like Back and returns to the previous screen.
        onBackPressed();
        return true;
    }
}
