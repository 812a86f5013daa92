package common;

import android.view.View;

import com.sysabex.bip.ui.chat.gallery.GalleryMediaAdapter;

/** A tap on a media cell of the older media grid: goes to the adapter's item listener. */
public final class MediaItemClickListener implements View.OnClickListener {
    private final GalleryMediaAdapter adapter;
    private final MediaItem item;
    private final int position;

    public MediaItemClickListener(GalleryMediaAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GalleryMediaAdapter.onMediaClick(adapter, item, position);
    }
}
