package o;

import android.content.ContentValues;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.ChatProvider;

/** Where the messaging code changes stored messages. */
public interface MessageDbProvider {

    MessageDao getMessageDao();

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
