/*
 * Shared drawer screen: onCreate sets the navigation_drawer layout, fills the drawer from the
 * drawer_items array and starts the matching screen from SCREENS on a click. The
 * ActionBarDrawerToggle links the action bar's home button to the drawer, and onPostCreate and
 * onOptionsItemSelected keep it in step.
 */
package com.taltanex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bhati.water.R;
import com.taltanex.water.HomeFeedTabActivity;
import com.taltanex.water.activity.help.StartHelpActivity;
import com.taltanex.water.activity_log.ActivityLogActivity;
import com.taltanex.water.graph.HomeGraphActivity;
import com.taltanex.water.graph.LineGraphActivity;

/**
 * Base of the two tab screens, Home and Progress: a navigation drawer whose content frameLayout
 * the subclasses inflate into. position is the index of this screen's entry in listArray.
 */
public class BaseActivity extends AppCompatActivity {
    protected FrameLayout frameLayout;
    protected ListView mDrawerList;
    protected String[] listArray;
    protected int position;
    /**
     * What each entry of listArray opens: Home, the Progress charts, History and Help.
     */
    private static final Class[] SCREENS = {HomeFeedTabActivity.class, LineGraphActivity.class,
            ActivityLogActivity.class, StartHelpActivity.class};
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);
        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listArray = getResources().getStringArray(R.array.drawer_items);
        // Only HomeGraphActivity gets 1; every other subclass, Home included, gets 0.
        position = this instanceof HomeGraphActivity ? 1 : 0;

        mDrawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, listArray));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                drawerLayout.closeDrawer(mDrawerList);
                // SCREENS is indexed by the clicked row, so its order must match drawer_items and
                // it needs at least as many entries. Every click starts a new activity, even for
                // the screen already showing.
                startActivity(new Intent(BaseActivity.this, SCREENS[item]));
            }
        });
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the home button that the toggle draws as the drawer icon; getSupportActionBar must
        // not be null here, so the theme needs an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state is restored makes the icon match whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button press to open or close the drawer; other items fall
        // through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
