package o;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.bip.data.ChatProvider;

import java.util.UUID;

/** Puts follow-me locations in the message store as outgoing messages not sent yet, which the chat service sends once online. */
public final class FollowMeManager {
    private Context context;

    public FollowMeManager(Context context) {
        this.context = context;
    }

    /** The context the next messages are written with. */
    public void prepare(Context context) {
        this.context = context;
    }

    /** An outgoing message (direction 1) waiting to be sent (status 0) to the recipient, of the given message type. */
    public void insertOfflineMessage(ContentResolver resolver, Context context, String recipient, String messageType, String body) {
        ContentValues values = new ContentValues();
        values.put("pid", UUID.randomUUID().toString());
        values.put("date", System.currentTimeMillis());
        values.put("direction", 1);
        values.put("status", 0);
        values.put("companion_jid", recipient);
        values.put("message_body", body);
        values.put("message_type", Integer.parseInt(messageType));
        resolver.insert(ChatProvider.MESSAGES_URI, values);
    }
}
