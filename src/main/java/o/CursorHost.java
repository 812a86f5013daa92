package o;

import android.content.Context;

import com.sysabex.biputil.ui.base.adapters.BipExtraCursorRecyclerViewAdapter;

import java.util.List;

/** The list a search row delegate works in: its screen, its adapter, the searched words and the permission asker. */
public interface CursorHost<T> {
    Context getContext();

    BipExtraCursorRecyclerViewAdapter<?> getAdapter();

    /** The words of the current search (marked in the rows). */
    List<String> getSelectedKeys();

    PermissionHelper getSearchContext();

    /** The searched words, under the name the rows read them by. */
    default List<String> getQuery() {
        return getSelectedKeys();
    }

    default CursorResult getState() {
        return new CursorResult(getAdapter());
    }

    default CursorResult getResult() {
        return getState();
    }
}
