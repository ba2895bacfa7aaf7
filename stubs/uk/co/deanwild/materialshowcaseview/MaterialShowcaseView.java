package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for MaterialShowcaseView (the library is not served here): a dark overlay over the
 * activity, clear over the target view, with the content text and a dismiss button. An id given
 * to singleUse makes it show only once; that is remembered in SharedPreferences.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS_NAME = "material_showcaseview_prefs";

    private final Activity activity;
    private final TextView contentView;
    private final Button dismissButton;
    private final LinearLayout box;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private boolean rectangle, fullWidth;
    private String singleUseId;
    long delay;
    Runnable onDismiss;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        overlayPaint.setColor(Color.argb(221, 0, 0, 0));
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        dismissButton = new Button(activity);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(contentView);
        box.addView(dismissButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    static boolean hasFired(Context context, String id) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("status_" + id, false);
    }

    static void setFired(Context context, String id) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("status_" + id, true).apply();
    }

    void show() {
        if (singleUseId != null) {
            if (hasFired(activity, singleUseId)) {
                return;
            }
            setFired(activity, singleUseId);
        }
        // The overlay appears at once, and dismiss removes it at once; the library fades it in and
        // out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }, delay);
    }

    void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    /**
     * The target's bounds in this view's coordinates.
     */
    private RectF targetBounds() {
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The text goes in the half of the screen that the target leaves free.
        if (target != null) {
            ((LayoutParams) box.getLayoutParams()).gravity =
                    targetBounds().centerY() > (bottom - top) / 2 ? Gravity.TOP : Gravity.BOTTOM;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path overlay = new Path();
        if (target != null) {
            RectF bounds = targetBounds();
            if (rectangle) {
                if (fullWidth) {
                    bounds.left = 0;
                    bounds.right = getWidth();
                }
                overlay.addRect(bounds, Path.Direction.CW);
            } else {
                overlay.addCircle(bounds.centerX(), bounds.centerY(),
                        Math.max(bounds.width(), bounds.height()) * 0.75f, Path.Direction.CW);
            }
        }
        overlay.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(overlay, overlayPaint);
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(String text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setDismissText(String text) {
            showcaseView.dismissButton.setText(text);
            return this;
        }

        public Builder withRectangleShape(boolean fullWidth) {
            showcaseView.rectangle = true;
            showcaseView.fullWidth = fullWidth;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        /**
         * Package-private here; the library's build() is public.
         */
        MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
