package common;

import android.view.View;

import com.sysabex.bip.ui.chat.gallery.GalleryMediaAdapter;

/** A tap on a media cell's selection mark of the older media grid: goes to the adapter's item listener. */
public final class MediaClickListener implements View.OnClickListener {
    private final GalleryMediaAdapter adapter;
    private final MediaItem item;
    private final int position;

    public MediaClickListener(GalleryMediaAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GalleryMediaAdapter.onSelectionClick(adapter, item, position);
    }
}
