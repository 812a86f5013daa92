package o;

import android.content.ContentValues;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.ChatProvider;

/** Where the messaging code changes stored messages. */
public interface MessageDbProvider {

    MessageDao getMessageDao();

    /** The messages as the channel code writes its rows. */
    default ChatMessageDao messageDao() {
        return ChatMessageDao.INSTANCE;
    }

    /** The stored channels (common.ChannelTable). */
    default ChannelDao channelDao() {
        return ChannelDao.INSTANCE;
    }

    /** Writes a channel's info rows into its chat, which the row creates when missing. */
    final class ChatMessageDao {
        static final ChatMessageDao INSTANCE = new ChatMessageDao();

        /** An incoming info row (status INFO_MESSAGE) of the given type, sent by senderJid; secret: the chat's secret mode. */
        public void insertMessage(int secret, String chatJid, String senderJid, String body, long date, int messageType) {
            ContentValues values = new ContentValues();
            values.put("pid", org.jivesoftware.smack.packet.Packet.nextID());
            values.put("direction", com.sysabex.entities.sql.MessageDirection.INCOMING.getValue());
            values.put("group_jid", chatJid);
            values.put("companion_jid", senderJid);
            values.put("status", com.sysabex.entities.sql.MessageDeliveryState.INFO_MESSAGE.getValue());
            values.put("date", date);
            values.put("message_type", messageType);
            values.put("message_body", body);
            values.put("is_secret", secret);
            BipApplication.getAppContext().getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
        }
    }

    final class ChannelDao {
        static final ChannelDao INSTANCE = new ChannelDao();

        public int deleteAll() {
            return common.ChannelTable.Companion.deleteAll(BipApplication.getAppContext());
        }
    }

    interface MessageDao {
        /** Sets the status (delivery state) of the stored message packetId; true when a row changed. */
        boolean updateStatus(String packetId, int deliveryState);
    }

    /** The chat provider's messages table. */
    MessageDbProvider CHAT_PROVIDER = () -> (packetId, deliveryState) -> {
        ContentValues values = new ContentValues();
        values.put("status", deliveryState);
        return BipApplication.getAppContext().getContentResolver()
                .update(ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetId}) > 0;
    };
}
