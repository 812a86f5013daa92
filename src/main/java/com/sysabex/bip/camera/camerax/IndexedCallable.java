package com.sysabex.bip.camera.camerax;

import android.database.Cursor;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.entities.sql.MessageContext;

import java.util.concurrent.Callable;

import common.ConversationsContract;

/**
 * Obfuscated dispatcher of small background jobs, picked by index. 10: the unread message counts of the chat
 * list's tabs, as {chats, services, channels}.
 */
public final class IndexedCallable implements Callable<Object> {
    private final int index;

    public IndexedCallable(int index) {
        this.index = index;
    }

    @Override
    public Object call() {
        if (index == 10) {
            return unreadCounts();
        }
        throw new IllegalArgumentException("no job " + index);
    }

    private static int[] unreadCounts() {
        int[] counts = new int[3];
        String services = String.valueOf(MessageContext.SERVICE.getValue());
        String channels = String.valueOf(MessageContext.CHANNEL.getValue());
        try (Cursor cursor = ConversationsContract.query(AppContextHolder.getContext(),
                new String[]{"context", "unread_msg_count"}, "jid IS NOT NULL", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String context = cursor.getString(0);
                int unread = cursor.getInt(1);
                if (services.equals(context)) {
                    counts[1] += unread;
                } else if (channels.equals(context)) {
                    counts[2] += unread;
                } else {
                    counts[0] += unread;
                }
            }
        }
        return counts;
    }
}
