/*
 * Receives a poi's icon bitmap from a Glide load and adds the poi's marker, with that icon and the
 * poi's name as title, to a Google map. When the load fails, it starts one more load of the
 * default icon into a new target of the same kind. That target's url is the default url itself, so
 * a second failure goes no further.
 */
package com.sysabex.bip.location.maputility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sysabex.bip.location.pojo.MultiLocationItem;

/** A poi's marker on the Google map, with its loaded icon; a failed icon falls back to the default one. */
public final class PoiMarkerTarget extends CustomTarget<Bitmap> {
    private final Activity activity;
    private final GoogleMap map;
    private final MultiLocationItem.Poi poi;
    private final String url;
    private final String defaultIconUrl;

    public PoiMarkerTarget(Activity activity, GoogleMap map, MultiLocationItem.Poi poi, String url, String defaultIconUrl) {
        this.activity = activity;
        this.map = map;
        this.poi = poi;
        this.url = url;
        this.defaultIconUrl = defaultIconUrl;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // With no map the bitmap is dropped and no marker appears.
        if (map == null) return;
        map.addMarker(new MarkerOptions().position(new LatLng(poi.getLat(), poi.getLon()))
                .icon(BitmapDescriptorFactory.fromBitmap(resource)).title(poi.getName()));
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A retry needs a url that differs from the default, a default to fall back to, and an
        // activity that is not finishing. For example, url "a" failing with default "d" loads "d";
        // if "d" then fails, url.equals(defaultIconUrl) ends it. A null url never retries.
        if (url != null && !url.equals(defaultIconUrl) && defaultIconUrl != null && !activity.isFinishing()) {
            Glide.with(activity).asBitmap().load(defaultIconUrl)
                    .into(new PoiMarkerTarget(activity, map, poi, defaultIconUrl, defaultIconUrl));
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
