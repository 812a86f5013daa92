/*
 * Reads a chat's unread message count from its stored conversation row.
 */
package common;

import android.content.Context;

import com.sysabex.entities.sql.ConversationEntity;

import o.ConversationQuery;

/** The unread count a chat's conversation row holds. */
public final class UnreadCounter {

    private UnreadCounter() {
    }

    public static int getUnreadCount(Context context, String jid) {
        ConversationEntity conversation = ConversationQuery.find(context, jid);
        // A jid with no conversation row counts as zero unread rather than raising an error.
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }
}
