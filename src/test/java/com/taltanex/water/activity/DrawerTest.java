/*
 * Walks the drawer from both tabs: it checks the four rows, the Home and Progress titles, the
 * Progress and Home entries, and the Help screen closing after its next and close buttons.
 */
package com.taltanex.water.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.ListView;

import com.bhati.water.R;
import com.taltanex.water.HomeFeedTabActivity;
import com.taltanex.water.StartedApp;
import com.taltanex.water.activity.help.StartHelpActivity;
import com.taltanex.water.graph.LineGraphActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DrawerTest extends StartedApp {

    @Test
    public void drawerTitlesTheTabsAndOpensTheScreens() {
        // The user is logged in, so start opens Home without the calculator.
        loggedIn("2500", "METRIC");
        TabActivity tabs = start();
        Activity home = tabs.getCurrentActivity();
        assertEquals("Home", home.getTitle().toString());
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        assertEquals(4, drawer.getAdapter().getCount());

        // performItemClick takes the row position, here 1, so the click goes to SCREENS[1].
        drawer.performItemClick(null, 1, 1);
        assertTrue(followStartedActivity() instanceof LineGraphActivity);
        drawer.performItemClick(null, 0, 0);
        assertTrue(followStartedActivity() instanceof HomeFeedTabActivity);
        // tab uses the original tab activity, not the one just started.
        Activity progress = tab(tabs, 1);
        assertEquals("Progress", progress.getTitle().toString());

        ((ListView) progress.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
        StartHelpActivity help = followStartedActivity();
        help.findViewById(R.id.nextHelp).performClick();
        help.findViewById(R.id.closeHelp).performClick();
        assertTrue(help.isFinishing());
    }
}
