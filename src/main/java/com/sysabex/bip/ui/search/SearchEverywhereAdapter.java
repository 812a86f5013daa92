/*
 * Renders a mixed search result list from one cursor, where each row is drawn by one of six
 * delegates chosen by asking each whether it handles the current cursor row. The delegates share
 * one SearchContext that reads the adapter's live cursor, count, items, constraint combinations
 * and permission manager. getView picks the type, then has that delegate create a view when none
 * is recycled and bind it. A position-keyed set of checked rows supports an action mode, and the
 * list is redrawn whenever a check changes.
 */
package com.sysabex.bip.ui.search;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;

import com.sysabex.bip.R;

import java.util.HashMap;
import java.util.List;

import unnamed.AdapterDelegate;
import unnamed.CallHistoryCallback;
import unnamed.CallHistoryDelegate;
import unnamed.ConversationDelegate;
import unnamed.ExceptionLogger;
import unnamed.ItemInfo;
import unnamed.MessagesDelegate;
import unnamed.NonTimsContactsDelegate;
import unnamed.SearchAdapterContract;
import unnamed.SearchContext;
import unnamed.ServicesGridDelegate;
import unnamed.TimsContactsDelegate;
import androidx.annotation.Nullable;

public abstract class SearchEverywhereAdapter extends SimpleCursorAdapter implements Filterable, SearchAdapterContract {

    /**
     * Null until setConstraintCombinations is called; delegates read it through searchContext at
     * use time, so a new list applies on their next read.
     */
    private List<String> constraintCombinations;
    private CallHistoryCallback permissionManager;
    /**
     * Keyed by Types ordinal, so the keys 0 to 5 also serve as the list's view type ids.
     */
    private HashMap<Integer, AdapterDelegate> delegates = new HashMap<>();
    /**
     * Each getter forwards to the enclosing adapter on every call instead of caching, so delegates
     * built once in the constructor still see a cursor swapped in later.
     */
    private SearchContext searchContext = new SearchContext() {

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public Cursor getCursor() {
            return SearchEverywhereAdapter.this.getCursor();
        }

        @Override
        public int getCount() {
            return SearchEverywhereAdapter.this.getCount();
        }

        @Override
        public Cursor getItem(int index) {
            return (Cursor) SearchEverywhereAdapter.this.getItem(index);
        }

        @Override
        public List<String> getConstraintCombinations() {
            return constraintCombinations;
        }

        @Override
        public CallHistoryCallback getPermissionManager() {
            return SearchEverywhereAdapter.this.getPermissionManager();
        }
    };

    private boolean supportsMultipleSelection;
    private boolean isActionModeActive = false;
    /**
     * Maps list position to the ItemInfo captured when that row was checked; the positions are not
     * adjusted if the cursor changes.
     */
    private SparseArray<ItemInfo> checkedItems = new SparseArray<>();

    public enum Types {TYPE_CONVERSATION, TYPE_TIMS_CONTACTS, TYPE_NONTIMS_CONTACTS, TYPE_SERVICES_GRID, TYPE_CALL_HISTORY, TYPE_MESSAGES}

    public SearchEverywhereAdapter(Context context, CallHistoryCallback permissionManager, boolean supportsMultipleSelection) {
        // Starts with no cursor and an empty column mapping, since the delegates fill the views
        // rather than SimpleCursorAdapter's column binding.
        super(context, R.layout.search_header_view, null, new String[]{}, null, 0);
        this.permissionManager = permissionManager;
        this.supportsMultipleSelection = supportsMultipleSelection;
        // Runs after permissionManager is set because ConversationDelegate receives it at
        // construction; the delegates map and searchContext already exist from the field
        // initializers.
        initDelegates();
    }

    private void initDelegates() {

        delegates.put(Types.TYPE_CONVERSATION.ordinal(), new ConversationDelegate(searchContext, getPermissionManager()));
        delegates.put(Types.TYPE_TIMS_CONTACTS.ordinal(), new TimsContactsDelegate(searchContext));
        delegates.put(Types.TYPE_NONTIMS_CONTACTS.ordinal(), new NonTimsContactsDelegate(searchContext));
        delegates.put(Types.TYPE_SERVICES_GRID.ordinal(), new ServicesGridDelegate(searchContext));
        delegates.put(Types.TYPE_CALL_HISTORY.ordinal(), new CallHistoryDelegate(searchContext, supportsMultipleSelection));
        delegates.put(Types.TYPE_MESSAGES.ordinal(), new MessagesDelegate(searchContext));
    }

    public void setAdapterItemActionListener(AdapterDelegate.ItemActionListener itemActionListener) {
        for (Integer key : delegates.keySet()) {
            AdapterDelegate adapterDelegate = delegates.get(key);
            adapterDelegate.setItemActionListener(itemActionListener);
        }
    }


    @Override
    public int getViewTypeCount() {
        return delegates.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Moves the shared cursor as a side effect; the first delegate in the HashMap's iteration
        // order whose isForCursor accepts the row wins, and a row no delegate claims throws.
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);

        for (Integer type : delegates.keySet()) {
            if (delegates.get(type).isForCursor(cursor))
                return type;
        }

        throw new IllegalStateException("no matched type for pos: " + position);
    }

    /**
     * Same matching as getItemViewType, but returns the delegate itself, or null when none claims
     * the row, instead of throwing.
     */
    private AdapterDelegate getDelegate(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);

        for (Integer type : delegates.keySet()) {
            if (delegates.get(type).isForCursor(cursor))
                return delegates.get(type);
        }

        return null;
    }

    public CallHistoryCallback getPermissionManager() {
        return permissionManager;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions the cursor before delegates read it; getItemViewType moves it to the same row
        // again, so it stays there for newView and bindView.
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        int type = getItemViewType(position);

        View v;
        // A non-null convertView comes from a row of the same view type, so it is reused and only
        // rebound.
        if (convertView == null) {
            v = newViewByType(mContext, mCursor, parent, type);
        } else {
            v = convertView;
        }
        bindViewByType(v, mContext, mCursor, type);
        return v;
    }

    private View newViewByType(Context context, Cursor cursor, ViewGroup parent, int viewType) {
        return delegates.get(viewType).newView(context, cursor, parent);
    }

    private void bindViewByType(View view, Context context, Cursor cursor, int viewType) {
        // Exceptions from a delegate's bind are logged and swallowed so one bad row does not end
        // getView; the view is still returned.
        try {
            delegates.get(viewType).bindView(view, context, cursor, null);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void setConstraintCombinations(List<String> constraintCombinations) {
        this.constraintCombinations = constraintCombinations;
    }

    public void setActionModeActive(boolean active) {
        this.isActionModeActive = active;
        notifyDataSetChanged();
    }

    public SparseArray<ItemInfo> getCheckedItems() {
        return checkedItems;
    }

    public void clearCheckedItems() {
        // Does not call notifyDataSetChanged, unlike setItemChecked, so visible rows keep their
        // old look until the next redraw.
        checkedItems.clear();
    }

    public void setItemChecked(int position, boolean checked) {
        if (checked) {
            // Info is fetched only on the first check of a position; checking it again keeps the
            // stored value. A null from getItemInfo is stored as is.
            if (checkedItems.indexOfKey(position) < 0) {
                ItemInfo itemInfo = getItemInfo(position);
                checkedItems.put(position, itemInfo);
            }
        } else {
            checkedItems.remove(position);
        }

        notifyDataSetChanged();
    }

    @Nullable
    public ItemInfo getItemInfo(int position) {
        // getDelegate leaves the shared cursor on this row before the matching delegate is asked
        // for its info.
        AdapterDelegate delegate = getDelegate(position);

        if(delegate == null) {
            return null;
        }

        return delegate.getItemInfo(position);
    }

    public boolean isItemChecked(int position) {
        return checkedItems.indexOfKey(position) >= 0;
    }

    public boolean isActionModeActive() {
        return isActionModeActive;
    }
}
