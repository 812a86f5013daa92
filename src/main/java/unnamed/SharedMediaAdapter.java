/*
 * items mixes header strings and SharedMediaItem cells, and both the view type and the bind branch
 * on that. Selection lives in each item's own selected flag rather than in the adapter.
 * isSelecting scans items for any selected one, and every change to the selection calls
 * updateDeleteButton and redraws the grid. deleteSelected hands each selected item's packet id to
 * the presenter, and clearSelection resets the flags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.ArrayList;

/**
 * The shared-media grid: String items are date headers (view type 0, a full row), SharedMediaItems are cells
 * (view type 1). A tap opens the item full screen; a long press starts selecting and shows the delete button, and a
 * tap then toggles an item.
 */
public class SharedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final String jid;
    /**
     * Held by reference and replaceable through setItems. Null counts as empty in getItemCount and
     * isSelecting.
     */
    private ArrayList<Object> items;
    /**
     * Optional. While it is unset, selection changes only redraw the grid.
     */
    private View deleteButton;

    public SharedMediaAdapter(Context context, ArrayList<Object> items, String jid) {
        this.context = context;
        this.items = items;
        this.jid = jid;
    }

    /**
     * Sets the visibility at once, so a selection made before the button arrived still shows it.
     */
    public void setDeleteButton(View deleteButton) {
        this.deleteButton = deleteButton;
        updateDeleteButton();
    }

    /**
     * No notify call is made here, so the grid redraws only when the caller notifies it.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a String gets the cell type.
        return items.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewType == 0 ? R.layout.sharedmedia_include_headerview_item
                : R.layout.sharedmedia_include_gridview_item, parent, false);
        // ViewHolder is abstract, so an empty subclass is used. Each bind looks the cell's views
        // up again.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            ((BipTextView) holder.itemView.findViewById(R.id.txtGroup)).setText((String) item);
            return;
        }
        final SharedMediaItem media = (SharedMediaItem) item;
        BipImageView icon = holder.itemView.findViewById(R.id.imgIcon);
        BipImageView overlay = holder.itemView.findViewById(R.id.imgOverlay);
        // Recycled holders keep the last item's drawables. Without this reset, a photo cell could
        // keep a previous video's play icon.
        icon.setImageDrawable(null);
        overlay.setImageDrawable(null);
        // Only message types 6 and 7 get the play icon.
        if (media.getMessageType() == 6 || media.getMessageType() == 7) {
            icon.setImageResource(R.drawable.messaging_play);
        }
        // Without a media URL, the overlay stays empty from the reset above.
        if (media.getMediaUrl() != null) {
            Glide.with(context).load(media.getMediaUrl()).into(overlay);
        }
        // The checkbox is drawn from the item's flag, so a recycled cell matches its current item.
        holder.itemView.findViewById(R.id.imgCheckBox).setSelected(media.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // While any item is selected, a tap toggles instead of opening. Deselecting the last
            // selected item ends the mode, and updateDeleteButton then hides the button.
            if (isSelecting()) {
                media.setSelected(!media.isSelected());
                updateDeleteButton();
                // Only the model flag changed, so every cell is redrawn to bring its checkbox up
                // to date.
                notifyDataSetChanged();
            } else {
                // As the gallery list's cells do: the item full screen, among the chat's media.
                context.startActivity(new android.content.Intent(context, com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaBigImageActivity.class)
                        .putExtra("SHAREDMEDIA_PID_KEY", media.getPacketId())
                        .putExtra("EXTRA_JID", jid)
                        .putExtra("SHAREDMEDIA_TYPE_KEY", 0)
                        .putExtra("CHAT_SCREEN", true));
            }
        });
        // A long press only ever selects. Returning true consumes it, so no click follows.
        holder.itemView.setOnLongClickListener(v -> {
            media.setSelected(true);
            updateDeleteButton();
            notifyDataSetChanged();
            return true;
        });
    }

    /** Deletes the selected items: through the backup server when given, else from the message store. */
    public void deleteSelected(BackupPresenter presenter) {
        // The selected flags stay set here, and clearSelection resets them.
        for (Object item : items) {
            if (item instanceof SharedMediaItem && ((SharedMediaItem) item).isSelected()) {
                presenter.deleteMessageByJidAndMessageId(jid, ((SharedMediaItem) item).getPacketId());
            }
        }
    }

    /**
     * The grid is not notified here, so cells show the cleared flags at their next bind.
     */
    public void clearSelection() {
        if (items != null) {
            for (Object item : items) {
                if (item instanceof SharedMediaItem) ((SharedMediaItem) item).setSelected(false);
            }
        }
        updateDeleteButton();
    }

    /**
     * Selection mode is not stored anywhere. Each call derives it by scanning the flags.
     */
    private boolean isSelecting() {
        if (items == null) return false;
        for (Object item : items) {
            if (item instanceof SharedMediaItem && ((SharedMediaItem) item).isSelected()) return true;
        }
        return false;
    }

    private void updateDeleteButton() {
        if (deleteButton != null) deleteButton.setVisibility(isSelecting() ? View.VISIBLE : View.GONE);
    }
}
