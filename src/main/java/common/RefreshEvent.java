package common;

/** Posted when a conversation's row changed (cleared, deleted ...), so the conversation list reloads. */
public final class RefreshEvent {

    public final String jid;

    public RefreshEvent(String jid) {
        this.jid = jid;
    }
}
