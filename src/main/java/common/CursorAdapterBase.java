package common;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;
import com.sysabex.biputil.CursorUtils;

import o.CursorSource;

/**
 * A search row kind read from the search list's cursor. Its subclasses name the steps differently (matches /
 * accepts, bindItemView / bindView, bindContactRow / bindCursor); each step hands on to the other name.
 */
public abstract class CursorAdapterBase extends ContactActions {
    public final CursorSource<Cursor> source;
    public final Context context;

    public CursorAdapterBase(CursorSource<Cursor> source) {
        this.source = source;
        this.context = source.getContext();
    }

    @Override
    public boolean canHandle(Cursor cursor) {
        return accepts((Object) cursor);
    }

    public boolean accepts(Object item) {
        return matches(item);
    }

    public boolean matches(Object item) {
        return accepts((Cursor) item);
    }

    public boolean accepts(Cursor cursor) {
        return matchesCursor(cursor);
    }

    public boolean matchesCursor(Cursor cursor) {
        return false;
    }

    @Override
    public void bindView(ThemeContext themeContext, View view, Context context, Object item,
                         SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        bindItemView(themeContext, view, context, item, holder);
    }

    public void bindItemView(ThemeContext themeContext, View view, Context context, Object item,
                             SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        bindCursor(themeContext, view, context, (Cursor) item, holder);
    }

    public void bindCursor(ThemeContext themeContext, View view, Context context, Cursor cursor,
                           SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        bindContactRow(themeContext, view, context, cursor, holder);
    }

    public void bindContactRow(ThemeContext themeContext, View view, Context context, Cursor cursor,
                               SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
    }

    /** The row starts this kind's section: it is the first row, or the row above is of another kind. */
    public boolean isSectionStart(int position) {
        Cursor cursor = source.getState().data.cursor;
        if (position <= 0) return true;
        int current = CursorUtils.getPosition(cursor);
        boolean start = !CursorUtils.moveToPosition(cursor, position - 1) || !canHandle(cursor);
        CursorUtils.moveToPosition(cursor, current);
        return start;
    }
}
