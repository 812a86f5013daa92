package o;

import android.view.View;

import zen.IceboardHost;
import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;
import com.yandex.zenkit.feed.ZenProfileView;

/**
 * Several callers' taps under one name: a feed menu row that opens something (history, blocked sources, country), recorded
 * before the menu closes; or a tap on a sticker of a pack page (as the grid's item listener); or a tap on a search list row; or a tap on the gallery's empty view, which sends the grid back to its top; or (INSTANCE) a tap on a single rich-media bubble.
 */
public class ItemClickListener implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
    private final ZenProfileView view;
    private final BaseGalleryFragment fragment;
    private com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter adapter;
    private com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;
    private com.sysabex.bip.stickercaps.sticker.views.StickerPackView packView;

    /** A tap on a single rich-media bubble: its link opens (MultipleRmmDelegate.openMedia, from the row's tags). */
    /** A gallery grid row's tap or long press (list, row view, position, id), for BipRecyclerView. */
    public kotlin.jvm.functions.Function4<androidx.recyclerview.widget.RecyclerView, View, Integer, Long, kotlin.Unit> rowListener;

    public ItemClickListener(kotlin.jvm.functions.Function4<androidx.recyclerview.widget.RecyclerView, View, Integer, Long, kotlin.Unit> rowListener) {
        this.view = null;
        this.fragment = null;
        this.rowListener = rowListener;
    }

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

    /** A tap on a sticker of a pack page: the first shows its send button, the second sends it. */
    public ItemClickListener(com.sysabex.bip.stickercaps.sticker.views.StickerPackView packView) {
        this.view = null;
        this.fragment = null;
        this.adapter = null;
        this.holder = null;
        this.packView = packView;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View item, int position, long id) {
        com.sysabex.bip.stickercaps.sticker.views.StickerPackView.handleItemClick(packView, item, position);
    }

    public ItemClickListener(BaseGalleryFragment fragment) {
        this.view = null;
        this.fragment = fragment;
    }

    /** A tap on a shared location's row (its position is the row's tag): it goes back to the location screen. */
    public ItemClickListener(com.sysabex.bip.ui.chat.MapViewRecentListActivity recentList) {
        this.view = null;
        this.fragment = null;
        this.recentList = recentList;
    }

    private com.sysabex.bip.ui.chat.MapViewRecentListActivity recentList;

    /** A tap on an older emergency contacts row: the list's listener hears the contact. */
    public ItemClickListener(com.sysabex.bip.ui.emergency.ui.EmergencyCallingAdapter.ViewHolder emergencyHolder, EmergencyUser emergencyUser) {
        this.view = null;
        this.fragment = null;
        this.emergencyHolder = emergencyHolder;
        this.emergencyUser = emergencyUser;
    }

    private com.sysabex.bip.ui.emergency.ui.EmergencyCallingAdapter.ViewHolder emergencyHolder;
    private EmergencyUser emergencyUser;

    @Override
    public void onClick(View v) {
        if (emergencyHolder != null) {
            com.sysabex.bip.ui.emergency.ui.EmergencyCallingAdapter.ViewHolder.handleClick(emergencyHolder, emergencyUser);
            return;
        }
        if (recentList != null) {
            com.sysabex.bip.ui.chat.MapViewRecentListActivity.returnSelectedLocation(recentList, (Integer) v.getTag());
            return;
        }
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
