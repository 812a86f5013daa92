package o;

import android.content.Context;

import com.sysabex.entities.Sql.MessageEntity;

import common.MessageRepository;

/** Message look-ups by packet id (the one reader is MessageRepository's). */
public final class ContentCounter {

    private ContentCounter() {
    }

    public static MessageEntity findMessage(Context context, String packetId, String[] projection) {
        return MessageRepository.findMessage(context, packetId, projection);
    }
}
