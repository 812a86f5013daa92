package o;

import com.sysabex.biputil.chat.BipChatState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The chat states of all chats: per chat the newest first, and who is typing, recording or paused. */
public class ChatStateStore {
    private static final ChatStateStore INSTANCE = new ChatStateStore();

    public final Map<String, List<ChatStateEntry>> chatStates = new HashMap<>();
    public final Map<String, String> composingChats = new HashMap<>();
    public final Map<String, String> recordingChats = new HashMap<>();
    public final Set<String> pausedChats = new HashSet<>();
    public final Set<String> changedChats = new HashSet<>();

    public static ChatStateStore getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        composingChats.clear();
        recordingChats.clear();
        pausedChats.clear();
        changedChats.clear();
    }

    /** Puts a new state of [jid] first in its list. */
    public synchronized void setState(BipChatState state, String jid, String resource) {
        List<ChatStateEntry> entries = chatStates.get(jid);
        if (entries == null) {
            entries = new ArrayList<>();
            chatStates.put(jid, entries);
        }
        entries.add(0, new ChatStateEntry(state, resource, System.currentTimeMillis()));
    }
}
