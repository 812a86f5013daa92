/*
 * Wraps MultiselectConversationRecyclerAdapter.isFlagged as an RxJava Predicate, so a stream of
 * conversation items can be filtered by it. A single stateless instance serves every caller.
 */
package common;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.adapters.conversation.MultiselectConversationRecyclerAdapter;

import io.reactivex.functions.Predicate;

/** The selection count's filter: MultiselectConversationRecyclerAdapter.isFlagged. */
public final class FlaggedItemPredicate implements Predicate<ConversationRecyclerAdapter.ConversationItem> {
    public static final FlaggedItemPredicate INSTANCE = new FlaggedItemPredicate();

    /**
     * Private, so callers use INSTANCE.
     */
    private FlaggedItemPredicate() {
    }

    @Override
    public boolean test(ConversationRecyclerAdapter.ConversationItem item) {
        return MultiselectConversationRecyclerAdapter.isFlagged(item);
    }
}
