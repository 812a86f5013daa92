package o;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.NotificationChannels;

/**
 * The older per-chat notification settings' rows (ChannelRepository's static side): one a chat (or a kind, with an empty target) that has its own
 * notification channel, keyed by that channel's id. A chat without a row posts on its kind's channel.
 */
public final class ChannelSettingsStore {

    static final String TABLE = "channel_settings";

    private static Helper helper;

    private ChannelSettingsStore() {
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new Helper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** The chat's row for this kind of notification; without one, its kind's channel with no flags, not its own. */
    public static NotificationSettings load(Context context, String targetId, int type) {
        return getSettings(context, targetId, type);
    }

    /** The same row as a channel's settings (what the page's save hands back). */
    public static ChannelSettings getSettings(Context context, String targetId, int channelKey) {
        String target = targetId == null ? "" : targetId;
        try (Cursor cursor = db(context).query(TABLE, null, "target_id = ? AND channel_key = ?",
                new String[]{target, String.valueOf(channelKey)}, null, null, null)) {
            ChannelSettings settings = new ChannelSettings();
            settings.targetId = target;
            settings.channelKey = channelKey;
            if (!cursor.moveToFirst()) {
                settings.channelId = NotificationChannels.channelId(channelKey);
                settings.notificationChannelId = settings.channelId;
                return settings;
            }
            settings.channelId = cursor.getString(cursor.getColumnIndexOrThrow("channel_id"));
            settings.notificationChannelId = settings.channelId;
            settings.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1;
            settings.flags = cursor.getInt(cursor.getColumnIndexOrThrow("flags"));
            settings.secondaryId = cursor.getString(cursor.getColumnIndexOrThrow("secondary_id"));
            settings.label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
            settings.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
            return settings;
        }
    }

    /** Keeps the settings as the row of their channel (replacing the chat's earlier row of that kind). */
    public static void save(Context context, NotificationSettings settings) {
        ContentValues values = new ContentValues();
        String channelId = settings.notificationChannelId;
        if (settings instanceof ChannelSettings) {
            ChannelSettings channel = (ChannelSettings) settings;
            if (channel.channelId != null) {
                channelId = channel.channelId;
            }
            values.put("target_id", channel.targetId == null ? "" : channel.targetId);
            values.put("channel_key", channel.channelKey);
            values.put("display_name", channel.displayName);
            db(context).delete(TABLE, "target_id = ? AND channel_key = ? AND channel_id <> ?",
                    new String[]{channel.targetId == null ? "" : channel.targetId, String.valueOf(channel.channelKey), channelId});
        }
        values.put("channel_id", channelId);
        values.put("enabled", settings.enabled ? 1 : 0);
        values.put("flags", settings.flags);
        values.put("secondary_id", settings.secondaryId);
        values.put("label", settings.label);
        db(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Changes the channel's row (its flags, or its channel id once the channel was replaced). */
    public static int update(Context context, String channelId, ContentValues values) {
        return db(context).update(TABLE, values, "channel_id = ?", new String[]{channelId});
    }

    /** Drops the channel's row: the chat goes back to its kind's channel. */
    public static int removeSettings(Context context, String channelId) {
        return db(context).delete(TABLE, "channel_id = ?", new String[]{channelId});
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "channel_settings.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (channel_id TEXT PRIMARY KEY, target_id TEXT NOT NULL DEFAULT '', "
                    + "channel_key INTEGER NOT NULL DEFAULT 0, enabled INTEGER NOT NULL DEFAULT 0, flags INTEGER NOT NULL DEFAULT -1, "
                    + "secondary_id TEXT, label TEXT, display_name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
