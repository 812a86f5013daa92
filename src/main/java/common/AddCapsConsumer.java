package common;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

import io.reactivex.functions.Consumer;

/** A caps added to the user's caps: the editor closes. */
public final class AddCapsConsumer implements Consumer<CapsEditorActivity.CapsImage> {
    private final CapsEditorActivity activity;

    public AddCapsConsumer(CapsEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(CapsEditorActivity.CapsImage image) {
        CapsEditorActivity.closeEditor(activity);
    }
}
