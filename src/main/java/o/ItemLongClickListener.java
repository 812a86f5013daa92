package o;

import android.view.View;

import com.sysabex.bip.ui.chat.MapViewRecentListActivity;
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;

/**
 * A long press on a search list row (the adapter's long-click listener hears the row's position), or on a shared
 * location's row (its position is the row's tag: the row's menu opens).
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    /** A long press on a chat row's picture: handed to the row, which shows the message's options. */
    public static final ItemLongClickListener INSTANCE = new ItemLongClickListener((MapViewRecentListActivity) null);

    private final SearchEverywhereRecyclerViewAdapter adapter;
    private final SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder;
    private final MapViewRecentListActivity recentList;

    public ItemLongClickListener(SearchEverywhereRecyclerViewAdapter adapter,
                                 SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.recentList = null;
    }

    /** A gallery grid row's tap or long press (list, row view, position, id), for BipRecyclerView. */
    public kotlin.jvm.functions.Function4<androidx.recyclerview.widget.RecyclerView, View, Integer, Long, kotlin.Unit> rowListener;

    public ItemLongClickListener(kotlin.jvm.functions.Function4<androidx.recyclerview.widget.RecyclerView, View, Integer, Long, kotlin.Unit> rowListener) {
        this.adapter = null;
        this.holder = null;
        this.recentList = null;
        this.rowListener = rowListener;
    }

    public ItemLongClickListener(MapViewRecentListActivity recentList) {
        this.adapter = null;
        this.holder = null;
        this.recentList = recentList;
    }

    /** A long press on an older emergency contacts row: the list's listener hears the contact. */
    public ItemLongClickListener(com.sysabex.bip.ui.emergency.ui.EmergencyCallingAdapter.ViewHolder emergencyHolder, EmergencyUser emergencyUser) {
        this.adapter = null;
        this.holder = null;
        this.recentList = null;
        this.emergencyHolder = emergencyHolder;
        this.emergencyUser = emergencyUser;
    }

    private com.sysabex.bip.ui.emergency.ui.EmergencyCallingAdapter.ViewHolder emergencyHolder;
    private EmergencyUser emergencyUser;

    @Override
    public boolean onLongClick(View v) {
        if (emergencyHolder != null) {
            return com.sysabex.bip.ui.emergency.ui.EmergencyCallingAdapter.ViewHolder.handleLongClick(emergencyHolder, emergencyUser);
        }
        if (this == INSTANCE) {
            for (android.view.ViewParent parent = v.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (((View) parent).isLongClickable()) {
                    return ((View) parent).performLongClick();
                }
            }
            return false;
        }
        if (recentList != null) {
            return MapViewRecentListActivity.showConfigMenu(recentList, (Integer) v.getTag());
        }
        return SearchEverywhereRecyclerViewAdapter.dispatchItemLongClick(adapter, holder);
    }
}
