/*
 * Supplies cells for picking a chat wallpaper. The cell count is pageCount, set from outside and 0
 * after construction, and the selection is read once from SharedPreferences. getView picks one of
 * three cell kinds: position 0 is the -100 cell, the last position is the gallery cell only while
 * selected is -200, and every other position loads a remote thumbnail named after its position.
 * Taps report the position, -100 or -200 to the ItemClickListener, which must be set before any
 * tap.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import unnamed.ImageLoader;
import unnamed.AppConfig;
import unnamed.WallpaperItem;
import unnamed.PreferencesProvider;
import com.sysabex.biputil.ViewUtils;

public class ChatWallpapersGalleryAdapter extends BaseAdapter {
    private List<WallpaperItem> lstDatas;
    private Context context;
    private LayoutInflater mInflator;
    private int width = ViewUtils.dpToPx(110.0F);
    private int height = ViewUtils.dpToPx(210.0F);
    ItemClickListener itemClick;
    private int pageCount;
    /**
     * Holds either a grid position, -100 or -200, and each cell compares it to decide whether to
     * show the check image. setSelected does not redraw by itself.
     */
    private int selected;
    private SharedPreferences sharedPref;

    public ChatWallpapersGalleryAdapter(Context context) {
        this.context = context;
        mInflator = LayoutInflater.from(context);
        setPageCount(0);

        sharedPref = PreferencesProvider.getPreferences();
        selected = sharedPref.getInt("settings_chat_wallpaper_selected_index",
                -100);
    }

    @Override
    public int getCount() {
        // The count comes from pageCount, not from lstDatas, so the two can differ. getItem needs
        // lstDatas set and long enough.
        return pageCount;
    }

    @Override
    public Object getItem(final int i) {
        return lstDatas.get(i);
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewgroup) {

        // -100: no wallpaper chosen, -200: wallpaper picked from the gallery
        if (i == 0) {
            return getViewForFirstItem(view, viewgroup);
        } else if (i == pageCount - 1 && selected == -200) {
            // With pageCount 10 and selected -200, position 9 shows the gallery file and positions
            // 1 to 8 show remote thumbnails. With selected 9 instead, position 9 loads tmb/9.jpg
            // with the check image.
            return getViewForGalleryImage(i, view, viewgroup);
        } else {
            return getViewForImage(i, view, viewgroup);
        }
    }

    private View getViewForImage(final int position, View view, final ViewGroup viewgroup){

        final ViewHolder holder;
        if (view == null) {
            // All three cell kinds inflate the same layout, so a recycled view's ViewHolder tag
            // fits any kind.
            view = mInflator.inflate(2131493003, viewgroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set the image, since a recycled view may still show an old check; 0 clears
        // it.
        if (selected == position) {
            holder.checkView.setImageResource(2131230912);
        } else {
            holder.checkView.setImageResource(0);
        }

        holder.container.setContentDescription(String.valueOf(position));

        // The listener is reset on every bind so a recycled view reports its current position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(position);
            }
        });

        // For position 3 this loads the base URL followed by "wallpaper/tmb/3.jpg".
        ImageLoader.with(context).load(
                AppConfig.getInstance().getBaseUrl() + "wallpaper/tmb/" + position + ".jpg")
                .into(holder.thumbnailView);


        return view;
    }

    private View getViewForFirstItem(View view, final ViewGroup viewgroup) {


        final ViewHolder holder;
        if (view == null) {
            view = mInflator.inflate(2131493003, viewgroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (selected == -100) {
            holder.checkView.setImageResource(2131230912);
        } else {
            holder.checkView.setImageResource(0);
        }

        ImageLoader.with(context).load(Integer.valueOf(2131231148)).centerCrop().into(holder.thumbnailView);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(-100);
            }
        });

        return view;

    }

    private View getViewForGalleryImage(final int i, View view, final ViewGroup viewgroup) {

        final ViewHolder holder;
        if (view == null) {
            view = mInflator.inflate(2131493003, viewgroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (selected == -200) {
            holder.checkView.setImageResource(2131230912);
        } else {
            holder.checkView.setImageResource(0);
        }

        String path = PreferencesProvider.getPreferences().getString(
                "settings_chat_wallpaper", "");

        // With memory and disk caching off, the file is read again on every bind, so a new image
        // saved under the same path is not hidden by a cached copy.
        ImageLoader.with(context).load("file://" + path).centerCrop().skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.thumbnailView);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(-200);
            }
        });

        return view;
    }

    public List<WallpaperItem> getLstDatas() {
        return lstDatas;
    }

    /**
     * Keeps the caller's list itself and, unlike addAll, does not notify.
     */
    public void setLstDatas(final List<WallpaperItem> lstDatas) {
        this.lstDatas = lstDatas;
    }

    /**
     * Replaces rather than appends: an existing list is cleared and refilled, otherwise a copy is
     * made. Exceptions are logged and swallowed, and notifyDataSetChanged runs either way.
     */
    public void addAll(final List<WallpaperItem> lstDatas) {
        try {
            if (this.lstDatas != null) {
                this.lstDatas.clear();
                this.lstDatas.addAll(lstDatas);
            } else {
                this.lstDatas = new ArrayList<>(lstDatas);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        notifyDataSetChanged();
    }

    public ItemClickListener getItemClick() {
        return itemClick;
    }

    public void setItemClick(final ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }


    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }


    public int getSelected() {
        return selected;
    }

    public void setSelected(final int selected) {
        this.selected = selected;
    }


    public interface ItemClickListener {
        void onItemClick(final int pos);
    }

    static class ViewHolder {

        private BipRelativeLayout container;

        private BipImageView checkView;

        private BipImageView thumbnailView;

        /**
         * Finds the three views once per inflated row, so rebinding skips the lookups.
         */
        public ViewHolder(final View view) {
            checkView = (BipImageView) view
                    .findViewById(R.id.row_item_chat_wallpaper_gallery_check_imgv);

            thumbnailView = (BipImageView) view
                    .findViewById(R.id.row_item_chat_wallpaper_gallery_thumbnail_imgv);

            container = (BipRelativeLayout) view
                    .findViewById(R.id.row_item_wallpaper_gallery_thumbnail_container_rl);

        }
    }


}
