package com.taltanex.water.activity;

import android.app.TabActivity;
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
import com.taltanex.water.activity.help.StartHelpActivity;
import com.taltanex.water.activity_log.ActivityLogActivity;

/**
 * Base of the two tab screens: a navigation drawer whose content frameLayout the subclasses
 * inflate into. The first entries of listArray are the tabs of HomeFeedTabActivity in tab order,
 * so position, the current tab, indexes this screen's entry; the others open their own screens.
 */
public class BaseActivity extends AppCompatActivity {
    protected FrameLayout frameLayout;
    protected ListView mDrawerList;
    protected String[] listArray;
    protected int position;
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
        position = getParent() instanceof TabActivity ? ((TabActivity) getParent()).getTabHost().getCurrentTab() : 0;

        mDrawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, listArray));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                drawerLayout.closeDrawer(mDrawerList);
                openScreen(item);
            }
        });
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void openScreen(int item) {
        if (item == 2) {
            startActivity(new Intent(this, ActivityLogActivity.class));
        } else if (item == 3) {
            startActivity(new Intent(this, StartHelpActivity.class));
        } else {
            ((TabActivity) getParent()).getTabHost().setCurrentTab(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
