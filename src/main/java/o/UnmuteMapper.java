/*
 * Maps a chat's jid to the publisher ConversationsFragment.unmuteChat returns for the stored
 * fragment, one publisher per jid the stream emits.
 */
package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

/** Unmutes one selected chat. */
public final class UnmuteMapper implements Function<String, StreamPublisher> {
    private final ConversationsFragment fragment;

    public UnmuteMapper(ConversationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public StreamPublisher apply(String jid) {
        return ConversationsFragment.unmuteChat(fragment, jid);
    }
}
