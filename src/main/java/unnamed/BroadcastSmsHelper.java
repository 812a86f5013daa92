package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sysabex.bip.data.BipDatabaseHelper;

import com.sysabex.entities.Sql.GroupEntity;
import com.sysabex.entities.sql.ConversationEntity;

import o.ConversationQuery;

/** Groups for the push handler: look-up (from their conversation rows), mute state, and updates of their rows. */
public final class BroadcastSmsHelper {

    private BroadcastSmsHelper() {
    }

    /** The group of this JID; null when there is no conversation with it. */
    public static GroupEntity getGroup(Context context, String jid, String[] projection) {
        ConversationEntity conversation = ConversationQuery.find(context, jid);
        if (conversation == null) {
            return null;
        }
        GroupEntity group = new GroupEntity();
        group.setGroupJid(jid);
        group.setGroupName(conversation.getAlias());
        group.setMutedTillServerTs(conversation.getMuttedTill());
        group.setPttEnabled(conversation.isPttEnabled());
        group.setBlocked(conversation.isBlocked());
        return group;
    }

    /** The group's name (its conversation's alias); null when there is no conversation with it. */
    public static String getGroupName(Context context, String jid) {
        GroupEntity group = getGroup(context, jid, null);
        return group != null ? group.getGroupName() : null;
    }

    /** Writes these group columns into the group's conversation row (group_jid is the row's jid). */
    public static void updateGroup(Context context, String jid, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.remove("group_jid");
        row.put("jid", values.containsKey("group_jid") ? values.getAsString("group_jid") : jid);
        BipDatabaseHelper.getInstance(context).getWritableDatabase()
                .update("conversations", SQLiteDatabase.CONFLICT_NONE, row, "jid = ?", new Object[]{jid});
    }

    /** A broadcast list's name (its conversation's alias); null for any other jid. */
    public static String getBroadcastAlias(Context context, String jid) {
        return com.sysabex.data.util.JidUtils.isBroadcast(jid) ? getGroupName(context, jid) : null;
    }

    /** The groups (conversation rows) under the groups table's column names: group_jid, group_name, muted_till. */
    public static android.database.Cursor queryBroadcasts(Context context, String[] projection, String selection) {
        return BipDatabaseHelper.getInstance(context).getReadableDatabase().query(new androidx.sqlite.db.SimpleSQLiteQuery(
                "SELECT " + String.join(", ", projection) + " FROM (SELECT jid AS group_jid, alias AS group_name, muted_till"
                        + " FROM conversations)" + (selection == null || selection.isEmpty() ? "" : " WHERE " + selection)));
    }

    /** Muted while the muted-till time lies in the future. */
    public static boolean isMuted(Context context, long mutedTill) {
        return mutedTill > System.currentTimeMillis();
    }

    /** Until when the chat is muted (its conversation row's muted_till; 0 when there is none). */
    public static long getMutedTill(Context context, String jid) {
        ConversationEntity conversation = ConversationQuery.find(context, jid);
        return conversation == null ? 0L : conversation.getMuttedTill();
    }

    /** Push-to-talk is turned on for this chat (its conversation row's is_ptt_enabled; false when there is none). */
    public static boolean isPttEnabled(Context context, String jid) {
        return conversationFlag(context, jid, "is_ptt_enabled", false);
    }

    /** The chat's group push-to-talk stays muted (is_group_ptt_muted; a group's default, as GroupEntity's, is muted). */
    public static boolean isStickyMuted(Context context, String jid) {
        return conversationFlag(context, jid, "is_group_ptt_muted", true);
    }

    private static boolean conversationFlag(Context context, String jid, String column, boolean none) {
        try (android.database.Cursor c = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT " + column + " FROM conversations WHERE jid = ?", new Object[]{jid})) {
            return c.moveToFirst() ? c.getInt(0) != 0 : none;
        }
    }
}
