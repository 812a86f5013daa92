/*
 * Ties the fragment's scroll listener to paging. Each time the base listener's threshold is
 * crossed, it calls loadGallery(false) on the owning fragment, which appends the next page from
 * the current loaded-id offset.
 */
package com.sysabex.bip.ui.chat.gallery.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

import o.GalleryAdapter;

final class ScrollListenerImpl extends BaseGalleryFragment.ScrollListener
{
    private BaseGalleryFragment fragment;
    
    ScrollListenerImpl(final BaseGalleryFragment fragment, final GalleryAdapter galleryAdapter, final GridLayoutManager gridLayoutManager) {
        // ScrollListener is an inner class of BaseGalleryFragment, so its constructor needs the
        // fragment as enclosing instance.
        fragment.super(galleryAdapter, gridLayoutManager);
        this.fragment = fragment;
    }
    
    @Override
    public final void onLoadMore() {
        this.fragment.loadGallery(false);
    }
}
