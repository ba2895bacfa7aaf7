package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for FancyButtons' FancyButton (the library is not served here): a plain clickable
 * button that shows the text set on it.
 */
public class FancyButton extends Button {
    /**
     * A plain Button, while the library's FancyButton is a LinearLayout with icon and text.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
