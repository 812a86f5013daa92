/*
 * The Huawei map's counterpart of the Google marker target: it adds a poi's marker with the loaded
 * icon and, when focus is set, moves the camera to the poi at zoom 15. A failed load retries once
 * with the default icon, and passes focus on so that the retry can still centre the map.
 */
package com.sysabex.bip.location.maputility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.sysabex.bip.location.pojo.MultiLocationItem;

/**
 * A poi's marker on the Huawei map, with its loaded icon; a failed icon falls back to the default one. On the poi's
 * detail screen (focus) the camera moves to the poi.
 */
public final class PoiMarkerTarget2 extends CustomTarget<Bitmap> {
    private final Context context;
    private final HuaweiMap map;
    private final MultiLocationItem.Poi poi;
    private final String url;
    private final String defaultIconUrl;
    private final boolean focus;

    public PoiMarkerTarget2(Context context, HuaweiMap map, MultiLocationItem.Poi poi, String url, String defaultIconUrl, boolean focus) {
        this.context = context;
        this.map = map;
        this.poi = poi;
        this.url = url;
        this.defaultIconUrl = defaultIconUrl;
        this.focus = focus;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // A null map drops the bitmap: no marker is added and the camera does not move.
        if (map == null) return;
        LatLng position = new LatLng(poi.getLat(), poi.getLon());
        map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(resource)).title(poi.getName()));
        if (focus) {
            // moveCamera jumps without animation. It runs only after a successful load, so the
            // camera stays put for a poi whose icon and default icon both fail.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Follows the same once-only rule as the Google target, because the retry's url equals the
        // default. Here only a Context is held and no finishing check is made before starting the
        // load.
        if (url != null && !url.equals(defaultIconUrl) && defaultIconUrl != null) {
            Glide.with(context).asBitmap().load(defaultIconUrl)
                    .into(new PoiMarkerTarget2(context, map, poi, defaultIconUrl, defaultIconUrl, focus));
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
