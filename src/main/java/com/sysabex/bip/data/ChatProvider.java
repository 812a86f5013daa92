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
 * it, then 1), direction 0 one we received.
 */
public class ChatProvider extends ContentProvider {

    public static final String AUTHORITY = "com.sysabex.bip.provider.Chats";
    public static final String TABLE_MESSAGES = "messages";
    public static final Uri MESSAGES_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_MESSAGES);
    public static final Uri CONTENT_URI = MESSAGES_URI;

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
        // The chats themselves are read here too (the conversations table, as GroupContextContract names it).
        boolean chats = uri.equals(common.ConversationsContract.ContractUri.CONTENT_URI);
        if (!chats) checkUri(uri);
        Cursor cursor = db().query(SupportSQLiteQueryBuilder.builder(chats ? "conversations" : TABLE_MESSAGES)
                .columns(projection)
                .selection(selection, selectionArgs)
                .orderBy(sortOrder)
                .create());
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        long id = db().insert(TABLE_MESSAGES, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(MESSAGES_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = db().update(TABLE_MESSAGES, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = db().delete(TABLE_MESSAGES, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + TABLE_MESSAGES;
    }

    private static void checkUri(Uri uri) {
        if (!AUTHORITY.equals(uri.getAuthority()) || uri.getPathSegments().isEmpty()
                || !TABLE_MESSAGES.equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
