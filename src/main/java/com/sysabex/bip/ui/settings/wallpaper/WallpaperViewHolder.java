package com.sysabex.bip.ui.settings.wallpaper;

import android.view.View;
import android.widget.ImageView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/** One wallpaper in the grid: its thumbnail and the check mark of the chosen one. */
public final class WallpaperViewHolder extends BipThemeRecyclerViewHolder {
    public final ImageView thumbnailImageView;
    public final ImageView checkImageView;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
        thumbnailImageView = itemView.findViewById(R.id.wallpaper_thumbnail);
        checkImageView = itemView.findViewById(R.id.wallpaper_check);
    }
}
