/*
 * Backs a RecyclerView list of shared chat items of three kinds: media entries identified by a
 * pid, month headers and a "more" row. The list differ calls areItemsTheSame and
 * areContentsTheSame to match old and new rows. getItemViewType turns each item's media type value
 * into a view type, and onCreateViewHolder maps that value back to one of five holder classes.
 * Binding fills media holders from the item and marks them selected when their pid is a key in
 * selectedPids. indexOfPid and notifyPidChanged let callers refresh one row by pid instead of the
 * whole list.
 */
package com.sysabex.bip.ui.chat.sharedmedia.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalio.m0;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.ProgressListenerProvider;
import com.sysabex.bip.ui.chat.sharedmedia.data.HeaderItem;
import com.sysabex.bip.ui.chat.sharedmedia.data.MoreItem;
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia;
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMediaItem;
import com.sysabex.bip.ui.chat.sharedmedia.LinkListener;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.BaseSharedMediaViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.BaseViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.DocumentViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.HeaderViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.LinkViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.MediaViewHolder;
import com.sysabex.bip.ui.chat.sharedmedia.viewholders.MoreViewHolder;
import com.sysabex.entities.sharedmedia.SharedMediaType;

import java.util.HashMap;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class SharedMediaListAdapter extends BipThemeRecyclerViewListAdapter {
    /**
     * Passed to link and document holders when they are created; media, header and more holders do
     * not receive it.
     */
    public final boolean selectionEnabled;
    public final ProgressListenerProvider clickListener;
    public final boolean compareContent;
    /**
     * Selected items keyed by pid. Only its keys are read here, during binding, so a change to it
     * shows on screen only after the affected rows are rebound, for example through
     * notifyPidChanged.
     */
    public final HashMap<String, SharedMediaItem> selectedPids;
    /**
     * Read each time a links holder is created and handed to that holder; assigning a new value
     * later does not reach holders that already exist.
     */
    public LinkListener linkListener;

    public SharedMediaListAdapter(boolean selectionEnabled, m0 clickListener, boolean compareContent) {
        super(0);
        this.selectionEnabled = selectionEnabled;
        this.clickListener = clickListener;
        this.compareContent = compareContent;

        this.selectedPids = new HashMap<String, SharedMediaItem>();
    }

    @Override
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        SharedMediaItem oldItem = (SharedMediaItem) oldObject;
        SharedMediaItem newItem = (SharedMediaItem) newObject;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        boolean result = false;

        // With compareContent false this method returns false for every pair, so each row the
        // differ matches by identity is still rebound.
        if (compareContent) {
            // A media row counts as unchanged only if pid, alias, both ext fields, caption and
            // duration all match; for example, the same pid with a new caption returns false and
            // the row is rebound.
            if (oldItem instanceof SharedMedia && newItem instanceof SharedMedia) {
                if (NullChecks.areEqual(((SharedMedia) oldItem).getPid(), ((SharedMedia) newItem).getPid()) &&
                        NullChecks.areEqual(((SharedMedia) oldItem).getAlias(), ((SharedMedia) newItem).getAlias()) &&
                        NullChecks.areEqual(((SharedMedia) oldItem).getExtA(), ((SharedMedia) newItem).getExtA()) &&
                        NullChecks.areEqual(((SharedMedia) oldItem).getExtB(), ((SharedMedia) newItem).getExtB()) &&
                        NullChecks.areEqual(((SharedMedia) oldItem).getCaption(), ((SharedMedia) newItem).getCaption()) &&
                        ((SharedMedia) oldItem).getDuration() == ((SharedMedia) newItem).getDuration()) {
                    result = true;
                }
            } else if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                result = NullChecks.areEqual(((HeaderItem) oldItem).title, ((HeaderItem) newItem).title);
            } else if (oldItem instanceof MoreItem && newItem instanceof MoreItem) {
                result = true;
            }
        }
        // Pairs of different kinds, such as a header against a media row, fall through with result
        // still false.
        return result;
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        SharedMediaItem oldItem = (SharedMediaItem) oldObject;
        SharedMediaItem newItem = (SharedMediaItem) newObject;
        NullChecks.checkNotNullParameter(oldItem, "oldItem");
        NullChecks.checkNotNullParameter(newItem, "newItem");
        boolean result = false;

        // Identity rules: media rows match by pid, headers by monthId, and any two more rows count
        // as the same row; rows of different kinds are never the same.
        if (oldItem instanceof SharedMedia && newItem instanceof SharedMedia) {
            result = NullChecks.areEqual(((SharedMedia) oldItem).getPid(), ((SharedMedia) newItem).getPid());
        } else if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
            result = ((HeaderItem) oldItem).monthId == ((HeaderItem) newItem).monthId;
        } else if (oldItem instanceof MoreItem && newItem instanceof MoreItem) {
            result = true;
        }
        return result;
    }

    @Override
    public final int getItemViewType(int position) {
        // The media type value doubles as the view type, so it has to be one of the five values
        // onCreateViewHolder handles, or holder creation throws.
        return ((SharedMediaItem) getItem(position)).getMediaType().getValue();
    }

    @Override
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder holder, int position) {
        BaseViewHolder<?> baseViewHolder = (BaseViewHolder<?>) holder;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(baseViewHolder, "viewHolder");

        // Only media and header items are bound here; more rows get no per-item binding.
        final SharedMediaItem item = (SharedMediaItem) getItem(position);
        if (item != null) {
            if (item instanceof SharedMedia) {
                BaseSharedMediaViewHolder viewHolder = (BaseSharedMediaViewHolder) baseViewHolder;
                viewHolder.bind(theme, (SharedMedia) item);
                // setSelected runs on every bind, after bind itself, so a recycled holder never
                // keeps the selection state of the item it showed before.
                viewHolder.setSelected(selectedPids.containsKey(((SharedMedia) item).getPid()));
                // Storing the holder as the view's tag lets code that has only the itemView get
                // back to its holder through getTag.
                baseViewHolder.itemView.setTag(baseViewHolder);
            } else if (item instanceof HeaderItem) {
                ((HeaderViewHolder) baseViewHolder).titleView.setText(((HeaderItem) item).title);
            }
        }
    }

    /**
     * Linear scan that returns the index of the first media row whose pid matches, or -1 when none
     * does; header and more rows are skipped, and the cost grows with the list length.
     */
    public final int indexOfPid(String pid) {
        NullChecks.checkNotNullParameter(pid, "pid");
        final List<SharedMediaItem> currentList = getCurrentList();
        if (!currentList.isEmpty()) {
            final int size = currentList.size();
            for (int i = 0; i < size; i++) {
                final SharedMediaItem entry = currentList.get(i);
                if (entry instanceof SharedMedia && NullChecks.areEqual(((SharedMedia) entry).getPid(), pid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NullChecks.checkNotNullParameter(parent, "parent");

        // Media and document holders get clickListener, link holders get linkListener, and only
        // link and document holders get selectionEnabled; header and more holders get just the
        // context and parent.
        if (viewType == SharedMediaType.TYPE_MEDIA.getValue()) {
            Context context = parent.getContext();
            NullChecks.checkNotNullExpressionValue(context, "getContext(...)");
            return new MediaViewHolder(context, parent, clickListener);
        }
        else if (viewType == SharedMediaType.TYPE_LINKS.getValue()) {
            Object companion = LinkViewHolder.Companion;
            Context context = parent.getContext();
            NullChecks.checkNotNullExpressionValue(context, "getContext(...)");
            LinkListener linkListener = this.linkListener;
            return new LinkViewHolder(context, parent, selectionEnabled, linkListener);
        }
        else if (viewType == SharedMediaType.TYPE_DOCUMENTS.getValue()) {
            Object companion = DocumentViewHolder.Companion;
            Context context = parent.getContext();
            NullChecks.checkNotNullExpressionValue(context, "getContext(...)");
            return new DocumentViewHolder(context, parent, selectionEnabled, clickListener);
        }
        else if (viewType == SharedMediaType.TYPE_MORE.getValue()) {
            Context context = parent.getContext();
            NullChecks.checkNotNullExpressionValue(context, "getContext(...)");
            return new MoreViewHolder(context, parent);
        }
        else if (viewType == SharedMediaType.TYPE_HEADER.getValue()) {
            Context context = parent.getContext();
            NullChecks.checkNotNullExpressionValue(context, "getContext(...)");
            return new HeaderViewHolder(context, parent);
        }
        else {
            // Reached by any view type value that matches none of the five branches above.
            throw new IllegalArgumentException(android.support.v4.media.StringTemplates.concatNumber("invalid viewType = ", viewType));
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        NullChecks.checkNotNullParameter((BaseViewHolder) holder, "holder");
        // The base class is notified first, then the holder's onDetached hook runs; the base
        // holder's version of that hook does nothing.
        super.onViewDetachedFromWindow((BaseViewHolder) holder);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.onDetached();
    }


    public final void notifyPidChanged(String pid) {
        NullChecks.checkNotNullParameter(pid, "pid");
        final int index = indexOfPid(pid);
        // A pid that is found refreshes just that row; when the pid is absent, for example because
        // the item is no longer in the list, the whole list is redrawn instead.
        if (index >= 0 && index < getCurrentList().size()) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }


}
