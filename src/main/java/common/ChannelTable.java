/*
 * Stores the device's channels in the SQLite table channels, one row per channel JID. Every access
 * goes through Companion.db, which creates the table if it is missing before returning the
 * writable database, so no setup step has to run first. getChannel reads back only id, title and
 * role into a ChannelEntity. The Companion methods write rows; update and delete return how many
 * rows they touched.
 */
package common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.entities.Sql.ChannelEntity;

/**
 * The followed and owned channels of this device: table channels of the app database, one row a channel (its JID),
 * in the columns of ChannelEntity.
 */
public final class ChannelTable {
    public static final String TABLE = "channels";
    public static final Companion Companion = new Companion();

    private ChannelTable() {
    }

    /** The channel's row (its JID, title and the user's role in it), or null. */
    public static ChannelEntity getChannel(Context context, String jid) {
        // The JID is passed as a bound argument, and try-with-resources closes the cursor on every
        // path, including the null return.
        try (Cursor cursor = Companion.db(context).query("SELECT id, title, role FROM " + TABLE + " WHERE id = ?", new Object[]{jid})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ChannelEntity channel = new ChannelEntity();
            channel.setId(cursor.getString(0));
            channel.setTitle(cursor.getString(1) == null ? "" : cursor.getString(1));
            // A null role column keeps the role ChannelEntity starts with, rather than reading 0
            // from the null.
            channel.setRole(cursor.isNull(2) ? channel.getRole() : cursor.getInt(2));
            return channel;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Runs CREATE TABLE IF NOT EXISTS on each call, which does nothing once the table exists;
         * reads get the writable database too.
         */
        static SupportSQLiteDatabase db(Context context) {
            SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(context).getWritableDatabase();
            // role has no default, so a row written without it reads as null; subsCount starts at
            // 1 and each flag column at 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, title TEXT, "
                    + "description TEXT, images TEXT, creator TEXT, creationDate TEXT, modificationDate TEXT, "
                    + "isMuted INTEGER DEFAULT 0, isSilent INTEGER DEFAULT 0, lastFetchDateInMillis INTEGER DEFAULT 0, "
                    + "mutedTill INTEGER DEFAULT 0, public INTEGER DEFAULT 0, sign INTEGER DEFAULT 0, "
                    + "subscriptionEnabled INTEGER DEFAULT 0, unreadCount INTEGER DEFAULT 0, subsCount INTEGER DEFAULT 1, "
                    + "role INTEGER)");
            return db;
        }

        /** Keeps the channel's row (replacing an earlier one of the same JID). */
        public void insertChannel(Context context, ChannelEntity channel) {
            ContentValues values = new ContentValues();
            values.put("id", channel.getId());
            values.put("url", channel.getUrl());
            values.put("title", channel.getTitle());
            values.put("description", channel.getDescription());
            values.put("images", channel.getImages());
            values.put("creator", channel.getCreator());
            values.put("creationDate", channel.getCreationDate());
            values.put("modificationDate", channel.getModificationDate());
            values.put("isMuted", channel.isMuted() ? 1 : 0);
            values.put("isSilent", channel.isSilent() ? 1 : 0);
            values.put("lastFetchDateInMillis", channel.getLastFetchDateInMillis());
            values.put("mutedTill", channel.getMutedTill());
            values.put("public", channel.getPublic() ? 1 : 0);
            values.put("sign", channel.getSign() ? 1 : 0);
            values.put("subscriptionEnabled", channel.getSubscriptionEnabled() ? 1 : 0);
            values.put("unreadCount", channel.getUnreadCount());
            values.put("subsCount", channel.getSubsCount());
            values.put("role", channel.getRole());
            // CONFLICT_REPLACE drops an existing row with the same id and writes this one, so
            // saving a channel twice leaves one row holding the later values.
            db(context).insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
        }

        /** When the channel's messages were last fetched (ms); 0 for a channel with no row. */
        public long getLastMessageDate(Context context, String jid) {
            try (Cursor cursor = db(context).query("SELECT lastFetchDateInMillis FROM " + TABLE + " WHERE id = ?",
                    new Object[]{jid})) {
                // A JID with no row gives 0, the same value the column defaults to.
                return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            }
        }

        /** Sets the given columns of the channel's row. */
        public int updateChannel(Context context, String jid, ContentValues values) {
            // Only the columns in values change. Returns the number of rows updated: 0 for an
            // unknown JID, and at most 1 because id is the primary key.
            return db(context).update(TABLE, SQLiteDatabase.CONFLICT_NONE, values, "id = ?", new Object[]{jid});
        }

        public int deleteChannel(Context context, String jid) {
            // Returns 1 when the row existed, otherwise 0.
            return db(context).delete(TABLE, "id = ?", new Object[]{jid});
        }

        /** Drops every channel row (before the followed channels are stored anew). */
        public int deleteAll(Context context) {
            // A null where clause removes all rows; the number removed is returned.
            return db(context).delete(TABLE, null, null);
        }
    }
}
