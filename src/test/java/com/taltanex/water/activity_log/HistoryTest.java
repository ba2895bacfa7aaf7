/*
 * Seeds three drinks on two days, opens History from the Home drawer and reads the rows straight
 * from the list adapter, where a header row carries each day's total in ounces.
 */
package com.taltanex.water.activity_log;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bhati.water.R;
import com.taltanex.water.StartedApp;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.database.DietLogDbHelper;
import com.taltanex.water.database.DietLogItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HistoryTest extends StartedApp {

    private static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter build a fresh row view.
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyGroupsEntriesByDayNewestFirstWithDayTotals() {
        loggedIn("2500", "IMPERIAL");
        // This is 01:00 local today; the tests run at local noon, so a minute later is still today
        // and a day earlier is yesterday.
        long today = TimestampClass.getStartOfDayInMillis() + 3600000L;
        DietLogDbHelper db = new DietLogDbHelper(app);
        db.addDietItem(new DietLogItem("default", 500, String.valueOf(today - 86400000L)));
        db.addDietItem(new DietLogItem("default", 250, String.valueOf(today)));
        db.addDietItem(new DietLogItem("default", 300, String.valueOf(today + 60000L)));

        ((ListView) start().getCurrentActivity().findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        ListView list = (ListView) ((ActivityLogActivity) followStartedActivity()).findViewById(R.id.listViewLA);

        // Two day headers and three entries.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(TimestampClass.convertDate(String.valueOf(today)), row(list, 0, R.id.header));
        // The expected ounces are 0.033 per ml: 550 × 0.033 = 18.15, 300 gives 9.9, 250 gives 8.25
        // and 500 gives 16.5.
        assertEquals("TOTAL : 18.15 oz", row(list, 0, R.id.headerTotal));
        // Within a day the newest entry, 300 ml at 01:01, comes first.
        assertEquals("9.9 oz", row(list, 1, R.id.textViewLIQuantity));
        assertEquals(TimestampClass.convertTime(String.valueOf(today + 60000L)), row(list, 1, R.id.textViewLITime));
        assertEquals("8.25 oz", row(list, 2, R.id.textViewLIQuantity));
        assertEquals("TOTAL : 16.5 oz", row(list, 3, R.id.headerTotal));
        assertEquals("16.5 oz", row(list, 4, R.id.textViewLIQuantity));
    }
}
