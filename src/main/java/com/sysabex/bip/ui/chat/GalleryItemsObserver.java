/*
 * Page lists reach the strip's adapter only when this observer has id 1 and galleryAdapter is set.
 */
package com.sysabex.bip.ui.chat;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.sysabex.bip.mediastore.db.MediaFileEntity;

/** The gallery's pages (1: the attach menu's strip) go to the strip's adapter. */
public final class GalleryItemsObserver implements Observer<PagedList<MediaFileEntity>> {
    private final ChatBottomMenuDialog dialog;
    private final int id;

    public GalleryItemsObserver(ChatBottomMenuDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onChanged(PagedList<MediaFileEntity> pages) {
        // A page list that arrives while galleryAdapter is still null is dropped, not held for
        // later.
        if (id == 1 && dialog.galleryAdapter != null) {
            dialog.galleryAdapter.submitList(pages);
        }
    }
}
