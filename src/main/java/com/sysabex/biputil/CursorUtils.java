/*
 * Reads Android cursors without throwing on a null or closed cursor, a missing column or a row
 * position off the data. Every helper starts from the isUsable test, and the value readers also
 * pass the private readable check, which rejects a column index outside the cursor, a position
 * before the first or after the last row, and a SQL NULL. Many methods are aliases that forward to
 * another under a different name, so both names behave the same. The move and row methods change
 * the cursor's position; only close, closeQuietly and moveToFirst with closeIfEmpty close it.
 */
package com.sysabex.biputil;

import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Null-safe cursor reading. A null or closed cursor, a missing column (index -1) or a SQL NULL gives the default:
 * null for strings, 0/false for numbers and flags unless the caller names another.
 */
public class CursorUtils {

    /**
     * Protected, so only subclasses and the package can create one; every member is static.
     */
    protected CursorUtils() {
    }

    // ---- state ----------------------------------------------------------------------------------------------------

    public static boolean isUsable(Cursor cursor) {
        // A closed cursor counts as unusable, so every state, move and read helper returns its
        // default instead of calling into it.
        return cursor != null && !cursor.isClosed();
    }

    public static boolean isValid(Cursor cursor) {
        // Same test as isUsable; it does not look at the row position.
        return isUsable(cursor);
    }

    public static boolean hasRows(Cursor cursor) {
        // An open but empty cursor gives false here, while isUsable still gives true.
        return isUsable(cursor) && cursor.getCount() > 0;
    }

    public static int getCount(Cursor cursor) {
        // Zero for a null or closed cursor, the same as for an open empty one.
        return isUsable(cursor) ? cursor.getCount() : 0;
    }

    public static int count(Cursor cursor) {
        return getCount(cursor);
    }

    public static int getPosition(Cursor cursor) {
        // -1 for a null or closed cursor, the same value an open cursor reports before its first
        // row.
        return isUsable(cursor) ? cursor.getPosition() : -1;
    }

    public static boolean moveToFirst(Cursor cursor) {
        // The && stops before moveToFirst is called on a null or closed cursor; an empty cursor
        // gives false from the cursor itself.
        return isUsable(cursor) && cursor.moveToFirst();
    }

    /** Moves to the first row; with closeIfEmpty, a cursor without rows is closed. */
    public static boolean moveToFirst(Cursor cursor, boolean closeIfEmpty) {
        boolean moved = moveToFirst(cursor);
        // The cursor is closed only when the move failed; a null one is ignored by close, and a
        // cursor with rows stays open for the caller.
        if (!moved && closeIfEmpty) close(cursor);
        return moved;
    }

    public static boolean moveToNext(Cursor cursor) {
        return isUsable(cursor) && cursor.moveToNext();
    }

    public static boolean moveToPosition(Cursor cursor, int position) {
        // An out-of-range position gives false from the cursor itself.
        return isUsable(cursor) && cursor.moveToPosition(position);
    }

    public static boolean moveTo(Cursor cursor, int position) {
        return moveToPosition(cursor, position);
    }

    /** True when the cursor is open and the position is one of its rows. */
    public static boolean isValidPosition(Cursor cursor, int position) {
        // Checks against the count without moving; for a cursor of 3 rows, positions 0 to 2 pass
        // and 3 or -1 fail.
        return isUsable(cursor) && position >= 0 && position < cursor.getCount();
    }

    public static void close(Cursor cursor) {
        // The closed check makes a second close of the same cursor do nothing.
        if (cursor != null && !cursor.isClosed()) cursor.close();
    }

    public static void closeQuietly(Cursor cursor) {
        try {
            close(cursor);
        } catch (RuntimeException ignored) {
            // closing is best effort here
        }
    }

    // ---- columns --------------------------------------------------------------------------------------------------

    public static int getColumnIndex(Cursor cursor, String column) {
        // -1 for a null or closed cursor, the same value the cursor returns for a missing column,
        // so the readers treat both cases alike.
        return isUsable(cursor) ? cursor.getColumnIndex(column) : -1;
    }

    public static int columnIndex(Cursor cursor, String column) {
        return getColumnIndex(cursor, column);
    }

    /** The index of the row id column (_id), or -1. */
    public static int idColumn(Cursor cursor) {
        return getColumnIndex(cursor, BaseColumns._ID);
    }

    public static int idx(Cursor cursor, String column) {
        return getColumnIndex(cursor, column);
    }

    public static boolean hasColumn(Cursor cursor, String column) {
        return getColumnIndex(cursor, column) >= 0;
    }

    private static boolean readable(Cursor cursor, int index) {
        // The index must lie within 0 to getColumnCount()-1 and the cursor must stand on a row, so
        // a cursor not yet moved reads as the default; a NULL value also fails.
        return isUsable(cursor) && index >= 0 && index < cursor.getColumnCount()
                && !cursor.isBeforeFirst() && !cursor.isAfterLast() && !cursor.isNull(index);
    }

    // ---- by index -------------------------------------------------------------------------------------------------

    public static String idxString(Cursor cursor, int index) {
        return readable(cursor, index) ? cursor.getString(index) : null;
    }

    public static int idxInt(Cursor cursor, int index) {
        // A SQL NULL and a stored 0 both read as 0 here.
        return readable(cursor, index) ? cursor.getInt(index) : 0;
    }

    public static long idxLong(Cursor cursor, int index) {
        return readable(cursor, index) ? cursor.getLong(index) : 0L;
    }

    public static String getString(Cursor cursor, int index) {
        return idxString(cursor, index);
    }

    public static int getInt(Cursor cursor, int index) {
        return idxInt(cursor, index);
    }

    public static long getLong(Cursor cursor, int index) {
        return idxLong(cursor, index);
    }

    public static int readInt(Cursor cursor) {
        // Reads the first column of the first row, as from a single-value query such as a count;
        // the cursor is left on that row and open.
        return moveToFirst(cursor) ? idxInt(cursor, 0) : 0;
    }

    /** The column's value as the given type (Integer, Long, Double, Float, String, byte[], Boolean), or the default. */
    @SuppressWarnings("unchecked")
    public static <T> T idxValueOrDefault(Cursor cursor, int index, Class<T> type, T defaultValue) {
        // An unreadable column gives the caller's default before the type is looked at.
        if (!readable(cursor, index)) return defaultValue;
        Object value;
        // Boolean is read as an int and is true for any nonzero, so 2 gives true and 0 false; a
        // type outside the list gives the default even for a readable column.
        if (type == Integer.class) value = cursor.getInt(index);
        else if (type == Long.class) value = cursor.getLong(index);
        else if (type == Double.class) value = cursor.getDouble(index);
        else if (type == Float.class) value = cursor.getFloat(index);
        else if (type == Boolean.class) value = cursor.getInt(index) != 0;
        else if (type == byte[].class) value = cursor.getBlob(index);
        else if (type == String.class) value = cursor.getString(index);
        else return defaultValue;
        // Each branch stores a value of the requested class, so the unchecked cast matches.
        return (T) value;
    }

    // ---- by name --------------------------------------------------------------------------------------------------

    public static String getString(Cursor cursor, String column) {
        // A missing column gives index -1, which readable rejects, so the result is null.
        return idxString(cursor, getColumnIndex(cursor, column));
    }

    public static String idxStringByName(Cursor cursor, String column) {
        return getString(cursor, column);
    }

    public static int getInt(Cursor cursor, String column) {
        return idxInt(cursor, getColumnIndex(cursor, column));
    }

    public static int getIntByName(Cursor cursor, String column) {
        return getInt(cursor, column);
    }

    public static int idxIntByName(Cursor cursor, String column) {
        return getInt(cursor, column);
    }

    /** The int in the column, or defaultValue when the cursor has no such column or no value. */
    public static int getInt(Cursor cursor, int defaultValue, String column) {
        int index = getColumnIndex(cursor, column);
        // Unlike getInt(cursor, column), a missing column or NULL gives defaultValue rather than
        // 0; defaultValue comes before the column name in this overload.
        return readable(cursor, index) ? cursor.getInt(index) : defaultValue;
    }

    public static long getLong(Cursor cursor, String column) {
        return idxLong(cursor, getColumnIndex(cursor, column));
    }

    public static long getLong(Cursor cursor, String column, long defaultValue) {
        int index = getColumnIndex(cursor, column);
        return readable(cursor, index) ? cursor.getLong(index) : defaultValue;
    }

    public static boolean getBoolean(Cursor cursor, String column) {
        // Zero, NULL and a missing column all read false; any other number reads true.
        return getInt(cursor, column) != 0;
    }

    // ---- rows -----------------------------------------------------------------------------------------------------

    /** Every row mapped, from the first; the cursor stays open. */
    public static <T> List<T> mapRows(Cursor cursor, Function1<? super Cursor, ? extends T> mapper) {
        List<T> out = new ArrayList<>();
        // Starts at the first row whatever the current position; a null, closed or empty cursor
        // gives an empty list.
        if (moveToFirst(cursor)) {
            do {
                // If the mapper moves the cursor, the loop goes on from where the mapper left it.
                out.add(mapper.invoke(cursor));
            } while (cursor.moveToNext());
        }
        // The cursor ends after its last row.
        return out;
    }

    public static <T> List<T> mapAll(Cursor cursor, Function1<? super Cursor, ? extends T> mapper) {
        return mapRows(cursor, mapper);
    }
}
