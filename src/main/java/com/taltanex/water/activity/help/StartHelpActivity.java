/*
 * Shows a two-page help overlay on a transparent window. The first layout's next button swaps in
 * the second layout, whose close button finishes the activity with a slide animation. The close
 * button is looked up only after the swap, because it exists only in the second layout.
 */
package com.taltanex.water.activity.help;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bhati.water.R;

public class StartHelpActivity extends Activity {
    Button closeHelp,nextHelp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_open_help);
        // The transparent window background lets the screen underneath show around the help
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        nextHelp = (Button)findViewById(R.id.nextHelp);
        nextHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the content view discards the first page's views, so later lookups
                // only find the second page's ids.
                setContentView(R.layout.layout_open_help_second);
                closeHelp = (Button)findViewById(R.id.closeHelp);
                closeHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
