/*
 * Grid adapter that binds WallpaperEntity items to themed cells. For each cell, WallpaperType
 * decides how the thumbnail is shown: Glide with no caching, a built-in drawable on the theme chat
 * background, or Glide with a per-adapter cache signature. The cell at selectedPosition gets a
 * check drawable.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.bumptech.glide.signature.ObjectKey;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.data.util.wallpaper.WallpaperType;
import com.sysabex.entities.Fts.model.WallpaperEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatWallpapersGalleryRecyclerViewAdapter extends BipThemeRecyclerViewAdapter {
    /**
     * Public and mutable. Only the cell whose index equals this value shows the check mark at bind
     * time.
     */
    public int selectedPosition;
    /**
     * Holds the list reference passed to the constructor. Later changes to that list show up here.
     */
    public final List items;
    public final ObjectKey placeholderSignature;

    public ChatWallpapersGalleryRecyclerViewAdapter(ArrayList arraylist, int selectedPosition) {
        super(ThemeManager.INSTANCE.getCurrentTheme());
        this.items = arraylist;
        this.selectedPosition = selectedPosition;
        // The key comes from the construction time. A new adapter therefore gets a fresh Glide
        // signature, and memory-cached thumbnails from an earlier adapter are not reused in the
        // default branch.
        placeholderSignature = new ObjectKey(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_wallpapers_grid_item, parent, false);
        return new WallpaperViewHolder(v);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty instead of throwing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final void onBindThemedViewHolder(Theme theme, BipThemeRecyclerViewHolder v, int index) {
        WallpaperViewHolder holder = (WallpaperViewHolder) v;
        WallpaperEntity entity;
        // An out-of-range index gives a null entity, and the cell is left with whatever it showed
        // before.
        if (index >= 0 && index < getItemCount()) {
            entity = (WallpaperEntity) items.get(index);
        } else {
            entity = null;
        }
        if (entity != null) {
            // The type comes from passing entity.hashCode() to WallpaperType.getType.
            WallpaperType wallpaperType = WallpaperType.getType(entity.hashCode());
            switch (wallpaperType) {
                // Skips both memory and disk cache, so every bind reloads the thumbnail from its
                // source.
                case GALLERY_IMAGE:
                    ((GlideRequests) Glide.with(holder.thumbnailImageView)).load(entity.getThumbnailUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.thumbnailImageView);
                    break;
                case DEFAULT_IMAGE:
                    // No network load here: a bundled drawable is drawn over the current theme's
                    // chat background colour.
                    holder.thumbnailImageView.setImageResource(R.drawable.bg_chat_thumbnail_light);
                    holder.thumbnailImageView.setBackgroundColor(ThemeUtils.resolveColor(holder.thumbnailImageView.getContext(), R.attr.themeChatBackground));
                    break;
                default:
                    ((GlideRequests) Glide.with(holder.thumbnailImageView)).load(entity.getThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).signature(placeholderSignature).into(holder.thumbnailImageView);
                    break;
            }
            // The selected cell gets the check drawable, and every other cell is cleared with
            // resource 0. Clearing matters because recycled holders would otherwise keep an old
            // check. For example, with selectedPosition 2, only cell 2 shows the check.
            holder.checkImageView.setImageResource(index == selectedPosition ? 2131231093 : 0);
        }
    }
}
