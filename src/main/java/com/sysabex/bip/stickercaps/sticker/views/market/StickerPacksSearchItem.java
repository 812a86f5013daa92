/*
 * Builds one sticker cell that sits under a pack header in the search grid. Each cell keeps a
 * reference to its StickerPacksSearchHeaderItem as its section and takes that header's theme
 * unless a theme is given. Binding shows the sticker, or a placeholder drawable when the sticker
 * or its URL is missing. A click on the cell passes through StickerPacksSearchClickListener to
 * onItemClick, which hands the adapter position to the adapter's item listener.
 */
package com.sysabex.bip.stickercaps.sticker.views.market;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.views.StickerImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import common.FlexibleListItem;
import com.sysabex.biputil.glide.GlideRequests;
import common.HeaderListItem;
import common.SectionableListItem;
import common.StickerPacksSearchClickListener;
import common.ThemeContext;

public final class StickerPacksSearchItem extends FlexibleListItem implements SectionableListItem {

    //Region Private Properties

    private StickerPacksSearchHeaderItem headerItem;
    /**
     * Only the application context is taken from this for Glide, so image requests are not tied to
     * a single screen's lifecycle.
     */
    private Context context;
    private ThemeContext theme;

    //endregion

    //Region Public Properties

    public Sticker sticker;

    //endregion

    //Region Constructor

    public StickerPacksSearchItem(Context context, Sticker sticker, StickerPacksSearchHeaderItem headerItem, ThemeContext theme) {
        this.sticker = sticker;
        this.context = context;
        this.headerItem = headerItem;
        this.theme = theme;
    }

    /** A sticker under its pack's head row, painted in the head row's theme (the sticker market's search grid). */
    public StickerPacksSearchItem(Context context, Sticker sticker, StickerPacksSearchHeaderItem headerItem) {
        this(context, sticker, headerItem, headerItem.getTheme());
    }

    //endregion

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Cells for the same sticker id compare equal regardless of header or theme. The sticker
        // must be non-null for this comparison.
        if (o != null && getClass() == o.getClass()) {
            StickerPacksSearchItem that = (StickerPacksSearchItem) o;
            return sticker.getId().equals(that.sticker.getId());
        } else {
            return false;
        }
    }

    /**
     * Matches equals by hashing the same sticker id.
     */
    @Override
    public int hashCode() {
        return sticker.getId().hashCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rm_stickerpack_sticker_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        return new StickerPacksSearchHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        final StickerPacksSearchHolder vh = (StickerPacksSearchHolder) holder;

        // The sticker view is first handed the sticker itself. A Glide load is then sent into the
        // same view: the sticker's URL when it has one, and the placeholder drawable in every
        // other case.
        vh.stickerImage.loadSticker(sticker, null);

        if (sticker != null) {
            if (sticker.getUrl() != null) {
                ((GlideRequests) Glide.with(
                        context.getApplicationContext())).load(sticker.getUrl()).
                        into(vh.stickerImage);
            } else {
                ((GlideRequests) Glide
                        .with(context.getApplicationContext()))
                        .load(R.drawable.deletepack)
                        .into(vh.stickerImage);
            }
        } else {
            ((GlideRequests) Glide
                    .with(context.getApplicationContext()))
                    .load(R.drawable.deletepack)
                    .into(vh.stickerImage);
        }
    }

    @Override
    public HeaderListItem getHeaderItem() {
        return headerItem;
    }

    @Override
    public void setHeaderItem(HeaderListItem header) {
        // The section must be a StickerPacksSearchHeaderItem; any other HeaderListItem throws
        // ClassCastException here.
        headerItem = (StickerPacksSearchHeaderItem) header;
    }

    //Region ViewHolder

    public static class StickerPacksSearchHolder extends FlexibleViewHolder {

        //Region Private Properties

        private StickerImageView stickerImage;

        //endregion

        //Region Constructor

        StickerPacksSearchHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            stickerImage = (StickerImageView) view.findViewById(R.id.rm_imageView);

            // One listener is made per holder and kept across rebinds, since it reads the position
            // only at click time.
            view.setOnClickListener(new StickerPacksSearchClickListener(this));
        }

        //endregion

        // Forwards a click on the row to the adapter's item click listener.
        public static void onItemClick(StickerPacksSearchHolder holder) {
            // No listener means the click is dropped. If the row is being removed,
            // getAdapterPosition may return RecyclerView.NO_POSITION, and that value is passed on
            // unchanged.
            if (holder.mAdapter.mItemClickListener != null) {
                holder.mAdapter.mItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        }
    }

    //endregion
}
