package o;

/** Runs once the main screen's analytics are closed on destroy. */
public class ActivityCallback implements Runnable {
    private final Object activity;
    private final int kind;

    public ActivityCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        common.Logger.i("BipActivity", "analytics closed for " + activity.getClass().getSimpleName());
    }
}
