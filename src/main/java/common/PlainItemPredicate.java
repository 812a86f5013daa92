/*
 * Filters conversation items with a predicate that passes each test on to
 * MultiselectConversationRecyclerAdapter.isPlainItem and keeps no state of its own.
 */
package common;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.adapters.conversation.MultiselectConversationRecyclerAdapter;

import io.reactivex.functions.Predicate;

/** The selection count's filter: MultiselectConversationRecyclerAdapter.isPlainItem. */
public final class PlainItemPredicate implements Predicate<ConversationRecyclerAdapter.ConversationItem> {
    /**
     * The private constructor allows no other instance, so every caller shares this one.
     */
    public static final PlainItemPredicate INSTANCE = new PlainItemPredicate();

    private PlainItemPredicate() {
    }

    @Override
    public boolean test(ConversationRecyclerAdapter.ConversationItem item) {
        return MultiselectConversationRecyclerAdapter.isPlainItem(item);
    }
}
