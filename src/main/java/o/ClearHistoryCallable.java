/*
 * A Callable whose call runs ConversationsFragment.clearChatAfterBackup for the stored jid and
 * returns the String it gives back.
 */
package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import java.util.concurrent.Callable;

/** Clears a chat's messages (after its backup). */
public final class ClearHistoryCallable implements Callable<String> {
    private final String jid;

    public ClearHistoryCallable(String jid) {
        this.jid = jid;
    }

    @Override
    public String call() {
        return ConversationsFragment.clearChatAfterBackup(jid);
    }
}
