package common;

import android.content.Context;

import o.ConversationQueries;

/** A chat's history on this device. */
public final class ChatHistory {
    private ChatHistory() {
    }

    /** Drops the chat: its messages and its conversation row (ConversationQueries; the chat lists reload). */
    public static void deleteChat(Context context, String jid) {
        ConversationQueries.deleteConversation(context, jid, true, true);
    }
}
