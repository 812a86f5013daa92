package o;

import com.sysabex.bip.ui.chat.FollowMeActivity;

/**
 * The follow-me screen's timed work, told apart by its number: 0 refreshes the screen (the last update's time, the
 * session's progress, the camera) and runs again in 10 s; 1 finishes the resume: the screen counts as in front, its
 * own location is followed, the session is checked and the refresh starts.
 */
public final class FollowMeRunnable implements Runnable {
    private static final long REFRESH_MILLIS = 10_000L;
    private final FollowMeActivity activity;
    private final int id;

    public FollowMeRunnable(FollowMeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (id == 0) {
            activity.updateLastUpdateText(true);
            activity.sessionUpdater.update();
            activity.focusMapOnTrackingMode();
            activity.delayHandler.postDelayed(this, REFRESH_MILLIS);
        } else if (id == 1) {
            ((FollowMeRegistryImpl) ServiceLocator.get(FollowMeRegistry.class)).activeScreens.add("FollowMeActivity");
            if (activity.presenter != null) {
                activity.presenter.setActive(true);
            }
            LocationUpdates.getInstance(activity).addListener(activity::onLocationChanged);
            activity.endSessionIfInactive();
            if (activity.delayHandler != null) {
                activity.delayHandler.removeCallbacks(activity.refreshRunnable);
                activity.delayHandler.post(activity.refreshRunnable);
            }
        }
    }
}
