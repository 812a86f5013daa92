package o;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.biputil.ui.base.adapters.BipExtraCursorRecyclerViewAdapter;

import java.util.List;

/**
 * An adapter whose rows come from a cursor that can be swapped (the list adapters implement swapCursor), or the
 * search list's host that its row delegates read (the search adapter implements the CursorHost members; its
 * cursor is swapped on its adapter). Each implementer gives one of the two forms.
 */
public interface CursorSource<T> extends CursorHost<T> {
    /** Puts in the new cursor and gives back the old one (not closed). */
    default Cursor swapCursor(Cursor cursor) {
        return getAdapter().swapCursor(cursor);
    }

    @Override
    default Context getContext() {
        throw new UnsupportedOperationException("not a search list's host");
    }

    @Override
    default BipExtraCursorRecyclerViewAdapter<?> getAdapter() {
        throw new UnsupportedOperationException("not a search list's host");
    }

    @Override
    default List<String> getSelectedKeys() {
        throw new UnsupportedOperationException("not a search list's host");
    }

    @Override
    default PermissionHelper getSearchContext() {
        throw new UnsupportedOperationException("not a search list's host");
    }
}
