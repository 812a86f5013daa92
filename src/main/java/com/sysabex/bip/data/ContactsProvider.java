/*
 * Contact reads arrive here from content resolvers, and each is checked by checkUri before it goes
 * to ContactDbHelper.query with the caller's projection, selection, arguments and order. Any write
 * made through this provider throws.
 */
package com.sysabex.bip.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import o.ContactDbHelper;

/**
 * The synced contacts (the contacts table of bip.db, ContactsSyncContract.CONTENT_URI) for the lists that load
 * them through a CursorLoader. Read only: the contacts store writes the table itself and notifies the uri.
 */
public class ContactsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        return ContactDbHelper.query(getContext(), projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // getType does not call checkUri, so it builds a type for any uri it is given.
        return "vnd.android.cursor.dir/" + uri.getAuthority() + "." + ContactDbHelper.TABLE_NAME;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The contacts are written by the contacts store");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The contacts are written by the contacts store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The contacts are written by the contacts store");
    }

    private static void checkUri(Uri uri) {
        // This rejects a different authority, an empty path, or a first segment other than the
        // contacts table name.
        if (!ContactDbHelper.BASE_CONTENT_URI.getAuthority().equals(uri.getAuthority()) || uri.getPathSegments().isEmpty()
                || !ContactDbHelper.TABLE_NAME.equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
