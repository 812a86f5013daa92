package common;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

import o.NavigationMenuPresenter;

/**
 * One kind of row of the search list (SearchEverywhereRecyclerViewAdapter): whether a cursor row is its kind, its
 * view, its binding, and the listener its taps go to.
 */
public abstract class ContactActions {

    /** What a row's taps call (each delegate calls the names it knows; the second names hand on to the first). */
    public interface ContactActionCallbacks {
        void onItemClick(NavigationMenuPresenter.If item);

        boolean onItemLongClick(NavigationMenuPresenter.If item);

        void onVoiceCallClick(NavigationMenuPresenter.If item);

        void onVideoCallClick(NavigationMenuPresenter.If item);

        default void onMessage(NavigationMenuPresenter.If item) {
            onItemClick(item);
        }

        default void onVoiceCall(NavigationMenuPresenter.If item) {
            onVoiceCallClick(item);
        }

        default void onVideoCall(NavigationMenuPresenter.If item) {
            onVideoCallClick(item);
        }
    }

    /** The listener, under both names the delegates read it by. */
    public ContactActionCallbacks callback;
    public ContactActionCallbacks callbacks;

    public abstract boolean canHandle(Cursor cursor);

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void bindView(ThemeContext themeContext, View view, Context context, Object item,
                                  SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder);

    public void setListener(ContactActionCallbacks listener) {
        this.callback = listener;
        this.callbacks = listener;
    }

    /** The row's item, or null for a kind whose rows hold none. */
    public NavigationMenuPresenter.If getItem(int position) {
        return null;
    }

    /** The item a chosen row keeps (SearchEverywhereRecyclerViewAdapter.setItemBound). */
    public NavigationMenuPresenter.If getSection(int position) {
        return getItem(position);
    }
}
