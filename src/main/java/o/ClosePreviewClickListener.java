/*
 * A click listener that calls StickerPackDetailsView.dismissPreview with the view it was built
 * with; the clicked view is ignored.
 */
package o;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;

/** The preview's close button: the preview goes. */
public final class ClosePreviewClickListener implements View.OnClickListener {
    private final StickerPackDetailsView view;

    public ClosePreviewClickListener(StickerPackDetailsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        StickerPackDetailsView.dismissPreview(view);
    }
}
