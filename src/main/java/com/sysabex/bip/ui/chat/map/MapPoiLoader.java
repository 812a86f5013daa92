/*
 * A Glide target for a bitmap that acts only as a signal. When Glide delivers the bitmap, the
 * Huawei map view is asked to load the icons for every poi in the list, so per-poi loading waits
 * until this first load has finished.
 */
package com.sysabex.bip.ui.chat.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysabex.bip.location.pojo.MultiLocationItem;

/** Once the item's default marker icon is loaded, the Huawei map view loads each poi's marker. */
public final class MapPoiLoader extends CustomTarget<Bitmap> {
    private final HMSMapView view;
    private final Context context;
    private final MultiLocationItem.Poi[] poiList;
    private final MultiLocationItem multiLocationItem;

    public MapPoiLoader(HMSMapView view, Context context, MultiLocationItem.Poi[] poiList, MultiLocationItem multiLocationItem) {
        this.view = view;
        this.context = context;
        this.poiList = poiList;
        this.multiLocationItem = multiLocationItem;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // This runs only on a successful delivery. If the load fails, CustomTarget's default
        // onLoadFailed does nothing, and the poi icons are not loaded from here.
        HMSMapView.loadPoiIcons(view, context, poiList, multiLocationItem);
    }

    /**
     * No reference to the bitmap is held, so there is nothing to release when Glide clears it.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
