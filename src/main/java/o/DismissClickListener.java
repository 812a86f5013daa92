package o;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sysabex.bip.ui.dialogs.ImageInTopPopup;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.settings.notification.NotificationItemSettingsActivity;
import com.sysabex.data.channel.NotificationChannelType;

/**
 * A tap, told apart by the number its call site passes. Case 10, the image popup's primary button: its callback runs,
 * then the popup's dialog closes. Case 12, group info's notification row (value: the group's name): the group's
 * notification settings open, as contact info's row opens a contact's. Other taps pass on to nothing.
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
        } else if (id == 12 && owner instanceof GroupInfoActivity) {
            GroupInfoActivity screen = (GroupInfoActivity) owner;
            screen.startActivity(new Intent(screen, NotificationItemSettingsActivity.class)
                    .putExtra("EXTRA_CHANNEL_TYPE", NotificationChannelType.MESSAGE)
                    .putExtra("EXTRA_JID", screen.groupJid)
                    .putExtra("EXTRA_CHANNEL_NAME", (String) value));
        }
    }
}
