package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

/** After a chat's backup: the step that clears the chat. */
public final class ClearAfterBackupMapper implements Function<Object, StreamPublisher<String>> {
    private final String jid;

    public ClearAfterBackupMapper(String jid) {
        this.jid = jid;
    }

    @Override
    public StreamPublisher<String> apply(Object backedUp) {
        return ConversationsFragment.clearChatLater(jid);
    }
}
