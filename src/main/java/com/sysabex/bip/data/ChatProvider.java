package com.sysabex.bip.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

/**
 * The chat messages, one row a message, in the "messages" table of the app database (bip.db,
 * created by BipDatabaseHelper). direction 1 is a message we send (status 0 until the server has
 * it, then 1), direction 0 one we received. It also serves the other tables of bip.db that the DAOs reach through
 * this authority (TABLES), one path segment a table; a query's "limit"/"offset" parameters page it.
 */
public class ChatProvider extends ContentProvider {

    public static final String AUTHORITY = "com.sysabex.bip.provider.Chats";
    public static final String TABLE_MESSAGES = "messages";
    public static final Uri MESSAGES_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_MESSAGES);
    public static final Uri CONTENT_URI = MESSAGES_URI;
    private static final java.util.List<String> TABLES = java.util.Arrays.asList(TABLE_MESSAGES, "group_participants",
            "listened_audio_message", "live_location_update", "services", "service_categories", "heroes", "statuses", "story_likes",
            "story_reactions", "liked_stories", "delivery_states", "message_xml", "reactions");

    private SupportSQLiteDatabase database;

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized SupportSQLiteDatabase db() {
        if (database == null) {
            Context context = getContext();
            database = BipDatabaseHelper.getInstance(context).getWritableDatabase();
        }
        return database;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String limit = uri.getQueryParameter("limit");
        String offset = uri.getQueryParameter("offset");
        if (offset != null) {
            limit = offset + "," + (limit != null ? limit : String.valueOf(Long.MAX_VALUE));
        }
        // The chats themselves are read here too (the conversations table, as GroupContextContract names it).
        boolean chats = uri.equals(common.ConversationsContract.ContractUri.CONTENT_URI);
        SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(chats ? "conversations" : table(uri))
                .columns(projection)
                .selection(selection, selectionArgs)
                .orderBy(sortOrder);
        Cursor cursor = db().query((limit != null ? builder.limit(limit) : builder).create());
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        try {
            id = db().insert(table(uri), android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values);
        } catch (android.database.sqlite.SQLiteConstraintException e) {
            // a refused row (a unique key, or a story row that is not stored) reaches the caller as the app's constraint error
            throw new android.database.SQLException(e.getMessage(), new com.sysabex.bip.sqlite.BipSQLiteConstraintException(e));
        }
        getContext().getContentResolver().notifyChange(uri, null);
        if (TABLE_MESSAGES.equals(table(uri))) {
            // a message row also updates its chat's row (BipDatabaseHelper's trigger): the chat lists reload
            getContext().getContentResolver().notifyChange(common.ConversationsContract.ContractUri.CONTENT_URI, null);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * A restore's page marks its first row (entry_for_restore, dropped here): its rows go in in one transaction, a
     * message already stored (the same pid) stays as it is, and the lists reload once. Other rows go in one by one.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        if (values.length == 0 || !values[0].containsKey("entry_for_restore")) {
            return super.bulkInsert(uri, values);
        }
        values[0].remove("entry_for_restore");
        String table = table(uri);
        SupportSQLiteDatabase db = db();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (db.insert(table, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE, row) != -1) count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        if (TABLE_MESSAGES.equals(table)) {
            getContext().getContentResolver().notifyChange(common.ConversationsContract.ContractUri.CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db().update(table(uri), android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + table(uri);
    }

    private static String table(Uri uri) {
        if (!AUTHORITY.equals(uri.getAuthority()) || uri.getPathSegments().isEmpty()
                || !TABLES.contains(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uri.getPathSegments().get(0);
    }
}
