package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import java.util.concurrent.Callable;

/** Leaves a group the user confirmed leaving. */
public final class LeaveGroupCallable implements Callable<Boolean> {
    private final ConversationsFragment fragment;
    private final String jid;
    private final com.sysabex.bip.ui.chat.SocialGroupChatActivity socialChat;

    public LeaveGroupCallable(ConversationsFragment fragment, String jid) {
        this.fragment = fragment;
        this.jid = jid;
        this.socialChat = null;
    }

    /** Leaves the social group of the chat (its chat closes without the group joined). */
    public LeaveGroupCallable(com.sysabex.bip.ui.chat.SocialGroupChatActivity socialChat) {
        this.fragment = null;
        this.jid = null;
        this.socialChat = socialChat;
    }

    @Override
    public Boolean call() {
        if (socialChat != null) {
            return com.sysabex.bip.ui.chat.SocialGroupChatActivity.leaveGroup(socialChat);
        }
        return ConversationsFragment.leaveGroupNow(fragment, jid);
    }
}
