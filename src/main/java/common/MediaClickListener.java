package common;

import android.view.View;

import com.sysabex.bip.ui.chat.gallery.GalleryMediaAdapter;

/** A tap on a rich-media link (INSTANCE), or on a media cell's selection mark of the older media grid: goes to the adapter's item listener. */
public final class MediaClickListener implements View.OnClickListener {
    private final GalleryMediaAdapter adapter;
    private final MediaItem item;
    private final int position;

    /** A tap on a multiple rich-media bubble's header or one of its items: its link opens (MultipleRmmDelegate.openMedia). */
    public static final MediaClickListener INSTANCE = new MediaClickListener(null, null, -1);

    public MediaClickListener(GalleryMediaAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this == INSTANCE) {
            com.sysabex.bip.ui.chat.adapter.richmedia.MultipleRmmDelegate.openMedia(view);
            return;
        }
        GalleryMediaAdapter.onSelectionClick(adapter, item, position);
    }
}
