package o;

import com.sysabex.biputil.chat.BipChatState;

/** One chat state of a partner's device (resource) and when it came. */
public class ChatStateEntry {
    public final BipChatState state;
    public final String resource;
    public final long timestamp;

    public ChatStateEntry(BipChatState state, String resource, long timestamp) {
        this.state = state;
        this.resource = resource;
        this.timestamp = timestamp;
    }
}
