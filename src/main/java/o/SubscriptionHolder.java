package o;

import io.reactivex.disposables.CompositeDisposable;

/**
 * What a chat row delegate holds on to for its chat: the loads it runs (disposed with it), the bubble style of the
 * row it bound last (its colour), and the chat the rows are shown in (jid, name, kind: 1 a group, 0 one to one).
 */
public final class SubscriptionHolder {
    public CompositeDisposable disposables;
    public int bubbleStyle;
    public final String chatJid;
    public String chatName;
    public final int chatType;

    public SubscriptionHolder(String chatJid, int chatType) {
        this.chatJid = chatJid;
        this.chatType = chatType;
    }
}
