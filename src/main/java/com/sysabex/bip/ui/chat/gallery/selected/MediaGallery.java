/*
 * Shows a horizontal strip of media thumbnails, marks at most one of them with a colored border,
 * and reports taps on a new item to registered listeners. The caller passes the list through
 * setItems, which creates the adapter on its first call and afterwards swaps the list and redraws
 * every row. A tap goes through onItemClick to the adapter's setSelectedPosition, which redraws
 * only the old and new rows; the strip then scrolls to the item and each listener is told. The row
 * holder keeps both border colors, the theme's action color and transparent, so binding only has
 * to pick one.
 */
package com.sysabex.bip.ui.chat.gallery.selected;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.ImageRequests;
import common.MediaItem;
import common.MediaLoadListener;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.biputil.TimeUtils;
import common.UiUtils;

public final class MediaGallery implements BipRecyclerView.OnItemClickListener
{

    /**
     * Holds one thumbnail row's views and the two colors the border switches between. The border
     * width is fixed at 1.5 dp here and starts transparent, so a row shows no highlight until it
     * is bound as the selected one.
     */
    static class MediaViewHolder extends BipThemeRecyclerViewHolder
    {
        public BipImageView image;
        public ImageView gifIcon;
        public View videoLayout;
        public TextView videoDuration;

        /**
         * Set only in applyTheme, so it stays 0 until the theme has been applied to this holder.
         */
        int activeBorderColor;

        int transparentColor;

        public MediaViewHolder(final View itemView)
        {
            super(itemView);

            image = (BipImageView) itemView.findViewById(R.id.list_item_selected_media_gallery_image);
            videoLayout = itemView.findViewById(R.id.list_item_selected_media_gallery_video_layout);
            videoDuration = (TextView) itemView.findViewById(R.id.list_item_selected_media_gallery_video_duration);

            transparentColor = ContextCompat.getColor(itemView.getContext(), R.color.transparent);
            image.setBorderWidth(UiUtils.dpToPx(1.5f));
            image.setBorderColor(transparentColor);
            gifIcon = (ImageView) itemView.findViewById(R.id.list_item_selected_media_gallery_gif_icon);
        }


        @Override
        public final void applyTheme(ThemeContext theme)
        {
            activeBorderColor = theme.getColor(R.attr.themeActionColor);
        }
    }

    public interface OnItemSelectedListener
    {
        void onItemSelected(int position);
    }

    class GalleryRecyclerViewAdapter extends BipThemeRecyclerViewAdapter
    {
        /**
         * Index of the highlighted thumbnail. NO_POSITION (-1) means none is highlighted, which is
         * the state until the first tap.
         */
        int selectedPosition = RecyclerView.NO_POSITION;

        private MediaGallery gallery;

        List<MediaItem> items;


        public GalleryRecyclerViewAdapter(final Context context,
                final List<MediaItem> items)
        {
            super(context, ThemeManager.getCurrentTheme());
            this.gallery = MediaGallery.this;
            this.items = items;
        }


        @Override
        public int getItemCount()
        {
            // A null list counts as empty, so the strip shows no rows instead of failing.
            return items != null ? items.size() : 0;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                final int viewType)
        {
            final View v = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_selected_media_gallery, parent,
                            false);
            return new MediaViewHolder(v);
        }


        @Override
        public final void onBindViewHolder(ThemeContext theme,
                BipThemeRecyclerViewHolder viewHolder, int position)
        {
            MediaViewHolder holder = (MediaViewHolder) viewHolder;

            final MediaItem mediaItem = getItemAt(position);

            // The path built here is both loaded and handed to MediaLoadListener, so the listener
            // sees the same string Glide loaded. The load is sized to 48 dp and shows the
            // media_error drawable if it fails.
            final String filePath = MediaItem.decode(new char[]{}).intern() + mediaItem.path;

            ((ImageRequests) Glide.with(context)).load(filePath)
                    .override(UiUtils.dpToPx(48.0f))
                    .listener(new MediaLoadListener(filePath)).error(R.drawable.media_error).into(holder.image);

            // type 5 shows the GIF icon, type 3 the video duration overlay
            UiUtils.setVisible(mediaItem.type == 5, holder.gifIcon);
            UiUtils.setVisible(mediaItem.type == 3, holder.videoLayout);
            if (mediaItem.type == 3)
            {
                // Duration is kept in milliseconds, and toSeconds truncates: 65900 ms becomes 65 s
                // before formatting.
                holder.videoDuration
                        .setText(TimeUtils.formatDuration((int) TimeUnit.MILLISECONDS.toSeconds(mediaItem.duration)));
            }

            // The border is recomputed on every bind because holders are recycled. A reused holder
            // would otherwise keep the highlight of the row it showed before.
            final boolean isActive = selectedPosition == position;
            holder.image.setBorderColor(isActive ? holder.activeBorderColor : holder.transparentColor);
            // Requests a redraw so the newly set border color is painted.
            holder.image.invalidate();

        }


        /**
         * Rebinds only the rows whose highlight changes. For example, moving from 2 to 5 notifies
         * 2 (border cleared) and then 5 (border set). Choosing the current position does nothing,
         * and the old row is skipped when it was NO_POSITION.
         */
        public final void setSelectedPosition(final int position)
        {
            if (selectedPosition != position)
            {
                if (selectedPosition != RecyclerView.NO_POSITION)
                {
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                notifyItemChanged(position);
            }
        }


        /**
         * Returns null for a position outside 0 to getItemCount() - 1 instead of throwing.
         */
        private MediaItem getItemAt(final int position)
        {
            return (position < 0) || (position >= getItemCount()) ? null
                    : items.get(position);
        }

    }

    BipRecyclerView recyclerView;

    GalleryRecyclerViewAdapter adapter;

    /**
     * Starts empty; each listener gets onItemSelected only when a tap changes the selection.
     */
    List<OnItemSelectedListener> listeners = new ArrayList<>();

    private Context context;

    /**
     * Builds and configures the view but leaves adapter unset; it stays null until setItems runs.
     */
    public MediaGallery(final Context context)
    {
        this.context = context;
        recyclerView = new BipRecyclerView(this.context);
        recyclerView.addOnItemClickListener(this);
        // Tells RecyclerView that adapter changes do not alter its own size, so item changes do
        // not trigger a relayout of the strip.
        recyclerView.setHasFixedSize(true);
        recyclerView.setKeyboardAutoHide(false);
        final LinearLayoutManager manager = new LinearLayoutManager(this.context,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setSupportsChangeAnimations(false);
        final BipRecyclerViewItemDecoration.DecorationBuilder decorationBuilder =
                new BipRecyclerViewItemDecoration.DecorationBuilder(this.context);
        decorationBuilder.size = 0;
        decorationBuilder.color = ThemeManager.resolveColor(R.attr.themeContentPrimaryBackground);
        recyclerView.addItemDecoration(decorationBuilder.build());
    }


    /**
     * Acts only when the tapped position differs from the selected one, so repeated taps on the
     * highlighted thumbnail neither scroll nor notify. The tap is reported as handled (true) in
     * every case.
     */
    @Override
    public final boolean onItemClick(BipRecyclerView view, View child, int position,
            MotionEvent event)
    {
        if (adapter.selectedPosition != position)
        {
            if (adapter != null)
            {
                adapter.setSelectedPosition(position);
                recyclerView.smoothScrollToPosition(position);
            }
            for (final OnItemSelectedListener listener : listeners)
            {
                listener.onItemSelected(position);
            }
        }
        return true;
    }


    /**
     * The first call creates and attaches the adapter. Later calls replace the list in place, and
     * notifyDataSetChanged rebinds every row. selectedPosition is kept across calls, so it may
     * mark a different item in the new list.
     */
    public final void setItems(final List<MediaItem> items)
    {
        if (adapter == null)
        {
            adapter = new GalleryRecyclerViewAdapter(context, items);
            recyclerView.setAdapter(adapter);
        } else
        {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }
}
