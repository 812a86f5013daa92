/*
 * Forwards a lifecycle owner's events to the map inside a map view, so the map is created,
 * started, resumed, paused, stopped and destroyed along with its screen. dispatch picks the map
 * vendor from the view's runtime type and can also be called on its own for a single event. After
 * passing on ON_DESTROY, the observer removes itself, so the destroyed owner keeps no reference to
 * it.
 */
package com.sysabex.bip.ui.chat.map;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Hands its screen's lifecycle to a map view's map (kind 0: GMSMapView, 1: HMSMapView); stops observing on destroy. */
public final class MapLifecycleObserver implements LifecycleEventObserver {
    private final Object view;
    private final LifecycleOwner owner;
    private final int kind;

    public MapLifecycleObserver(Object view, LifecycleOwner owner, int kind) {
        this.view = view;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The event reaches the map before the removal, so ON_DESTROY still destroys the map.
        dispatch(view, event);
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner.getLifecycle().removeObserver(this);
        }
    }

    /** One lifecycle event to the view's map. */
    public static void dispatch(Object view, Lifecycle.Event event) {
        if (view instanceof GMSMapView) {
            GMSMapView map = (GMSMapView) view;
            switch (event) {
                case ON_CREATE: GMSMapView.createMap(map); break;
                case ON_START: GMSMapView.startMap(map); break;
                case ON_RESUME: GMSMapView.resumeMap(map); break;
                case ON_PAUSE: GMSMapView.pauseMap(map); break;
                case ON_STOP: GMSMapView.stopMap(map); break;
                case ON_DESTROY: GMSMapView.destroyMap(map); break;
                // ON_ANY and views of neither type are ignored.
                default: break;
            }
        } else if (view instanceof HMSMapView) {
            HMSMapView map = (HMSMapView) view;
            switch (event) {
                // The Huawei map view is always created with a null saved state.
                case ON_CREATE: map.mapView.onCreate(null); break;
                case ON_START: map.mapView.onStart(); break;
                case ON_RESUME: map.mapView.onResume(); break;
                case ON_PAUSE: map.mapView.onPause(); break;
                case ON_STOP: map.mapView.onStop(); break;
                // Destroy also clears the view's disposables, which ends its subscriptions to the
                // map.
                case ON_DESTROY: map.mapView.onDestroy(); map.disposables.clear(); break;
                default: break;
            }
        }
    }
}
