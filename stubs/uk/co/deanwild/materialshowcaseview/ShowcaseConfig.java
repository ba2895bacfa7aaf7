package uk.co.deanwild.materialshowcaseview;

/**
 * Stand-in for MaterialShowcaseView's ShowcaseConfig (the library is not served here): settings a
 * sequence gives each of its items.
 */
public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
