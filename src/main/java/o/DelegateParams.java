package o;

import android.content.Context;

/** What a chat row delegate is made with: the chat screen's context and the peer the chat is with. */
public final class DelegateParams {
    public final Context context;
    public final String peerId;
    /** The chat list's state its rows read (whether the list is selecting messages). */
    public final ChatState chatState = new ChatState();

    public DelegateParams(Context context, String peerId) {
        this.context = context;
        this.peerId = peerId;
    }

    /** The chat list's state: while selectionMode holds, a tap on a row selects it and opens nothing. */
    public static final class ChatState {
        public final java.util.concurrent.atomic.AtomicBoolean selectionMode = new java.util.concurrent.atomic.AtomicBoolean();
    }
}
