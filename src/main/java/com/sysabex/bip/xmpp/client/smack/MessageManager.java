package com.sysabex.bip.xmpp.client.smack;

import android.content.ContentValues;
import android.database.Cursor;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.fts.DownloadService;
import com.sysabex.bip.xmpp.OutgoingMessage;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.entities.sql.MessageContext;

import io.reactivex.subjects.PublishSubject;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * The chat messages of the presenter's connection: builds and sends them, keeps the media state of
 * stored messages, and puts the message traffic on messageStream (incoming and outgoing) and
 * incomingEvents (incoming only).
 */
public class MessageManager {
    /** The chat-state notices sendChatState copies into a new message to send; recording is sent as composing. */
    public static final Message COMPOSING_STATE_MESSAGE = chatStateMessage(ChatState.composing);
    public static final Message RECORDING_STATE_MESSAGE = chatStateMessage(ChatState.composing);
    public static final Message ACTIVE_STATE_MESSAGE = chatStateMessage(ChatState.active);
    public static final Message PAUSED_STATE_MESSAGE = chatStateMessage(ChatState.paused);

    public final MessagingPresenter presenter;
    public final DownloadService downloadService;
    public final MessageBuilder messageBuilder = new MessageBuilder();
    public final PublishSubject messageStream = PublishSubject.create();
    public final PublishSubject incomingEvents = PublishSubject.create();

    public final PacketListener packetListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            if (packet instanceof Message) {
                messageStream.onNext(packet);
                incomingEvents.onNext(packet);
            }
        }
    };

    public final PacketInterceptor packetInterceptor = new PacketInterceptor() {
        @Override
        public void interceptPacket(Packet packet) {
            if (packet instanceof Message) {
                messageStream.onNext(packet);
            }
        }
    };

    public MessageManager(MessagingPresenter presenter) {
        this.presenter = presenter;
        this.downloadService = presenter.fullTextSearch;
        this.restSender = presenter.connection.safeRestSender;
    }

    /** The connection's REST sender of channel messages. */
    public final SafeRestMessageSender restSender;

    private static Message chatStateMessage(ChatState state) {
        Message message = new Message();
        message.addExtension(new ChatStateExtension(state));
        return message;
    }

    /** Connected and signed in (the same test sendPacket makes). */
    public static boolean isConnected(MessagingPresenter presenter) {
        GroupChatSession connection = presenter.xmppConnection;
        return connection != null && connection.connected && connection.isAuthenticated();
    }

    /** Writes the media_state of the stored message packetId. */
    public void updateMediaState(int mediaState, String packetId) {
        ContentValues values = new ContentValues();
        values.put("media_state", mediaState);
        BipApplication.getAppContext().getContentResolver()
                .update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetId});
    }

    /**
     * Sends the stored message packetId with message's body, to the chat it is stored under (group_jid for
     * a group, companion_jid otherwise), asking for a delivery receipt. Returns the packet id.
     */
    public String sendMessage(OutgoingMessage message, String packetId) throws SmackException.NotConnectedException {
        String to;
        try (Cursor cursor = BipApplication.getAppContext().getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"companion_jid", "group_jid"}, "pid = ?", new String[]{packetId}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new IllegalStateException("no stored message " + packetId);
            }
            boolean group = message.context == MessageContext.GROUP.getValue();
            to = cursor.getString(group ? 1 : 0);
        }
        Message packet = messageBuilder.buildMessage(message.context, message.secretTimeout, to, message.body);
        packet.setPacketID(packetId);
        packet.addExtension(new DeliveryReceiptRequest());
        presenter.sendPacket(packet);
        return packetId;
    }

    /** Error answers to sent messages: (sender, error), as handleMessage gets them. */
    public final PublishSubject<kotlin.Pair<String, String>> sendErrors = PublishSubject.create();

    /** from answered a sent message with error: the answer goes to {@link #sendErrors}. */
    public void handleMessage(String from, String error) {
        sendErrors.onNext(new kotlin.Pair<>(from, error));
    }

    /** An incoming message (of a group chat when groupchat) goes to the incoming stream. */
    public void processIncoming(String jid, boolean groupchat, Message message) {
        incomingEvents.onNext(message);
    }

    /** Stores deliveryState as the delivery state of the message packetId. */
    public void handleAck(String packetId, int deliveryState) {
        presenter.database.getMessageDao().updateStatus(packetId, deliveryState);
    }

    /** An incoming message from jid that asks for a delivery receipt gets one. */
    public void markMessage(String jid, Message message) {
        if (message.getExtension(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE) == null) {
            return;
        }
        Message receipt = new Message(jid, Message.Type.chat);
        receipt.addExtension(new DeliveryReceipt(message.getPacketID()));
        try {
            presenter.sendPacket(receipt);
        } catch (SmackException.NotConnectedException e) {
            throw new IllegalStateException("no receipt sent for " + message.getPacketID(), e);
        }
    }

    /** A message with an app extension goes on the app's event stream. */
    public static void dispatchMessage(Message message) {
        o.EventBus.getInstance().post(message);
    }

    /** Builds the Smack message of a chat: groupchat for a group context, chat otherwise. */
    public static class MessageBuilder {
        /** secretTimeout (seconds) is kept for the caller; body may be null. */
        public Message buildMessage(int messageContext, long secretTimeout, String to, String body) {
            Message message = new Message();
            message.setType(messageContext == MessageContext.GROUP.getValue() ? Message.Type.groupchat : Message.Type.chat);
            message.setTo(to);
            if (body != null) {
                message.setBody(body);
            }
            return message;
        }
    }
}
