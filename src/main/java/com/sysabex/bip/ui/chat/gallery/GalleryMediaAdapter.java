/*
 * Base for recycler adapters that lay out a gallery grid from one list of mixed entries: section
 * headers, media thumbnails and a live camera tile. getItemViewType maps each entry to view type
 * 0, 1 or 2, onCreateViewHolder inflates the matching holder, and onBindThemedViewHolder fills it
 * from the same entry and attaches click listeners built around this adapter. The static click
 * methods pass taps on to itemClickListener. A single camera holder is kept in cameraHolder and
 * reused, and releaseCamera frees its preview. Subclasses may override the media and camera
 * layouts and isSelectable.
 */
package com.sysabex.bip.ui.chat.gallery;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import common.CameraClickListener;
import common.CameraPreviewView;
import common.DurationFormatter;
import com.sysabex.biputil.glide.GlideRequests;
import common.HeaderItem;
import common.MediaClickListener;
import common.MediaItem;
import common.MediaItemClickListener;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

public abstract class GalleryMediaAdapter extends BipThemeRecyclerViewAdapter
{
    /*
     * View Holders
     */
    public GalleryCameraViewHolder cameraHolder;

    /*
     * Data
     */
    public List<Object> items;
    /**
     * Gates only the camera tile's click listener; the selection icon is governed by isSelectable
     * instead.
     */
    public boolean selectable = true;
    /**
     * While null, binding attaches no click listeners at all.
     */
    public ItemClickListener itemClickListener;
    public HeaderItem headerItem = new HeaderItem("");

    protected GalleryMediaAdapter(Context context, List<Object> items)
    {
        super(context, ThemeManager.getCurrentTheme());
        this.items = items;
    }

    /**
     * Returns false here, so the selection icon gets its own click listener only in a subclass
     * that overrides this.
     */
    public boolean isSelectable()
    {
        return false;
    }

    @Override
    public int getItemViewType(int position)
    {
        // 0: header, 1: media, 2: camera
        if (items.get(position) instanceof MediaItem)
        {
            // A MediaItem of type 1 is the camera tile; every other MediaItem type, such as 3 for
            // video, is a plain media cell.
            return ((MediaItem) items.get(position)).type==1 ? 2 : 1;
        }
        else if (items.get(position) instanceof HeaderItem)
        {
            return 0;
        }
        // Any entry that is neither MediaItem nor HeaderItem gets -1, which matches no case in
        // onCreateViewHolder.
        return -1;
    }

    @Override
    public final void onBindThemedViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, int position)
    {
        switch (holder.getItemViewType())
        {
            case 0:
                final GalleryHeaderViewHolder headerViewHolder = (GalleryHeaderViewHolder) holder;
                final HeaderItem headerItem = (HeaderItem) items.get(position);

                // Only a header at the very top hides its divider, so position 0 gives GONE while
                // a header at position 12 gives VISIBLE.
                headerViewHolder.divider.setVisibility(position!=0 ? View.VISIBLE : View.GONE);
                headerViewHolder.titleText.setText(headerItem.title);
                break;

            case 1:
                GalleryMediaViewHolder mediaViewHolder = (GalleryMediaViewHolder) holder;
                final MediaItem mediaItem = (MediaItem) items.get(position);

                if (mediaItem.type==2 || mediaItem.type==5)
                {
                    //Photo or Gif type
                    mediaViewHolder.durationText.setVisibility(View.GONE);
                    mediaViewHolder.overlayShadow.setVisibility(View.GONE);
                    ((GlideRequests) Glide.with(context)).load(mediaItem.path).into(mediaViewHolder.thumbnail);
                }
                else if (mediaItem.type==3)
                {
                    //Video Type
                    mediaViewHolder.overlayShadow.setVisibility(View.VISIBLE);
                    ((GlideRequests) Glide.with(context)).load(mediaItem.path).into(mediaViewHolder.thumbnail);
                    mediaViewHolder.durationText.setVisibility(View.VISIBLE);
                    // The duration is in milliseconds and toSeconds truncates, so 65900 ms becomes
                    // 65 seconds before formatting.
                    mediaViewHolder.durationText.setText(DurationFormatter.format((int) TimeUnit.MILLISECONDS.toSeconds(mediaItem.duration)));
                }

                // These are set on every bind, not only for gifs, because a recycled holder may
                // still show the badge or tick from the item it held before.
                ViewVisibility.setVisible(mediaItem.type==5, mediaViewHolder.gifLayout);
                mediaViewHolder.selectedIcon.setSelected(mediaItem.selected);
                ViewVisibility.setVisible(mediaItem.selected, mediaViewHolder.selectedIcon);

                if(itemClickListener!=null)
                {
                    // The position captured here is the one at bind time, and it is handed back
                    // with the click.
                    mediaViewHolder.itemView.setOnClickListener(new MediaItemClickListener(this, mediaItem, position));
                    if(isSelectable()) mediaViewHolder.selectedIcon.setOnClickListener(new MediaClickListener(this, mediaItem, position));
                }
                break;

            case 2:
                final GalleryCameraViewHolder cameraViewHolder = (GalleryCameraViewHolder) holder;
                final MediaItem cameraItem = (MediaItem) items.get(position);

                // After releaseCamera the preview is null, so the tile is bound without a preview
                // or click listener.
                if(cameraViewHolder.cameraPreview != null)
                {
                    cameraViewHolder.cameraPreview.setPaused(false);

                    // Both conditions are required, so a non-selectable adapter shows the live
                    // preview but ignores taps on it.
                    if(selectable && itemClickListener!=null)
                    {
                        cameraViewHolder.cameraPreview.setOnClickListener(new CameraClickListener(this, cameraItem, position));
                    }
                }
                break;
        }
    }

    /**
     * Clearing the preview makes later binds skip it and makes a second call do nothing; the
     * holder itself stays in cameraHolder and keeps being reused.
     */
    public final void releaseCamera()
    {
        if(cameraHolder!=null && cameraHolder.cameraPreview!=null)
        {
            cameraHolder.cameraPreview.release();
            cameraHolder.cameraPreview = null;
        }
    }

    /**
     * Subclasses may swap this layout, but it must still contain iv_media, overlay_shadow,
     * txt_duration, img_selected and gif_layout, which the media holder looks up.
     */
    public int getMediaLayoutResId()
    {
        return R.layout.gallery_media_item;
    }

    /**
     * A replacement layout must contain the camera_preview_layout FrameLayout, since the camera
     * holder casts it and adds the preview into it.
     */
    public int getCameraLayoutResId()
    {
        return R.layout.gallery_camera_item;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        BipThemeRecyclerViewHolder viewHolder = null;
        View view;

        switch (viewType)
        {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_header_item, parent, false);
                viewHolder = new GalleryHeaderViewHolder(view);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(getMediaLayoutResId(), parent, false);
                viewHolder = new GalleryMediaViewHolder(view);
                break;

            case 2:
                // Only the first request inflates; every later request for view type 2 returns the
                // same stored holder.
                if(cameraHolder==null)
                {
                    view = LayoutInflater.from(parent.getContext()).inflate(getCameraLayoutResId(), parent, false);
                    cameraHolder = new GalleryCameraViewHolder(context, view);
                }
                viewHolder = cameraHolder;
                break;
        }
        return viewHolder;
    }

    /*
     * Entry points used by the click listeners set in onBindThemedViewHolder
     */
    public static void onMediaClick(GalleryMediaAdapter adapter, MediaItem mediaItem, int position)
    {
        // Relies on itemClickListener being non-null, as it was when bind attached the click
        // listener.
        adapter.itemClickListener.onItemClick(mediaItem, position);
    }

    public static void onSelectionClick(GalleryMediaAdapter adapter, MediaItem mediaItem, int position)
    {
        // Forwards to the same onItemClick as a thumbnail tap, so the listener receives both kinds
        // of tap through one callback.
        adapter.itemClickListener.onItemClick(mediaItem, position);
    }

    public static void onCameraClick(GalleryMediaAdapter adapter, MediaItem mediaItem, int position)
    {
        adapter.itemClickListener.onCameraClick(mediaItem, position);
    }

    public interface ItemClickListener
    {
        void onItemClick(MediaItem mediaItem, int position);
        void onCameraClick(MediaItem mediaItem, int position);
    }

    /**
     * Builds its CameraPreviewView in code, in preview-only mode, and places it inside the
     * layout's preview frame.
     */
    public static class GalleryCameraViewHolder extends BipThemeRecyclerViewHolder
    {
        public View coreLayout;
        public CameraPreviewView cameraPreview;

        GalleryCameraViewHolder(Context context, View view)
        {
            super(view);
            coreLayout = view.findViewById(R.id.layout_core);
            FrameLayout cameraPreviewLayout = (FrameLayout) view.findViewById(R.id.camera_preview_layout);
            cameraPreview = new CameraPreviewView(context);
            cameraPreview.setup(context);
            cameraPreview.setOnlyPreview(true);
            cameraPreviewLayout.addView(cameraPreview);
            // Keeps RecyclerView from putting this holder back in its pool, so the live preview
            // stays with the one camera tile.
            setIsRecyclable(false);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext)
        {
        }
    }

    static class GalleryHeaderViewHolder extends BipThemeRecyclerViewHolder
    {
        // <editor-fold defaultstate="collapsed" desc="### Views ###">
        private TextView titleText;
        /**
         * dividerView only receives the theme's divider color, while divider is the view that bind
         * shows or hides.
         */
        private View dividerView;
        private View divider;

        // </editor-fold>

        GalleryHeaderViewHolder(View itemView)
        {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_header);
            dividerView = itemView.findViewById(R.id.header_divider_view);
            divider = itemView.findViewById(R.id.header_divider);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext)
        {
            ThemeUtils.setTextColor(themeContext, titleText, R.attr.themeTextPrimaryColor);
            ThemeUtils.setBackgroundColor(themeContext, dividerView, R.attr.themeSectionDividerColor);
        }
    }

    static class GalleryMediaViewHolder extends BipThemeRecyclerViewHolder
    {
        private ImageView thumbnail;
        private ImageView overlayShadow;
        private TextView durationText;
        private ImageView selectedIcon;
        private View gifLayout;

        GalleryMediaViewHolder(View itemView)
        {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_media);
            overlayShadow = (ImageView) itemView.findViewById(R.id.overlay_shadow);
            durationText = (TextView) itemView.findViewById(R.id.txt_duration);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_selected);
            gifLayout = itemView.findViewById(R.id.gif_layout);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext)
        {
        }
    }
}
