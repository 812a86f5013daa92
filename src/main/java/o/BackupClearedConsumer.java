package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Consumer;

/** A chat was cleared after its backup: the older chat list redraws its row. */
public final class BackupClearedConsumer implements Consumer<Object> {
    private final ConversationsFragment fragment;
    private final String jid;

    public BackupClearedConsumer(ConversationsFragment fragment, String jid) {
        this.fragment = fragment;
        this.jid = jid;
    }

    @Override
    public void accept(Object cleared) {
        ConversationsFragment.onBackupChatCleared(fragment, jid);
    }
}
