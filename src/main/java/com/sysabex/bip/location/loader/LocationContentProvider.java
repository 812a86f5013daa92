/*
 * Exposes a single database table to other apps through Android's ContentProvider interface.
 * onCreate builds the static UriMatcher, and every later call depends on it. The insert, query,
 * update and delete methods pass through databaseFor, which rejects any URI other than the
 * registered path and then fetches the database from the DatabaseManager singleton. Writes notify
 * content observers of the URI, and queries register the cursor for those notifications. Table
 * names, the path and messages come from decodeString at call time, and each method advances the
 * shared static counters flowState and flowCounter.
 */
package com.sysabex.bip.location.loader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import o.ArrayMixer;
import common.ContextHolder;
import common.Database;
import common.DatabaseManager;
import common.LocationContract;
import common.QueryBuilder;

public class LocationContentProvider extends ContentProvider {
    /**
     * Static counters that each method advances by a constant and reduces modulo 128, writing the
     * result into the other counter, so both stay in 0..127.
     */
    private static int flowState;
    /**
     * The three xorKey fields are XORed into every character that decodeString produces.
     */
    private static long xorKeyLong;
    /**
     * Set only in onCreate, so getType and databaseFor depend on onCreate having run first.
     */
    private static UriMatcher matcher;
    private static char xorKeyChar = '\u673c';
    private static int xorKeyInt;
    /**
     * Starting at 1, the first onCreate computes 1 + 55 = 56, which is even, so it returns true at
     * the early return.
     */
    private static int flowCounter = 1;

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // Stores the provider's context in the static ContextHolder field before the matcher is
        // built.
        ContextHolder.context = getContext();
        // The authority is the app's package name followed by a decoded suffix.
        String str = new StringBuilder().append(getContext().getPackageName()).append(decodeString('\uebfb', new char[]{}, 0, new char[]{}, new char[]{}).intern()).toString();
        // -1 is UriMatcher.NO_MATCH, the code returned for the root and for any unregistered URI.
        UriMatcher uriMatcher = new UriMatcher(-1);
        matcher = uriMatcher;
        // Code 1 is the only code registered, and getType and databaseFor accept nothing else.
        uriMatcher.addURI(str, decodeString('\ud949', new char[]{}, 0, new char[]{}, new char[]{}).intern(), 1);
        int i = flowCounter + 55;
        flowState = i % 128;
        if (i % 2 == 0) {
            return true;
        }
        // Throws an ArithmeticException when the counter is odd
        int trap = 68 / 0;
        return true;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        int i = flowState + 31;
        flowCounter = i % 128;
        int match = matcher.match(uri);
        if (i % 2 == 0) {
            // Throws a NullPointerException when the counter is even
            ((LocationContentProvider) null).superHashCode();
        }
        // Any URI other than the registered path is rejected, with a message built from a decoded
        // prefix followed by the URI.
        if (match != 1) {
            throw new IllegalArgumentException(new StringBuilder().append(decodeString('\uced0', new char[]{}, 1211989175, new char[]{}, new char[]{}).intern()).append(uri).toString());
        }
        String strIntern = decodeString('\0', new char[]{}, 0, new char[]{}, new char[]{}).intern();
        int i2 = flowState + 115;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = 36 / 0;
        }
        return strIntern;
    }

    /**
     * Validates the URI, then looks up the database again through the singleton on each call
     * rather than caching it.
     */
    private Database databaseFor(Uri uri) {
        int i = flowCounter + 33;
        flowState = i % 128;
        if (matcher.match(uri) != 1) {
            throw new IllegalArgumentException(new StringBuilder().append(decodeString('\uced0', new char[]{}, 1211989175, new char[]{}, new char[]{}).intern()).append(uri).toString());
        }
        int i2 = flowState + 29;
        flowCounter = i2 % 128;
        return DatabaseManager.getInstance(getContext()).getDatabase();
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        // The row id returned by the database becomes the last segment of the result URI, so id 42
        // gives CONTENT_URI, then a decoded separator, then "42".
        long id = databaseFor(uri).insert(decodeString('\ud949', new char[]{}, 0, new char[]{}, new char[]{}).intern(), contentValues);
        // Observers of the given URI are notified before the result URI is built.
        getContext().getContentResolver().notifyChange(uri, null);
        Uri uri2 = Uri.parse(new StringBuilder().append(LocationContract.Locations.CONTENT_URI).append(decodeString('\u978a', new char[]{}, -1745295311, new char[]{}, new char[]{}).intern()).append(id).toString());
        int i = flowCounter + 23;
        flowState = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return uri2;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        int i = flowCounter + 79;
        flowState = i % 128;
        Database database = databaseFor(uri);
        QueryBuilder queryBuilder = QueryBuilder.forTable(decodeString('\ud949', new char[]{}, 0, new char[]{}, new char[]{}).intern());
        // Caller arguments are copied as given, so a null projection, selection or sort order
        // reaches the builder as null.
        queryBuilder.columns = strArr;
        queryBuilder.selection = str;
        queryBuilder.selectionArgs = strArr2;
        queryBuilder.orderBy = str2;
        Cursor cursor = database.query(queryBuilder.create());
        // Only a non-null cursor gets a notification URI, so later inserts, updates and deletes on
        // this URI signal it; a null cursor is returned as is.
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            int i2 = flowState + 59;
            flowCounter = i2 % 128;
        }
        return cursor;
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        int i = flowState + 57;
        flowCounter = i % 128;
        int count = databaseFor(uri).delete(decodeString('\ud949', new char[]{}, 0, new char[]{}, new char[]{}).intern(), str, strArr);
        // Observers are notified even when no rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        int i2 = flowCounter + 13;
        flowState = i2 % 128;
        return count;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        int i = flowState + 31;
        flowCounter = i % 128;
        Database database = databaseFor(uri);
        String table = decodeString('\ud949', new char[]{}, 0, new char[]{}, new char[]{});
        // Returns the number of rows changed, and observers are notified even when that number is
        // zero.
        int count = database.update(table.intern(), contentValues, str, strArr);
        getContext().getContentResolver().notifyChange(uri, null);
        int i2 = flowState + 27;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return count;
    }

    // Decodes an obfuscated string literal
    private static String decodeString(char mask, char[] input, int shift, char[] counterKey, char[] xorKey) {
        // Clones both key arrays so the caller's arrays stay unchanged. For each index,
        // ArrayMixer.mix updates key from state, and the input character is XORed with key[(index
        // + 3) % 4] and the three static keys. Index 0 reads key[3] and index 1 reads key[0]. The
        // output has the same length as input.
        int i = flowCounter + 73;
        flowState = i % 128;
        char[] key = (char[]) xorKey.clone();
        char[] state = (char[]) counterKey.clone();
        key[0] = (char) (mask ^ key[0]);
        state[2] += (char) shift;
        int length = input.length;
        char[] output = new char[length];
        int index = 0;
        while (index < length) {
            int i2 = flowState + 29;
            flowCounter = i2 % 128;
            ArrayMixer.mix(key, state, index);
            output[index] = (char) (int) (input[index] ^ key[(index + 3) % 4] ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar);
            index++;
        }
        return new String(output);
    }

    /**
     * Returns the hash code from the superclass implementation.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
