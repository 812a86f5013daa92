package common;

import android.view.View;

import com.sysabex.bip.ui.chat.gallery.GalleryMediaAdapter;

/** A tap on the camera cell of the older media grid: goes to the adapter's camera listener. */
public final class CameraClickListener implements View.OnClickListener {
    private final GalleryMediaAdapter adapter;
    private final MediaItem item;
    private final int position;

    public CameraClickListener(GalleryMediaAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        GalleryMediaAdapter.onCameraClick(adapter, item, position);
    }
}
