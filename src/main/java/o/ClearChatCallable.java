/*
 * A Callable that, when run, hands the held conversation row to
 * ConversationsFragment.clearItemChat and returns its Boolean answer.
 */
package o;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.main.ConversationsFragment;

import java.util.concurrent.Callable;

/** Clears the selected chat's messages. */
public final class ClearChatCallable implements Callable<Boolean> {
    private final ConversationRecyclerAdapter.ConversationItem item;

    public ClearChatCallable(ConversationRecyclerAdapter.ConversationItem item) {
        this.item = item;
    }

    @Override
    public Boolean call() {
        // Nothing is cleared when this object is built; the work happens only when call runs.
        return ConversationsFragment.clearItemChat(item);
    }
}
