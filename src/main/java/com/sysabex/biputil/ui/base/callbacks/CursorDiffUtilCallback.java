/*
 * Adapts two cursors to DiffUtil so that list changes can be computed row by row. The constructor
 * reads the sizes and id column indexes once. Each compare then moves both shared cursors to the
 * requested rows. After that it checks either a column's position (identity) or the subclass's
 * isContentEqual (contents).
 */
package com.sysabex.biputil.ui.base.callbacks;

import android.database.Cursor;
import androidx.recyclerview.widget.DiffUtil;

import com.sysabex.biputil.CursorUtils;

public abstract class CursorDiffUtilCallback<C extends Cursor> extends DiffUtil.Callback {
    // Source table for the encoded strings
    private static char[] ENCODED_CHARS = {'~', '\u0101', '\u0103'};
    private final C oldCursor;
    private final C newCursor;
    private final boolean detectMoves;
    private final int oldSize;
    private final int newSize;
    private final int oldIdColumn;
    private final int newIdColumn;

    public CursorDiffUtilCallback(C oldCursor, C newCursor) {
        this(oldCursor, newCursor, false);
    }

    public CursorDiffUtilCallback(C oldCursor, C newCursor, boolean detectMoves) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.detectMoves = detectMoves;
        // The counts are cached, so rows added to a cursor after construction are not seen by the
        // diff.
        this.oldSize = CursorUtils.count(oldCursor);
        this.newSize = CursorUtils.count(newCursor);
        this.oldIdColumn = CursorUtils.idColumn(oldCursor);
        this.newIdColumn = CursorUtils.idColumn(newCursor);
    }

    /**
     * Both cursors are already positioned on the two rows being compared when this is called.
     */
    public abstract boolean isContentEqual(Cursor oldCursor, Cursor newCursor);

    @Override
    public int getOldListSize() {
        return oldSize;
    }

    @Override
    public int getNewListSize() {
        return newSize;
    }

    // Moves both cursors to the given positions (counted from the end when detectMoves is set)
    private boolean matchesRow(int n, int n2) {
        if (this.detectMoves) {
            // Mirrors indexes so that both lists are walked from their last row: with oldSize 10,
            // n 0 becomes 9 and n 9 becomes 0.
            n = this.oldSize - n - 1;
            n2 = this.newSize - n2 - 1;
        }
        if (!CursorUtils.moveTo(this.oldCursor, n)) return false;
        if (!CursorUtils.moveTo(this.newCursor, n2)) return false;
        return true;
    }

    @Override
    public final boolean areItemsTheSame(int n, int n2) {
        // Cursors whose id columns sit at different indexes never report matching items.
        if (this.oldIdColumn != this.newIdColumn) return false;
        if (!this.matchesRow(n, n2)) return false;
        // Identity rests only on compareRowContent, not on isContentEqual.
        if (!this.compareRowContent(this.oldCursor, this.newCursor)) return false;
        return true;
    }

    @Override
    public final boolean areContentsTheSame(int n, int n2) {
        if (this.oldIdColumn != this.newIdColumn) return false;
        if (!this.matchesRow(n, n2)) return false;
        if (!this.isContentEqual(this.oldCursor, this.newCursor)) return false;
        return true;
    }

    /**
     * Compares where one named column sits in each cursor, not the row values. It matches only
     * when both indexes are equal and not -1.
     */
    protected boolean compareRowContent(Cursor cursor, Cursor cursor2) {
        long l = CursorUtils.columnIndex(cursor, decodeString(false, new byte[]{}, new int[]{}).intern());
        long l2 = CursorUtils.columnIndex(cursor2, decodeString(false, new byte[]{}, new int[]{}).intern());
        if (l == l2) {
            // Both cursors returning -1 means the column is absent from both, which counts as no
            // match.
            if (l2 == -1) return false;
            return true;
        }
        return false;
    }

    /**
     * Builds a string in steps. It slices the char table, optionally applies a running difference
     * driven by flags, then rotates, then optionally reverses. Last, it subtracts an offset from
     * every char.
     */
    private static String decodeString(boolean reverse, byte[] flags, int[] params) {
        int start = params[0];
        int length = params[1];
        int offset = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(ENCODED_CHARS, start, source, 0, length);
        char[] decoded;
        if (flags != null) {
            decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    // Each output char is twice its source char minus the previous output char.
                    // One is added when the flag for that position is 1.
                    decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((source[i] << 1) - previous);
                }
                previous = decoded[i];
            }
        } else {
            decoded = source;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // Rotates left: with length 5 and rotation 2, chars 0–1 move to slots 3–4 and chars
            // 2–4 move to slots 0–2.
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        } else {
            result = decoded;
        }
        if (offset > 0) {
            for (int i = 0; i < length; i++) {
                result[i] -= offset;
            }
        }
        return new String(result);
    }
}
