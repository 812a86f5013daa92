/*
 * A concrete GalleryAdapter that onCreateView creates, passing the context and item list straight
 * to the superclass.
 */
package com.sysabex.bip.ui.chat.gallery.fragments;

import android.content.Context;

import java.util.List;

import o.GalleryAdapter;

final class GalleryAdapterImpl extends GalleryAdapter
{
    GalleryAdapterImpl(final Context context, final List list) {
        super(context, list);
    }
}
