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

    /** The stored row of a message (its view counter among its columns), or null. */
    public static MessageEntity findCounter(Context context, String packetId, String[] projection) {
        return findMessage(context, packetId, projection);
    }

    /**
     * The message rows of the given row ids (a grouped media message's items), oldest first, at the first row; the
     * cursor is empty when none is stored.
     */
    public static android.database.Cursor queryMessages(Context context, java.util.ArrayList ids) {
        StringBuilder where = new StringBuilder("_id IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids.get(i));
        }
        android.database.Cursor cursor = context.getContentResolver().query(com.sysabex.bip.data.ChatProvider.MESSAGES_URI,
                null, where.append(")").toString(), args, "date");
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /** Updates the stored row of a message. */
    public static void updateCounter(Context context, String packetId, android.content.ContentValues values) {
        context.getContentResolver().update(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, values, "pid = ?", new String[]{packetId});
    }

    /** Updates the rows of one of the chat provider's tables (where null: all rows). */
    public static void update(Context context, android.content.ContentValues values, String table, String where) {
        context.getContentResolver().update(
                android.net.Uri.parse("content://" + com.sysabex.bip.data.ChatProvider.AUTHORITY + "/" + table), values,
                where, null);
    }

    /** The stored row of a message (the given columns, or all when null), or null (TaskManagerImp's look-up). */
    public static MessageEntity query(Context context, String packetId, String[] projection) {
        return findMessage(context, packetId, projection);
    }

    /** Updates the given columns of a message's row. */
    public static void update(Context context, String packetId, android.content.ContentValues values) {
        updateCounter(context, packetId, values);
    }

    /**
     * Writes the message back to its row: the columns {@link #query} reads (a row read, changed and written back keeps
     * the columns it was not read with).
     */
    public static void updateEntity(Context context, String packetId, MessageEntity entity) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("message_body", entity.getMessageBody());
        values.put("extra_a", entity.getExtraA());
        values.put("extra_b", entity.getExtraB());
        values.put("message_type", entity.getMessageType());
        values.put("group_jid", entity.getGroupJid());
        values.put("mention", entity.getMention());
        values.put("user_alias", entity.getUserAlias());
        values.put("companion_jid", entity.getCompanionJid());
        values.put("direction", entity.getDirection());
        values.put("status", entity.getDeliveryState());
        values.put("is_secret", entity.getIsSecretWithTime());
        values.put("service_alias", entity.getServiceAlias());
        values.put("secret_countdown_step", entity.getSecretCountdownStep());
        values.put("source", entity.getSource());
        values.put("media_state", entity.getMediaState());
        updateCounter(context, packetId, values);
    }

    /** Sets the media_state of a message's row (0 done, 8 failed). */
    public static void updateMediaState(Context context, String packetId, int mediaState) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("media_state", mediaState);
        updateCounter(context, packetId, values);
    }
}
