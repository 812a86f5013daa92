package common;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

import io.reactivex.functions.Consumer;

/** A saved caps file: it is kept among the user's caps (before the share, add or send step runs). */
public final class CapsSavedConsumer implements Consumer<CapsEditorActivity.CapsImage> {
    private final CapsEditorActivity activity;

    public CapsSavedConsumer(CapsEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CapsEditorActivity.CapsImage image) {
        CapsEditorActivity.uploadCapsImage(activity, image);
    }
}
