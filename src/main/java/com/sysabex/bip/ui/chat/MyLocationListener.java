package com.sysabex.bip.ui.chat;

import android.graphics.Bitmap;

import o.FollowMeMapView;
import o.GeoPoint;
import unnamed.ImageLoader;

/** Puts the user's own marker (its avatar, once loaded) at the user's position on the follow-me map. */
public final class MyLocationListener implements ImageLoader.BitmapListener {
    private final FollowMeActivity activity;
    private final GeoPoint position;

    public MyLocationListener(FollowMeActivity activity, GeoPoint position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (!activity.isFinishing()) {
            ((FollowMeMapView) activity.mapView).setMyLocationMarker(bitmap, position);
        }
    }
}
