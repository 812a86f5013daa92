package o;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;

import com.sysabex.biputil.CursorUtils;

/**
 * Holds a cursor adapter's cursor: moves it to a row, reads the row ids from the _id column, and tells the
 * listener when the cursor's data changes or the cursor is swapped.
 */
public class CursorDelegate {

    /** What the adapter hears: a list position mapped to a cursor row, data changes, swaps. */
    public interface Listener {
        int map(int position);

        void onChanged();

        void onSwapped(Cursor oldCursor, Cursor newCursor);
    }

    public Cursor cursor;
    public boolean dataValid;
    private final Listener listener;
    private int idColumn = -1;

    private final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            listener.onChanged();
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataValid = true;
            listener.onChanged();
        }

        @Override
        public void onInvalidated() {
            dataValid = false;
            listener.onChanged();
        }
    };

    public CursorDelegate(Cursor cursor, Listener listener) {
        this.listener = listener;
        swapCursor(cursor);
    }

    /** Moves the cursor to the row of the list position. */
    public boolean moveTo(int position) {
        return dataValid && CursorUtils.moveToPosition(cursor, listener.map(position));
    }

    public Cursor getItem(int position) {
        return moveTo(position) ? cursor : null;
    }

    public long getItemId(int position) {
        return moveTo(position) && idColumn >= 0 ? cursor.getLong(idColumn) : 0L;
    }

    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) return null;
        Cursor old = cursor;
        if (old != null) {
            old.unregisterContentObserver(contentObserver);
            old.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        dataValid = newCursor != null;
        idColumn = newCursor != null ? newCursor.getColumnIndex("_id") : -1;
        if (newCursor != null) {
            newCursor.registerContentObserver(contentObserver);
            newCursor.registerDataSetObserver(dataSetObserver);
        }
        listener.onSwapped(old, newCursor);
        return old;
    }
}
