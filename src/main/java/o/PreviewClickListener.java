/*
 * One click listener serving two screens, where the constructor that ran decides the action
 * through whether delegate is set. The sticker constructor leaves the media fields null; the media
 * constructor leaves the view null.
 */
package o;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;

/**
 * A tap on the preview's backdrop: the preview hides. A tap on a grouped media row's picture: its items' preview
 * opens (GroupedMediaDelegate.preloadThumbnails).
 */
public final class PreviewClickListener implements View.OnClickListener {
    private final StickerPackDetailsView view;
    private final com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate delegate;
    private final android.content.Context context;
    private final java.util.ArrayList imageUrls;

    public PreviewClickListener(StickerPackDetailsView view) {
        this.view = view;
        this.delegate = null;
        this.context = null;
        this.imageUrls = null;
    }

    public PreviewClickListener(com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate delegate,
                                android.content.Context context, java.util.ArrayList imageUrls) {
        this.view = null;
        this.delegate = delegate;
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        // A non-null delegate selects the grouped media path and returns early; otherwise the
        // stored sticker view is hidden. Example: built with (delegate, context, urls), a tap
        // calls preloadThumbnails and never hidePreview.
        if (delegate != null) {
            com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate.preloadThumbnails(delegate, context, imageUrls);
            return;
        }
        StickerPackDetailsView.hidePreview(view);
    }
}
