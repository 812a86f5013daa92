package com.sysabex.bip.location.service;

import android.location.Location;

import io.reactivex.functions.Consumer;

/** Hands the location provider's streams to the follow-me listener: 0 the fixes, 1 whether a provider is on. */
public final class LocationSubscriber implements Consumer<Object> {
    private final FollowMeLocationListener listener;
    private final int id;

    public LocationSubscriber(FollowMeLocationListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        if (id == 0) {
            listener.onLocationChanged((Location) value);
        } else {
            listener.onProviderStatus((Boolean) value);
        }
    }
}
