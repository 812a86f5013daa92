package com.sysabex.bip.ui.chat;

import android.database.Cursor;

import com.sysabex.data.entities.CommonConversationEntity;
import com.sysabex.entities.Sql.ContactInfoCallHistoryEntity;

import java.util.List;

/** Rows of the contact info lists, read from their loaders' cursors. */
public final class ParticipantViewModel {
    private ParticipantViewModel() {
    }

    /** Adds the group of a group-context row (context, jid, alias, avatar_url); rows without a jid add nothing. */
    @SuppressWarnings("unchecked")
    public static void getInCommon(List items, Cursor cursor) {
        String jid = string(cursor, "jid");
        if (jid == null) return;
        int context = cursor.getColumnIndex("context");
        items.add(new CommonConversationEntity(context < 0 || cursor.isNull(context) ? 0 : cursor.getInt(context), jid,
                string(cursor, "alias"), string(cursor, "avatar_url")));
    }

    /** Adds the call of a call-history row (date, direction, call_state, duration, message_type, callType). */
    @SuppressWarnings("unchecked")
    public static void getCallHistoryItem(List items, Cursor cursor) {
        String duration = string(cursor, "duration");
        String state = string(cursor, "call_state");
        String callType = string(cursor, "callType");
        items.add(new ContactInfoCallHistoryEntity(number(cursor, "date"), (int) number(cursor, "direction"),
                state == null ? "" : state, duration == null ? "" : duration, (int) number(cursor, "message_type"),
                callType == null ? "" : callType));
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}
