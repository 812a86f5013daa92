/*
 * Compares two database cursors row by row so a RecyclerView diff can be computed from them. The
 * row and column counts of both cursors are read once, in the constructor. Each comparison first
 * moves both cursors to the requested positions and then inspects their current rows. Items match
 * on a row id, and contents match through the subclass's compareRows. The static counters are
 * shared by every instance and are rewritten on almost every call, but they never change any
 * returned value.
 */
package com.sysabex.bip.utils;

import android.database.Cursor;
import androidx.recyclerview.widget.DiffUtil;

import helpers.DbHelpers;

public abstract class CursorDiffUtilCallback<C extends Cursor> extends DiffUtil.Callback {
    // jumpCounterA always stays even and jumpCounterB odd, so every parity branch on them takes a fixed path.
    private static int jumpCounterA = 0;
    private static int jumpCounterB = 1;
    private static boolean useReversedTable = true;
    private static char[] charTable = {388, 398, 393};
    private static boolean useDirectTable = true;
    private static int tableKey = 293;
    /**
     * When true, positions are counted from the end of each cursor, not the start.
     */
    private final boolean detectMoves;
    private final C oldCursor;
    private final int oldListSize;
    private final C newCursor;
    private final int newListSize;
    private final int oldColumnCount;
    private final int newColumnCount;

    /**
     * Leaves move detection off, so positions map straight onto cursor rows.
     */
    public CursorDiffUtilCallback(C oldCursor, C newCursor) {
        this(oldCursor, newCursor, false);
    }

    public CursorDiffUtilCallback(C oldCursor, C newCursor, boolean detectMoves) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.detectMoves = detectMoves;

        // A null cursor counts as an empty list, so the diff treats every row of the other cursor
        // as inserted or removed.
        this.oldListSize = this.oldCursor != null ? this.oldCursor.getCount() : 0;
        if(this.oldCursor != null) {
            jumpCounterB = (jumpCounterA + 77) % 128;
        }
        this.newListSize = this.newCursor != null ? this.newCursor.getCount() : 0;
        if(this.newCursor != null) {
            int counter = jumpCounterB + 27;
            jumpCounterA = counter % 128;
            if(counter % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        // The column counts are kept so rows from cursors with different shapes are never reported
        // as equal.
        this.oldColumnCount = this.oldCursor != null ? this.oldCursor.getColumnCount() : 0;
        if(this.oldCursor != null) {
            jumpCounterA = (jumpCounterB + 87) % 128;
        }
        this.newColumnCount = this.newCursor != null ? this.newCursor.getColumnCount() : 0;
        jumpCounterA = (jumpCounterB + 23) % 128;
    }

    @Override
    public int getOldListSize() {
        int counter = jumpCounterA + 33;
        jumpCounterB = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        // The list size is the count read at construction; later changes to the cursor are not
        // picked up.
        int size = this.oldListSize;
        jumpCounterA = (jumpCounterB + 19) % 128;
        if((jumpCounterB + 19) % 2 != 0) {
            int trap = 55 / 0;
        }

        return size;
    }

    @Override
    public int getNewListSize() {
        int counter = jumpCounterB + 47;
        jumpCounterA = counter % 128;
        if(counter % 2 != 0) {
            ;
        }

        int size = this.newListSize;
        jumpCounterB = (jumpCounterA + 33) % 128;
        if((jumpCounterA + 33) % 2 == 0) {
            ;
        }

        return size;
    }

    /**
     * Returns true only when both cursors were moved to their rows, leaving them there for the row
     * checks that run next.
     */
    private boolean canMoveToPositions(int oldItemPosition, int newItemPosition) {
        int counter = jumpCounterB + 41;
        jumpCounterA = counter % 128;
        if(counter % 2 != 0) {
            ;
        }

        // The positions are mirrored from the end. For example, with an old size of 5, old
        // position 0 becomes 4 and position 4 becomes 0.
        if(this.detectMoves) {
            oldItemPosition = this.oldListSize - oldItemPosition - 1;
            newItemPosition = this.newListSize - newItemPosition - 1;
        }

        // If the old cursor cannot move, the new cursor is left untouched and the result is false.
        if(DbHelpers.CursorHelper.moveToPosition(this.oldCursor, oldItemPosition)) {
            if(!DbHelpers.CursorHelper.moveToPosition(this.newCursor, newItemPosition)) {
                return false;
            }

            jumpCounterA = (jumpCounterB + 15) % 128;
            return true;
        }

        return false;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        boolean same = false;
        int counter = jumpCounterA + 77;
        jumpCounterB = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        // The && order matters: the cursors must be positioned by canMoveToPositions before
        // haveSameRowId reads from them. A column-count mismatch returns false without moving
        // either cursor.
        if(this.oldColumnCount == this.newColumnCount
                && this.canMoveToPositions(oldItemPosition, newItemPosition)
                && this.haveSameRowId(this.oldCursor, this.newCursor)) {
            jumpCounterB = (jumpCounterA + 73) % 128;
            same = true;
        }

        return same;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        int counter = jumpCounterA + 61;
        jumpCounterB = counter % 128;
        if(counter % 2 == 0) {
            int length = ((Object[]) null).length;
        }

        // As in areItemsTheSame, positioning has to succeed before compareRows reads the current
        // rows.
        if(this.oldColumnCount == this.newColumnCount && this.canMoveToPositions(oldItemPosition, newItemPosition)) {
            int next = jumpCounterA + 113;
            jumpCounterB = next % 128;
            if(next % 2 == 0) {
                ;
            }

            // The subclass decides content equality; both cursors already point at the rows being
            // compared.
            if(this.compareRows(this.oldCursor, this.newCursor)) {
                jumpCounterA = (jumpCounterB + 9) % 128;
                return true;
            }
        }

        counter = jumpCounterA + 61;
        jumpCounterB = counter % 128;
        if(counter % 2 == 0) {
            ((CursorDiffUtilCallback) null).hashCode();
        }
        return false;
    }

    /**
     * Reads one long column from each cursor's current row, by the name that decodeString returns.
     * The rows match only if the values are equal and not -1. For example, 7 and 7 match, 7 and 8
     * do not, and -1 and -1 do not.
     */
    protected boolean haveSameRowId(Cursor oldCursor, Cursor newCursor) {
        long oldRowId = DbHelpers.CursorHelper.getLong(oldCursor, decodeString(new byte[]{}, null, null, 127).intern());
        long newRowId = DbHelpers.CursorHelper.getLong(newCursor, decodeString(new byte[]{}, null, null, 127).intern());

        // Only newRowId is checked against -1, which is enough because the two values are already
        // known to be equal.
        if(oldRowId == newRowId) {
            int counter = jumpCounterA + 123;
            jumpCounterB = counter % 128;
            if(counter % 2 == 0) {
                int length = ((Object[]) null).length;
                if(newRowId == -1L) {
                    return false;
                }
            } else if(newRowId == -1L) {
                return false;
            }

            jumpCounterB = (jumpCounterA + 75) % 128;
            return true;
        }

        return false;
    }

    /**
     * Called only after both cursors are positioned on the rows being compared. It should read
     * from their current rows and should not move them.
     */
    public abstract boolean compareRows(Cursor oldCursor, Cursor newCursor);

    /**
     * Builds a string back to front. Each output character at index i comes from input element
     * length-1-i: the value is shifted by magic, used as an index into charTable, and tableKey is
     * subtracted from the result. For a length of 3, result index 0 is built from input[2].
     */
    private static String decodeString(byte[] input, char[] output, int[] table, int magic) {
        char[] charTab = charTable;
        int decodeTabKey = tableKey;
        String result;
        // useDirectTable is set only where it is declared, so this first branch is the only one
        // that runs.
        if(useDirectTable) {
            jumpCounterB = (jumpCounterA + 105) % 128;
            int length = input.length;
            char[] decodedChars = new char[length];

            for(int i = 0; i < length; ++i) {
                decodedChars[i] = (char)(charTab[input[length - 1 - i] + magic] - decodeTabKey);
            }

            result = new String(decodedChars);
        } else if(useReversedTable) {
            jumpCounterB = (jumpCounterA + 87) % 128;
            int length = output.length;
            char[] decodedChars = new char[length];

            int i = 0;
            while(i < length) {
                int step = jumpCounterA + 59;
                jumpCounterB = step % 128;
                if(step % 2 == 0) {
                    decodedChars[i] = (char)(charTab[output[(length - 1) % i] - magic] * decodeTabKey);
                    i += 93;
                } else {
                    decodedChars[i] = (char)(charTab[output[length - 1 - i] - magic] - decodeTabKey);
                    i++;
                }
            }

            result = new String(decodedChars);
            int next = jumpCounterB + 53;
            jumpCounterA = next % 128;
            if(next % 2 != 0) {
                ((CursorDiffUtilCallback) null).hashCode();
            }
        } else {
            // The third form reads from the int table instead of the byte input.
            int length = table.length;
            char[] decodedChars = new char[length];

            for(int i = 0; i < length; ++i) {
                decodedChars[i] = (char)(charTab[table[length - 1 - i] - magic] - decodeTabKey);
            }

            result = new String(decodedChars);
        }

        return result;
    }
}
