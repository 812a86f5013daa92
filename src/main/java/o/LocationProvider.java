/*
 * Turns the platform location manager's callbacks into two RxJava streams: each fix goes to the
 * locations stream, and each provider switching on or off goes to the status stream as true or
 * false. setContext and then init must run first, because start and stop do nothing and
 * getLastLocation returns null while the manager is null. Updates are requested on the main
 * looper, so subscribers hear them on the main thread.
 */
package o;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import common.Logger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The device's locations from the platform's location manager (GPS and network providers), as streams: the fixes, and
 * whether a provider is on (true when one is enabled, false when one is disabled).
 */
public class LocationProvider implements LocationListener {
    private Context context;
    private LocationManager manager;
    private final PublishSubject<Location> locations = PublishSubject.create();
    private final PublishSubject<Boolean> status = PublishSubject.create();

    public void setContext(Context context) {
        // The application context is kept, so the provider never holds on to a screen.
        this.context = context.getApplicationContext();
    }

    public void init() {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Observable<Location> observeLocations() {
        return locations;
    }

    public Observable<Boolean> observeStatus() {
        return status;
    }

    /** Starts the updates of each provider that is on; with [once], only the next fix of each. */
    @SuppressLint("MissingPermission")
    public void start(boolean once) {
        if (manager == null) {
            return;
        }
        LocationConfig config = LocationConfig.getInstance();
        // Each enabled provider gets its own request with this same listener, so one update round
        // can bring two fixes, one per provider, on the same stream.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            if (once) {
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } else {
                // The manager takes milliseconds, so minTime is scaled by 1000; a minTime of 2.5
                // becomes 2500 ms.
                manager.requestLocationUpdates(provider, (long) (config.minTime * 1000), config.minDistance, this, Looper.getMainLooper());
            }
        }
    }

    public void stop() {
        if (manager != null) {
            // This removes every request made with this listener, from both providers and from
            // both start modes.
            manager.removeUpdates(this);
        }
    }

    /** The newest fix a provider holds, or null. */
    @SuppressLint("MissingPermission")
    public Location getLastLocation() {
        Location last = null;
        if (manager != null) {
            // Only enabled providers are asked, and the fix with the greatest timestamp wins; on a
            // tie the earlier provider's fix stays, since the test is strict.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        return last;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The subject keeps nothing, so a subscriber added later misses the fixes sent before it.
        locations.onNext(location);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.log(1, "LocationProvider", provider + " enabled");
        status.onNext(true);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.log(1, "LocationProvider", provider + " disabled");
        status.onNext(false);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
