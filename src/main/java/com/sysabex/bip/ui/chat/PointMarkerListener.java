package com.sysabex.bip.ui.chat;

import android.graphics.Bitmap;

import o.FollowMeMapView;
import o.GeoPoint;
import unnamed.ImageLoader;

/** Puts the followed user's last marker (its avatar, once loaded) at the newest point of its path, with its title. */
public final class PointMarkerListener implements ImageLoader.BitmapListener {
    private final FollowMeActivity activity;
    private final GeoPoint position;
    private final String title;

    public PointMarkerListener(FollowMeActivity activity, GeoPoint position, String title) {
        this.activity = activity;
        this.position = position;
        this.title = title;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (!activity.isFinishing()) {
            ((FollowMeMapView) activity.mapView).setOthersMarker(bitmap, position, title);
        }
    }
}
