package o;

import android.location.LocationManager;

import com.sysabex.bip.ui.chat.FollowMeSettingsActivity;

/**
 * The follow-me settings screen's second look at the location providers (id 0), posted when none was on at resume:
 * one on now enables the send button, none closes the screen.
 */
public final class LocationCheckRunnable implements Runnable {
    private final FollowMeSettingsActivity activity;
    private final int id;

    public LocationCheckRunnable(FollowMeSettingsActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (id != 0 || activity.isFinishing()) {
            return;
        }
        activity.locationRetried = true;
        LocationManager manager = activity.locationManager;
        if (manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            activity.locationEnabled = true;
            activity.toFollowMeButton.setEnabled(true);
        } else {
            activity.finish();
        }
    }
}
