package o;

import android.content.Context;

/** What a chat row delegate is made with: the chat screen's context and the peer the chat is with. */
public final class DelegateParams {
    public final Context context;
    public final String peerId;

    public DelegateParams(Context context, String peerId) {
        this.context = context;
        this.peerId = peerId;
    }
}
