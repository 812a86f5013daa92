/*
 * One search-grid cell holding a sticker and the pack it came from: the flexible adapter inflates
 * the sticker grid layout, wraps the view in a plain holder, and binding then loads the sticker
 * into the cell's grid sticker image view.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selradex.sticker.views.StickerImageView;
import com.sysabex.bip.R;
import com.sysabex.entities.Sticker.Sticker;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;
import unnamed.FlexibleItem;
import unnamed.StickerPackWrapper;

/** A sticker cell of the sticker market's search grid, under the pack it belongs to. */
public final class StickerItem extends FlexibleItem {
    private final Sticker sticker;
    private final StickerPackWrapper pack;

    public StickerItem(Context context, Sticker sticker, StickerPackWrapper pack) {
        this.sticker = sticker;
        this.pack = pack;
    }

    public Sticker getSticker() {
        return sticker;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sticker_grid_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new FlexibleViewHolder(view, adapter);
    }

    /**
     * The image view is looked up on each bind because the holder is a plain FlexibleViewHolder
     * that keeps no reference to it.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        ((StickerImageView) holder.itemView.findViewById(R.id.gridSticker)).loadSticker(sticker, false);
    }
}
