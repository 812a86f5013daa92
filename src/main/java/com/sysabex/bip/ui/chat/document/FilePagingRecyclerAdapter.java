/*
 * Lays out paged MediaFileEntity items as rows of the list_item_document layout. bindItem fills
 * the parts every row shares (file name, formatted size, date, selection tick and background
 * tint), then hands the row to the subclass's bindDocument for the type-specific parts. Selection
 * is kept as a set of adapter positions, and setItemSelected triggers a rebind so bindItem redraws
 * the row. DiffItemCallback lets the paged list match rows by id and rebind only those whose
 * entity changed.
 */
package com.sysabex.bip.ui.chat.document;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.navigation.c;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.mediastore.db.MediaFileEntity;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.adapters.BipThemePagedRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.ui.localization.LocalizedDateFormatter;
import com.sysabex.bip.utils.FileUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.FileSizeFormatter;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

@StabilityInferred(parameters = 0)
public abstract class FilePagingRecyclerAdapter extends BipThemePagedRecyclerViewAdapter {
    /**
     * Holds the boxed adapter positions of selected rows, in the order they were selected.
     * Positions are stored rather than item ids, so a selection stays with a position even if the
     * paged list moves items around.
     */
    public final LinkedHashSet selectedPositions = new LinkedHashSet();
    public DocumentListener listener;

    @StabilityInferred(parameters = 0)
    public static final class ViewHolder extends BipThemeRecyclerViewHolder {
        public final BipImageView image;
        public final BipTextView title;
        public final BipTextView info;
        public final BipImageView playImage;
        public final ProgressBar progress;
        public final ImageView pauseButton;
        public final BipTextView date;
        public final BipTextView type;
        public final BipThemeImageView tick;

        public ViewHolder(View view) {
            super(view);
            View imageView = view.findViewById(R.id.document_image);
            NullChecks.checkNotNullExpressionValue(imageView, "findViewById(...)");
            this.image = (BipImageView) imageView;
            View titleView = view.findViewById(R.id.document_title);
            NullChecks.checkNotNullExpressionValue(titleView, "findViewById(...)");
            this.title = (BipTextView) titleView;
            View infoView = view.findViewById(R.id.document_info);
            NullChecks.checkNotNullExpressionValue(infoView, "findViewById(...)");
            this.info = (BipTextView) infoView;
            View playImageView = view.findViewById(R.id.document_play_image);
            NullChecks.checkNotNullExpressionValue(playImageView, "findViewById(...)");
            this.playImage = (BipImageView) playImageView;
            View progressView = view.findViewById(R.id.document_progress);
            NullChecks.checkNotNullExpressionValue(progressView, "findViewById(...)");
            this.progress = (ProgressBar) progressView;
            View pauseButtonView = view.findViewById(R.id.document_pause_button);
            NullChecks.checkNotNullExpressionValue(pauseButtonView, "findViewById(...)");
            this.pauseButton = (ImageView) pauseButtonView;
            View dateView = view.findViewById(R.id.document_date);
            NullChecks.checkNotNullExpressionValue(dateView, "findViewById(...)");
            this.date = (BipTextView) dateView;
            View typeView = view.findViewById(R.id.document_type);
            NullChecks.checkNotNullExpressionValue(typeView, "findViewById(...)");
            this.type = (BipTextView) typeView;
            View tickView = view.findViewById(R.id.document_tick);
            NullChecks.checkNotNullExpressionValue(tickView, "findViewById(...)");
            this.tick = (BipThemeImageView) tickView;
        }

        @Override
        public final void applyTheme(Theme theme) {
            NullChecks.checkNotNullParameter(theme, "theme");
            this.tick.setTheme(theme);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class DiffItemCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            MediaFileEntity oldItem = (MediaFileEntity) oldObject;
            MediaFileEntity newItem = (MediaFileEntity) newObject;
            NullChecks.checkNotNullParameter(oldItem, "oldItem");
            NullChecks.checkNotNullParameter(newItem, "newItem");
            return NullChecks.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            MediaFileEntity oldItem = (MediaFileEntity) oldObject;
            MediaFileEntity newItem = (MediaFileEntity) newObject;
            NullChecks.checkNotNullParameter(oldItem, "oldItem");
            NullChecks.checkNotNullParameter(newItem, "newItem");
            return oldItem.id == newItem.id;
        }
    }

    public FilePagingRecyclerAdapter() {
        // The theme is read once, when the adapter is built.
        super(ThemeManager.INSTANCE.getTheme(), new DiffItemCallback());
        new HashMap();
    }

    @Override
    public final void bindItem(Theme theme, BipThemeRecyclerViewHolder viewHolder, Object obj, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MediaFileEntity item = (MediaFileEntity) obj;
        NullChecks.checkNotNullParameter(theme, "theme");
        NullChecks.checkNotNullParameter(holder, "viewHolder");
        Set set = this.selectedPositions;
        // Looks up a boxed Integer, matching the values setItemSelected adds.
        boolean selected = set.contains(position);
        Uri uri = Uri.parse(item.uriString);
        View infoView = holder.info;
        Context context = infoView.getContext();
        AtomicInteger counter = FileUtils.counter;
        long size = 0L;
        try {
            // Gets the size from the content resolver's file descriptor. Any exception on this
            // path is logged and leaves size at its last value, which is 0 if nothing was read, so
            // the row shows a zero size.
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            size = descriptor.getStatSize();
            descriptor.close();
            // Fall back to the file on disk when the provider reports no size
            if (size == 0L) {
                // File.length() returns 0 for a path that is not an existing file, so for content
                // URIs with no real file behind them the size stays 0.
                size = new File(uri.getPath()).length();
            }
        } catch (Exception e) {
            AppLogger.error("FileUtils", "file size ex:", e);
        }
        String fileSize = FileSizeFormatter.formatFileSize(size);
        NullChecks.checkNotNullExpressionValue(fileSize, "formatFileSize(...)");
        String fileName = FileUtils.getFileName(infoView.getContext(), uri);
        // Title and bindDocument get an empty string instead of null when the name cannot be
        // resolved.
        if (fileName == null) {
            fileName = "";
        }
        ViewUtils.setVisible(selected, holder.tick);
        holder.title.setText(fileName);
        // Both branches set a color because holders are recycled. Setting only the selected color
        // would leave the selected tint on a reused row that is not selected.
        if (selected) {
            ThemeUtils.applyColor(theme, holder.itemView, R.attr.themeMultiselectSelectedColor);
        } else {
            ThemeUtils.applyColor(theme, holder.itemView, R.attr.themeMultiselectDefaultColor);
        }


        // A timestamp of 0 counts as missing, so fallbackTimestamp is shown instead.
        if(item.timestamp == 0) {
            BipTextView bipTextView = holder.date;
            Context dateContext = bipTextView.getContext();
            bipTextView.setText(LocalizedDateFormatter.format(item.fallbackTimestamp, dateContext));
        }
        else holder.date.setText(LocalizedDateFormatter.format(item.timestamp, holder.date.getContext()));

        bindDocument(holder, fileSize, fileName, item, position);
        holder.itemView.setOnClickListener(new c(this, position, 1));
    }

    // Binds the parts of a row that depend on the document type.
    public abstract void bindDocument(ViewHolder viewHolder, String fileSize, String fileName, MediaFileEntity mediaFileEntity, int position);

    /**
     * Adds or removes the boxed position, then calls notifyItemChanged so bindItem runs again and
     * redraws the tick and tint. Adding a position already selected, or removing one that was
     * never selected, leaves the set unchanged but still rebinds the row.
     */
    public final void setItemSelected(int position, boolean selected) {
        Set set = this.selectedPositions;
        if (selected) {
            set.add(position);
        } else {
            set.remove(position);
        }
        notifyItemChanged(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NullChecks.checkNotNullParameter(viewGroup, "parent");
        // Every view type gets the same layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_document, viewGroup, false));
    }
}
