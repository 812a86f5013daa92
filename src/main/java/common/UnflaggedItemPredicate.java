/*
 * Filters conversation items for RxJava streams, passing through only those that
 * MultiselectConversationRecyclerAdapter.isNotFlagged accepts.
 */
package common;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.adapters.conversation.MultiselectConversationRecyclerAdapter;

import io.reactivex.functions.Predicate;

/** The selection count's filter: MultiselectConversationRecyclerAdapter.isNotFlagged. */
public final class UnflaggedItemPredicate implements Predicate<ConversationRecyclerAdapter.ConversationItem> {
    /**
     * The predicate holds no state, so this one shared instance, with the private constructor,
     * serves every caller.
     */
    public static final UnflaggedItemPredicate INSTANCE = new UnflaggedItemPredicate();

    private UnflaggedItemPredicate() {
    }

    @Override
    public boolean test(ConversationRecyclerAdapter.ConversationItem item) {
        return MultiselectConversationRecyclerAdapter.isNotFlagged(item);
    }
}
