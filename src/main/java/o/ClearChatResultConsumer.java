/*
 * A BiConsumer for a clear's outcome. accept passes the fragment, the row and the error to
 * ConversationsFragment.onItemChatCleared.
 */
package o;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.BiConsumer;

/** The chat's clear is done (or failed): the older chat list redraws the row. */
public final class ClearChatResultConsumer implements BiConsumer<Boolean, Throwable> {
    private final ConversationsFragment fragment;
    private final ConversationRecyclerAdapter.ConversationItem item;

    public ClearChatResultConsumer(ConversationsFragment fragment, ConversationRecyclerAdapter.ConversationItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void accept(Boolean cleared, Throwable error) {
        // The cleared flag is dropped here, so onItemChatCleared sees only the error to tell a
        // failed clear from a finished one.
        ConversationsFragment.onItemChatCleared(fragment, item, error);
    }
}
