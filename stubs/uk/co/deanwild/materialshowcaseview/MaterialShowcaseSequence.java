package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MaterialShowcaseView's MaterialShowcaseSequence (the library is not served here):
 * shows its items one after another, each when the previous one is dismissed, and only once for
 * its id.
 */
public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new MaterialShowcaseView.Builder(activity).setTarget(target).setContentText(content)
                .setDismissText(dismissText).build());
        return this;
    }

    public void start() {
        if (MaterialShowcaseView.hasFired(activity, sequenceId)) {
            return;
        }
        // Marked before any item shows, so a sequence left halfway never returns; the library
        // records each dismissed item and resumes there.
        MaterialShowcaseView.setFired(activity, sequenceId);
        showItem(0);
    }

    private void showItem(final int index) {
        if (index < items.size()) {
            MaterialShowcaseView item = items.get(index);
            item.delay = config.getDelay();
            item.onDismiss = new Runnable() {
                @Override
                public void run() {
                    showItem(index + 1);
                }
            };
            item.show();
        }
    }
}
