package o;

import android.content.Context;

import com.sysabex.bip.data.ChatProvider;

import common.ConversationsContract;

/** Tells the chat screen and the lists that a chat's history was cleared. */
public final class ChatHistoryHelper {
    private ChatHistoryHelper() {
    }

    public static void notifyCleared(Context context, String jid) {
        context.getContentResolver().notifyChange(ChatProvider.MESSAGES_URI, null);
        context.getContentResolver().notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null);
    }
}
