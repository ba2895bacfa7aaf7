/*
 * Static helpers: one shows a text as a dropdown popup below a view, built from the popup_info
 * layout as a lone TextView; the other tests whether a string parses as a float.
 */
package com.taltanex.water;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bhati.water.R;

public class Config {

    /**
     * Shows the text in a popup under the anchor; a touch outside closes it.
     */
    public static void displayPopupWindow(View anchorView, Activity context, String text) {
        TextView textView = (TextView) context.getLayoutInflater().inflate(R.layout.popup_info, null);
        textView.setText(text);
        // The last argument makes the popup focusable, so it takes input such as the back key,
        // which dismisses it.
        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.showAsDropDown(anchorView);
    }

    /**
     * True when Float.valueOf reads the text, so false for an empty text or a lone decimal point.
     */
    public static boolean isNumber(String text) {
        try {
            // Forms such as "1e3", "NaN" or "2f" also count as numbers; a null text throws
            // NullPointerException rather than returning false.
            Float.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
