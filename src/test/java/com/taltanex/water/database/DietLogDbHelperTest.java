/*
 * Checks getAllDietItems on four rows around a one-minute range: both bounds count, rows come back
 * lower bound first with their image, and no cursor is left unclosed.
 */
package com.taltanex.water.database;

import com.bhati.water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DietLogDbHelperTest {

    @Test
    public void rangeQueryIncludesBothBoundsReadsTheImageAndLeavesNoCursorOpen() {
        DietLogDbHelper db = new DietLogDbHelper(RuntimeEnvironment.getApplication());
        // The rows are one millisecond before the lower bound, the two bounds themselves, and one
        // millisecond after the upper bound.
        for (String timestamp : new String[]{"1799999999999", "1800000000000", "1800000060000", "1800000060001"}) {
            DietLogItem item = new DietLogItem("default", 100, timestamp);
            item.setImage(R.drawable.glass_icon);
            db.addDietItem(item);
        }
        // Clears earlier CloseGuard reports so only this query's reports are checked.
        ShadowCloseGuard.reset();
        List<DietLogItem> found = db.getAllDietItems("1800000000000", "1800000060000");
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.toString(), open.toString().contains("Cursor"));
        }
        assertEquals(2, found.size());
        assertEquals("1800000000000", found.get(0).getTimestamp());
        assertEquals("1800000060000", found.get(1).getTimestamp());
        assertEquals(R.drawable.glass_icon, found.get(1).getImage());
        // A null lower bound gives an empty list, not an error.
        assertTrue(db.getAllDietItems(null, "1800000060000").isEmpty());
    }
}
