/*
 * Closes the full-screen caps browser on a back-arrow tap by calling its static finishActivity
 * with the activity held since construction.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.chat.caps.FullScreenCapsActivity;

/** The full-screen caps browser's back arrow: the screen closes. */
public final class CapsBackClickListener implements View.OnClickListener {
    private final FullScreenCapsActivity activity;

    public CapsBackClickListener(FullScreenCapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FullScreenCapsActivity.finishActivity(activity);
    }
}
