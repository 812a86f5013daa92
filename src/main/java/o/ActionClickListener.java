package o;

import android.view.View;

import com.sysabex.bip.ui.dialogs.ImageInTopPopup;

/** The image popup's extra actions: case 0 the second action, case 1 the third; each runs its callback. */
public final class ActionClickListener implements View.OnClickListener {
    private final ImageInTopPopup popup;
    private final int action;

    public ActionClickListener(ImageInTopPopup popup, int action) {
        this.popup = popup;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ActionCallback callback = action == 0 ? popup.getSecondActionCallback() : popup.getThirdActionCallback();
        if (callback != null) {
            callback.sendCall();
        }
    }
}
