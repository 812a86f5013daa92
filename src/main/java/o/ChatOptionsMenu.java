package o;

import android.view.MenuItem;

import com.sysabex.bip.sms.entities.SmsConversation;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.permission.PermissionManager;

/**
 * The chat options menu in the social group chat's form: made anew from the last one with the chat's state (title,
 * context, whether the group is joined, search mode); the chat then sets which items show and updates it.
 */
public final class ChatOptionsMenu extends com.sysabex.bip.ui.chat.ChatOptionsMenu {

    public ChatOptionsMenu(com.sysabex.bip.ui.chat.ChatOptionsMenu previous, String title, Integer unreadCount,
                           boolean groupChat, int messageContext, boolean notJoined, boolean secret, boolean muted,
                           boolean broadcast, SmsConversation smsConversation, dagger.Lazy<?> backupPresenter,
                           MessagingPresenter messagingPresenter, PermissionManager permissionManager,
                           MenuItem.OnMenuItemClickListener action, boolean selectionMode) {
        super(previous.menu, title, messageContext, !notJoined, smsConversation, selectionMode, action);
    }
}
