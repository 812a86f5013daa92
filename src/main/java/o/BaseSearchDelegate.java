package o;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;
import com.sysabex.biputil.CursorUtils;
import com.sysabex.biputil.permission.PermissionManager;

import java.util.List;

import common.ContactActions;
import common.ThemeContext;

/**
 * A search row kind that reads its rows from the search list's cursor by its own names (isCursorUsable /
 * hasMatchColumn, newView, bindView / bindItem with the row's ItemListener). It is also the backup step's listener
 * (a chat deleted after its backup).
 */
public abstract class BaseSearchDelegate extends ContactActions implements BackupSettings.Listener {
    /** The list, with its sections (getSections) read by the rows. */
    public final Host cursorHost;
    public final Context hostContext;
    /** hostContext under the name the permission answers read it by. */
    public final Context context;

    public BaseSearchDelegate(CursorHost<Cursor> cursorHost) {
        this.cursorHost = new Host(cursorHost);
        this.hostContext = cursorHost.getContext();
        this.context = hostContext;
    }

    /** The search list as a row kind sees it. */
    public static final class Host {
        public final CursorHost<Cursor> source;

        Host(CursorHost<Cursor> source) {
            this.source = source;
        }

        public CursorResult getSections() {
            return source.getState();
        }
    }

    @Override
    public boolean canHandle(Cursor cursor) {
        return isCursorUsable(cursor);
    }

    public boolean isCursorUsable(Object item) {
        return hasMatchColumn((Cursor) item);
    }

    public abstract boolean hasMatchColumn(Cursor cursor);

    public abstract View newView(Context context, ViewGroup parent);

    @Override
    public View createView(Context context, ViewGroup parent) {
        return newView(context, parent);
    }

    /** The row's key (the jid its binding sets on the listener) becomes the holder's item key. */
    @Override
    public void bindView(ThemeContext themeContext, View view, Context context, Object item,
                         SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        SearchEverywhereRecyclerViewAdapter.ItemListener listener = new SearchEverywhereRecyclerViewAdapter.ItemListener();
        BipTheme theme = themeContext instanceof BipTheme ? (BipTheme) themeContext : BipTheme.current();
        bindView(theme, view, context, item, listener);
        holder.itemKey = listener.selectedJid;
    }

    public void bindView(BipTheme theme, View view, Context context, Object item,
                         SearchEverywhereRecyclerViewAdapter.ItemListener listener) {
        bindItem(theme, view, context, (Cursor) item, listener);
    }

    public abstract void bindItem(BipTheme theme, View view, Context context, Cursor cursor,
                                  SearchEverywhereRecyclerViewAdapter.ItemListener listener);

    public Context getContext() {
        return hostContext;
    }

    public List<String> getQuery() {
        return cursorHost.source.getQuery();
    }

    /** The list's cursor (results.getCursorAt). */
    public CursorResult getHost() {
        return cursorHost.source.getState();
    }

    /** Asks permissions from the search screen. */
    public PermissionManager getPermissionHelper() {
        PermissionHelper helper = cursorHost.source.getSearchContext();
        Activity activity = helper != null && helper.activityRef != null ? helper.activityRef.get()
                : (Activity) hostContext;
        return new PermissionManager(activity);
    }

    /** The row starts the section of its kind: the first row, or the row above is of another kind. */
    public boolean isSectionStart(int position) {
        Cursor cursor = cursorHost.source.getState().data.cursor;
        if (position <= 0) return true;
        int current = CursorUtils.getPosition(cursor);
        boolean start = !CursorUtils.moveToPosition(cursor, position - 1) || !canHandle(cursor);
        CursorUtils.moveToPosition(cursor, current);
        return start;
    }
}
