package o;

import android.view.View;

import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;

/** A tap on the preview's backdrop: the preview hides. */
public final class PreviewClickListener implements View.OnClickListener {
    private final StickerPackDetailsView view;

    public PreviewClickListener(StickerPackDetailsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        StickerPackDetailsView.hidePreview(view);
    }
}
