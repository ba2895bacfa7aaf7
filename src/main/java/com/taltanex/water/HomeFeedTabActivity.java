/*
 * Hosts two tabs, a home screen and a graph screen, each running its own activity inside the tab
 * host, and highlights whichever tab is selected. onCreate builds both tab specs with a custom
 * indicator view from getTabIndicator, installs the tab-change listener before adding the tabs,
 * and then starts MyService with an action string. The listener resets every tab to one background
 * color and then paints the current tab darker, so only one tab stands out after each change.
 * onPause unregisters the receiver held in the field from the app-local broadcast manager.
 */
package com.taltanex.water;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bhati.water.R;
import com.taltanex.water.graph.HomeGraphActivity;
import com.taltanex.water.home_offnet.HomeActivity;
import com.taltanex.water.notifications.notify.MyService;

public class HomeFeedTabActivity extends TabActivity{

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_homefeed_tab);
        tabHost = getTabHost();
        TabHost.TabSpec tabSpecHome = tabHost.newTabSpec("Third Tab");
        TabHost.TabSpec tabSpecProgress = tabHost.newTabSpec("Fourth Tab");

        // Registered before addTab so that the first addTab, which selects tab 0 and fires this
        // listener, also gets the highlight applied.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String arg0) {
                // The reset must run before the highlight below, or this loop would overwrite the
                // selected tab's color.
                for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
                {
                    tabHost.getTabWidget().getChildAt(i).setBackgroundColor(ContextCompat.getColor(HomeFeedTabActivity.this,R.color.colorPrimaryDark));

                }
                tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(ContextCompat.getColor(HomeFeedTabActivity.this,R.color.colorPrimaryDarker));
            }
        });

        // setting Title and Icon for the Tab
        tabSpecHome.setIndicator(getTabIndicator(tabHost.getContext(), R.string.textTabTitle1, R.drawable.home_icon));
        // Each tab's content is an Intent, so the tab host runs that activity as the tab's page.
        tabSpecHome.setContent(new Intent(this, HomeActivity.class));
        tabSpecProgress.setIndicator(getTabIndicator(tabHost.getContext(), R.string.textTabTitle2, R.drawable.graph_icon_white));
        tabSpecProgress.setContent(new Intent(this, HomeGraphActivity.class));

        // Adding all TabSpec to TabHost
        tabHost.addTab(tabSpecHome);
        tabHost.addTab(tabSpecProgress);
        // Adding the first tab created Home and its list, which the step counter service reads.
        startService(new Intent(this, MyService.class).setAction("com.truiton.foregroundservice.action.startforeground"));

    }

    @Override
    protected void onPause() {
        // Unregisters whatever receiver the field holds from the local broadcast manager when the
        // activity leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Inflates tab_layout with no parent, then fills its icon and label; title is a string
     * resource id, so setText(int) looks up the text.
     */
    private View getTabIndicator(Context context, int title, int icon) {

        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.imageViewTL);
        iv.setImageResource(icon);
        TextView tv = (TextView) view.findViewById(R.id.textViewTL);
        tv.setText(title);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
