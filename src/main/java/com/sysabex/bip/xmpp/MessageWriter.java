package com.sysabex.bip.xmpp;

import android.content.ContentValues;
import android.content.Context;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.xmpp.client.interfaces.data.MessageSink;

import org.jivesoftware.smack.packet.Packet;

/** Writes message rows into the messages table (through ChatProvider). */
public class MessageWriter implements MessageSink {
    private final Context context;

    public MessageWriter(Context context) {
        this.context = context;
    }

    /** One row: the chat is group_jid, the sender companion_jid; a null packet id gets a fresh one. */
    public void insertMessage(String packetId, int direction, String chatJid, String senderJid, String extraA,
                              int deliveryState, long date, int messageType, String body) {
        ContentValues values = new ContentValues();
        values.put("pid", packetId == null ? Packet.nextID() : packetId);
        values.put("direction", direction);
        values.put("group_jid", chatJid);
        values.put("companion_jid", senderJid);
        values.put("extra_a", extraA);
        values.put("status", deliveryState);
        values.put("date", date);
        values.put("message_type", messageType);
        values.put("message_body", body);
        context.getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
    }
}
