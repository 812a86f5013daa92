/*
 * Bridges a dialog button to the follow-me chat delegate: any click, whatever its button index,
 * calls the delegate's static openLocationSettings with the delegate held since construction.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.chat.adapter.FollowMeChatMessageDelegate;

/** The location-off warning's button that opens the location settings (FollowMeChatMessageDelegate.openLocationSettings). */
public final class GpsWarningNegativeListener implements DialogInterface.OnClickListener {
    private final FollowMeChatMessageDelegate delegate;

    public GpsWarningNegativeListener(FollowMeChatMessageDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FollowMeChatMessageDelegate.openLocationSettings(delegate);
    }
}
