/*
 * Starts the app with no saved settings and follows it to its first screen: the launcher is a
 * two-tab activity with Home showing, and the chain of started activities ends at the water
 * calculator. show then settles the screen, prints its visible texts and, if asked, writes it as a
 * PNG.
 */
package com.taltanex.water;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bhati.water.R;
import com.taltanex.water.calculator.WaterCalculatorActivity;
import com.taltanex.water.graph.HomeGraphActivity;
import com.taltanex.water.home_offnet.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a phone user sees it; README's start command runs this test with
 * -Dscreenshot=FILE to have the top screen written as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends StartedApp {

    @Test
    public void firstStartShowsBothTabsAndOpensTheCalculator() throws IOException {
        // There is no loggedIn call, so this is a first start.
        TabActivity tabs = start();
        assertEquals(2, tabs.getTabWidget().getTabCount());
        assertEquals("Home", tabTitle(tabs, 0));
        assertEquals("Progress", tabTitle(tabs, 1));
        System.out.println("Launcher: " + tabs.getClass().getSimpleName() + ", tabs " + tabTitle(tabs, 0) + " | " + tabTitle(tabs, 1));
        assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);

        Activity top = tabs;
        // Each started activity may start another; the loop builds them in turn until none is
        // pending, and top ends as the last one.
        while (shadowOf(app).peekNextStartedActivity() != null) {
            top = followStartedActivity();
        }
        assertTrue(top instanceof WaterCalculatorActivity);
        show(top);
        // Switching to the second tab must create the Progress activity.
        assertTrue(tab(tabs, 1) instanceof HomeGraphActivity);
    }

    private static String tabTitle(TabActivity tabs, int index) {
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(index).findViewById(R.id.textViewTL)).getText().toString();
    }

    /**
     * Prints the texts the screen shows and, given -Dscreenshot=FILE, writes the screen as a PNG.
     */
    private static void show(Activity top) throws IOException {
        // Lets the screen's opening animations play out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Top screen: " + top.getClass().getSimpleName());
        printTexts(top.getWindow().getDecorView());
        String file = System.getProperty("screenshot");
        if (file != null) {
            View screen = top.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and draw paints the whole view tree
            // into it.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }

    private static void printTexts(View view) {
        // Skips views that are GONE or INVISIBLE, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The loop runs only for a ViewGroup, so leaf views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
