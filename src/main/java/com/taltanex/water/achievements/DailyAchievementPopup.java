/*
 * A plain activity that shows the daily_achievement_popup layout and closes when its close button
 * is pressed.
 */
package com.taltanex.water.achievements;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bhati.water.R;

/**
 * Small popup telling the user that the day's target is reached. HomeActivity.checkAchievement
 * opens it at most once a day.
 */
public class DailyAchievementPopup extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_achievement_popup);
        findViewById(R.id.buttonDAPClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity ends; the screen that started it is shown again.
                finish();
            }
        });
    }
}
