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

    /** A tap on the trim screen's video: it pauses while playing. */
    private final com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity trimScreen;

    public MediaClickListener(GalleryMediaAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.trimScreen = null;
    }

    public MediaClickListener(com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity trimScreen) {
        this.adapter = null;
        this.item = null;
        this.position = -1;
        this.trimScreen = trimScreen;
    }

    @Override
    public void onClick(View view) {
        if (trimScreen != null) {
            com.sysabex.bip.ui.chat.gallery.edit.video.VideoTrimActivity.pauseIfPlaying(trimScreen);
            return;
        }
        if (this == INSTANCE) {
            com.sysabex.bip.ui.chat.adapter.richmedia.MultipleRmmDelegate.openMedia(view);
            return;
        }
        GalleryMediaAdapter.onSelectionClick(adapter, item, position);
    }
}
