/*
 * Shares one LocationProvider among the screens: each listener gets its own subscription to the
 * fix stream. Updates run while any listener is registered and stop when the last one is removed.
 * A new listener is also given the newest known fix at once, before the next update arrives.
 */
package o;

import android.content.Context;
import android.location.Location;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** The device's location updates for the screens in front: a listener added hears each fix until it is removed. */
public final class LocationUpdates {
    private static LocationUpdates instance;
    private final LocationProvider provider;
    private final Map<Object, Disposable> listeners = new ConcurrentHashMap<>();

    private LocationUpdates(Context context) {
        provider = ServiceLocator.get(LocationProvider.class);
        provider.setContext(context);
        provider.init();
    }

    public static synchronized LocationUpdates getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUpdates(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(Consumer<Location> listener) {
        // Re-adding the same listener first disposes its old subscription, so it never hears a fix
        // twice.
        removeListener(listener);
        listeners.put(listener, provider.observeLocations().subscribe(listener));
        provider.start(false);
        Location last = provider.getLastLocation();
        if (last != null) {
            try {
                // The listener's exception is logged and not thrown, so adding it still succeeds.
                listener.accept(last);
            } catch (Exception e) {
                common.Logger.logError(1, "LocationUpdates", "listener", e);
            }
        }
    }

    /** Stops the listener's updates; null or one never added is ignored. */
    public void removeListener(Object listener) {
        if (listener == null) {
            return;
        }
        Disposable disposable = listeners.remove(listener);
        if (disposable != null) {
            disposable.dispose();
        }
        // The provider stops only when no listener is left.
        if (listeners.isEmpty()) {
            provider.stop();
        }
    }
}
