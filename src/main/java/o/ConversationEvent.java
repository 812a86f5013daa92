package o;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;

/** A chat changed (the older chat list redraws its row). */
public final class ConversationEvent {
    public final ConversationRecyclerAdapter.ConversationItem conversation;

    public ConversationEvent(ConversationRecyclerAdapter.ConversationItem conversation) {
        this.conversation = conversation;
    }
}
