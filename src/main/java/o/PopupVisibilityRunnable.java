/*
 * Sets the results popup's root view visibility when run, so the change can be posted as a
 * Runnable.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.chat.LocationActivity;

/** Shows (0) or hides (1) the location screen's results popup. */
public final class PopupVisibilityRunnable implements Runnable {
    private final LocationActivity activity;
    private final int action;

    public PopupVisibilityRunnable(LocationActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Any action other than 0 hides the popup, not only 1.
        activity.popupLayout.rootView.setVisibility(action == 0 ? View.VISIBLE : View.GONE);
    }
}
