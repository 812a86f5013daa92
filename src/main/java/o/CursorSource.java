package o;

import android.database.Cursor;

/** An adapter whose rows come from a cursor that can be swapped. */
public interface CursorSource {
    /** Puts in the new cursor and gives back the old one (not closed). */
    Cursor swapCursor(Cursor cursor);
}
