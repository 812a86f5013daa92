package com.sysabex.bip.ui.settings.wallpaper;

import android.view.View;

/**
 * Taps of rows that carry no item, by case. 5: the create entry of the user's own channels (the adapter): the
 * adapter's create handler runs. No other case is used in the build.
 */
public final class WallpaperClickListener implements View.OnClickListener {
    private final Object owner;
    private final int id;

    public WallpaperClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 5) {
            ((com.sysabex.channels.ui.adapter.MyChannelsRecyclerViewAdapter) owner).onCreateClick.invoke();
        }
    }
}
