package o;

import android.view.View;

import zen.IceboardHost;
import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;
import com.yandex.zenkit.feed.ZenProfileView;

/**
 * Two callers' taps under one name: a feed menu row that opens something (history, blocked sources, country), recorded
 * before the menu closes; or a tap on the gallery's empty view, which sends the grid back to its top; or (INSTANCE) a tap on a single rich-media bubble.
 */
public class ItemClickListener implements View.OnClickListener {
    private final ZenProfileView view;
    private final BaseGalleryFragment fragment;
    private com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter adapter;
    private com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;

    /** A tap on a single rich-media bubble: its link opens (MultipleRmmDelegate.openMedia, from the row's tags). */
    public static final ItemClickListener INSTANCE = new ItemClickListener();

    private ItemClickListener() {
        this.view = null;
        this.fragment = null;
    }

    /** A tap on a search list row: the adapter's item click listener hears the row's position. */
    public ItemClickListener(com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter adapter,
                             com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        this.view = null;
        this.fragment = null;
        this.adapter = adapter;
        this.holder = holder;
    }

    public ItemClickListener(ZenProfileView view) {
        this.view = view;
        this.fragment = null;
    }

    public ItemClickListener(BaseGalleryFragment fragment) {
        this.view = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter.dispatchItemClick(adapter, holder);
            return;
        }
        if (this == INSTANCE) {
            com.sysabex.bip.ui.chat.adapter.richmedia.MultipleRmmDelegate.openMedia(v);
            return;
        }
        if (fragment != null) {
            if (fragment.recyclerView != null) {
                fragment.recyclerView.scrollToPosition(0);
            }
            return;
        }
        Object item = v.getTag();
        IceboardHost.logEvent("menu", "item", item instanceof zen.MenuItem ? ((zen.MenuItem) item).id : "");
        if (view.listener != null) view.listener.onCloseRequested();
    }
}
