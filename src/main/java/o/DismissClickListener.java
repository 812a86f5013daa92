package o;

import android.app.Dialog;
import android.view.View;

import com.sysabex.bip.ui.dialogs.ImageInTopPopup;

/**
 * A tap that closes something, told apart by the number its call site passes. Written for case 10, the image popup's
 * primary button: its callback runs, then the popup's dialog closes. The other call sites (group info, multiparty
 * call screens) are not in the build; their taps pass on to nothing.
 */
public final class DismissClickListener implements View.OnClickListener {
    private final Object owner;
    private final Object value;
    private final int id;

    public DismissClickListener(Object owner, Object value, int id) {
        this.owner = owner;
        this.value = value;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 10 && owner instanceof ImageInTopPopup) {
            ActionCallback callback = ((ImageInTopPopup) owner).getPrimaryActionCallback();
            if (callback != null) {
                callback.sendCall();
            }
            ((Dialog) value).dismiss();
        }
    }
}
