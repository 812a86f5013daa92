/*
 * When called, passes the chat's JID and setting value to
 * ConversationsFragment.applyConversationSetting and returns its Boolean result, on whichever
 * thread invokes call.
 */
package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import java.util.concurrent.Callable;

/** Stores a chat's setting. */
public final class ConversationSettingCallable implements Callable<Boolean> {
    private final String jid;
    private final String value;

    public ConversationSettingCallable(String jid, String value) {
        this.jid = jid;
        this.value = value;
    }

    @Override
    public Boolean call() {
        return ConversationsFragment.applyConversationSetting(jid, value);
    }
}
