package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

/** The search list's state as its row kinds (AdapterDelegate) read it: its cursor, rows, searched words and permissions. */
public interface SearchContext {
    Context getContext();

    Cursor getCursor();

    int getCount();

    /** The list's cursor moved to that row. */
    Cursor getItem(int index);

    /** The searched words (null before any search). */
    List<String> getConstraintCombinations();

    CallHistoryCallback getPermissionManager();
}
