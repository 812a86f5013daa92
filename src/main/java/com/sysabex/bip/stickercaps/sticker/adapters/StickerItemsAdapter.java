/*
 * Shows the stickers of a pack as a themed list of images. Each row is inflated from the sticker
 * pack item layout, and Glide fills it from the sticker's URL when it is bound.
 */
package com.sysabex.bip.stickercaps.sticker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.theme.adapters.BipThemeListAdapter;

import java.util.List;

import o.BipTheme;
import o.BipThemeViewHolder;
import o.BipViewHolder;
import com.sysabex.biputil.glide.GlideRequests;

public class StickerItemsAdapter extends BipThemeListAdapter<BipThemeViewHolder> {
    public StickerItemsAdapter(Context context, BipTheme theme, List items) {
        super(context, theme, items);
    }

    @Override
    public final BipViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params while the list attaches it.
        return new ItemHolder(inflater.inflate(R.layout.rm_stickerpack_item, parent, false));
    }

    static final class ItemHolder extends BipThemeViewHolder {
        ImageView imageView;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.rm_imageView);
        }

        /**
         * Theme changes leave this row unchanged.
         */
        @Override
        public final void applyTheme(BipTheme theme) {
        }
    }

    /**
     * Each item must be a Sticker and each holder an ItemHolder from createViewHolder, or the
     * casts throw ClassCastException.
     */
    @Override
    public final void bindItemView(BipTheme theme, BipThemeViewHolder viewHolder, int position) {
        ((GlideRequests) Glide.with(getContext())).load(((Sticker) getItem(position)).getUrl()).into(((ItemHolder) viewHolder).imageView);
    }
}
