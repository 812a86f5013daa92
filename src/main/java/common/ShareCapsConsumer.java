package common;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

import io.reactivex.functions.Consumer;

/** A saved caps file: it is offered to the share sheet. */
public final class ShareCapsConsumer implements Consumer<CapsEditorActivity.CapsImage> {
    private final CapsEditorActivity activity;

    public ShareCapsConsumer(CapsEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CapsEditorActivity.CapsImage image) {
        CapsEditorActivity.shareImage(activity, image);
    }
}
