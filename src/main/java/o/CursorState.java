package o;

import android.database.Cursor;

/** The search list's cursor holder (CursorDelegate) under the name the search adapter reads it by. */
public class CursorState extends CursorDelegate {

    public CursorState(Cursor cursor, Listener listener) {
        super(cursor, listener);
    }

    /** The cursor moved to the row, or null when it has no such row. */
    public Cursor getCursorAt(int position) {
        return getItem(position);
    }
}
