/*
 * Keeps the details view so that a tap on Send reaches its static sendPreview.
 */
package o;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;

/** The preview's Send button: the previewed sticker is sent. */
public final class SendPreviewClickListener implements View.OnClickListener {
    private final StickerPackDetailsView view;

    public SendPreviewClickListener(StickerPackDetailsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The view is passed in because sendPreview is static.
        StickerPackDetailsView.sendPreview(view);
    }
}
