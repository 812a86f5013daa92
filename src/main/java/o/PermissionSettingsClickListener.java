/*
 * A dialog button listener that ignores which dialog and button were pressed, and forwards every
 * click to the static onSettingsClicked along with the FollowMeChatMessageDelegate$1 instance it
 * was constructed with.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.chat.adapter.FollowMeChatMessageDelegate$1;

/** The location-permission refusal's Settings: opens the app's settings (FollowMeChatMessageDelegate$1.onSettingsClicked). */
public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    private final FollowMeChatMessageDelegate$1 owner;

    public PermissionSettingsClickListener(FollowMeChatMessageDelegate$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FollowMeChatMessageDelegate$1.onSettingsClicked(owner);
    }
}
