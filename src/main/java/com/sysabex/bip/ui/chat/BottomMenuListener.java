package com.sysabex.bip.ui.chat;

import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;

import java.util.List;

/** Who the attach menu tells what the user chose: an entry of the menu (its id), or the media picked in the strip. */
public interface BottomMenuListener {
    void onMenuItemSelected(int item);

    void onMediaSelected(List<CustomGalleryItem> items);
}
