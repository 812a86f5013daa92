package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Consumer;

/** A chat's clear after its backup failed: the older chat list reports it. */
public final class BackupClearErrorConsumer implements Consumer<Throwable> {
    private final String jid;

    public BackupClearErrorConsumer(String jid) {
        this.jid = jid;
    }

    @Override
    public void accept(Throwable error) {
        ConversationsFragment.onBackupChatClearFailed(jid, error);
    }
}
