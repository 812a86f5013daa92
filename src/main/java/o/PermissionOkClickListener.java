/*
 * A dialog button listener that ignores the dialog and the button index, and forwards each click
 * to the static onOkClicked with the FollowMeChatMessageDelegate$1 instance given at construction.
 */
package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.chat.adapter.FollowMeChatMessageDelegate$1;

/** The location-permission refusal's OK: closes the follow-me popup (FollowMeChatMessageDelegate$1.onOkClicked). */
public final class PermissionOkClickListener implements DialogInterface.OnClickListener {
    private final FollowMeChatMessageDelegate$1 owner;

    public PermissionOkClickListener(FollowMeChatMessageDelegate$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FollowMeChatMessageDelegate$1.onOkClicked(owner);
    }
}
