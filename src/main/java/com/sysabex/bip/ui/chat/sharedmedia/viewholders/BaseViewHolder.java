package com.sysabex.bip.ui.chat.sharedmedia.viewholders;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMediaItem;

/**
 * Common base for shared-media holders. It holds the context and whether the row may be selected.
 */
@StabilityInferred(parameters = 0)
public abstract class BaseViewHolder<T extends SharedMediaItem> extends BipThemeRecyclerViewHolder {
    public final Context context;
    public final boolean selectable;
    /** The row a cursor-backed list bound to the holder (its month header is read from it); null in the item lists. */
    public o.CursorItem item;

    public BaseViewHolder(Context context, View itemView, boolean selectable) {
        super(itemView);
        this.context = context;
        this.selectable = selectable;
    }

    /**
     * No-op hook. The list adapter calls it each time the holder's view is detached from the
     * window.
     */
    public void onDetached() {
    }
}
