/*
 * An RxJava Function step that hands each conversation item to
 * ConversationsFragment.deleteConversationItem, together with the fragment and a context. It
 * passes on whatever item that call returns.
 */
package o;

import android.content.Context;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

/** Deletes one selected chat (as its kind asks) and hands it on. */
public final class DeleteConversationMapper implements Function<ConversationRecyclerAdapter.ConversationItem, ConversationRecyclerAdapter.ConversationItem> {
    private final ConversationsFragment fragment;
    /**
     * Kept apart from the fragment and passed along on each call.
     */
    private final Context context;

    public DeleteConversationMapper(ConversationsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public ConversationRecyclerAdapter.ConversationItem apply(ConversationRecyclerAdapter.ConversationItem item) {
        // Runs on whichever scheduler the surrounding chain gives this step.
        return ConversationsFragment.deleteConversationItem(fragment, context, item);
    }
}
