package o;

import android.location.Location;

import com.sysabex.bip.location.service.FollowMeFusedService;

/**
 * The follow-me location service's delayed start (id 6): the newest fix the device holds goes out at once, so a peer
 * who has just accepted sees a location before the first update comes.
 */
public final class LocationRunnable implements Runnable {
    private final FollowMeFusedService service;
    private final int id;

    public LocationRunnable(FollowMeFusedService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void run() {
        if (id != 6) {
            return;
        }
        Location location = ServiceLocator.get(LocationProvider.class).getLastLocation();
        if (location == null) {
            FollowMeFusedService.logLocationNotSent(service, null, "no location yet");
            return;
        }
        service.lastLocation = location;
        service.lastUpdateTime = System.currentTimeMillis();
        FollowMeFusedService.sendLocation(service, location);
    }
}
