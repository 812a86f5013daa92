/*
 * Maps each selected chat's jid to ConversationsFragment.muteChat, passing the fragment, the item
 * map and the hours fixed at construction. Every jid in a stream therefore gets the same mute
 * length.
 */
package o;

import com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter;
import com.sysabex.bip.ui.main.ConversationsFragment;

import java.util.HashMap;

import io.reactivex.functions.Function;

/** Mutes one selected chat for the chosen hours. */
public final class MuteMapper implements Function<String, StreamPublisher> {
    private final ConversationsFragment fragment;
    private final HashMap<String, ConversationRecyclerAdapter.ConversationItem> items;
    private final int hours;

    public MuteMapper(ConversationsFragment fragment, HashMap<String, ConversationRecyclerAdapter.ConversationItem> items, int hours) {
        this.fragment = fragment;
        this.items = items;
        this.hours = hours;
    }

    @Override
    public StreamPublisher apply(String jid) {
        // The StreamPublisher comes straight from muteChat and is not changed here.
        return ConversationsFragment.muteChat(fragment, items, hours, jid);
    }
}
