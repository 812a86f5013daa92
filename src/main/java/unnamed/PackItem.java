/*
 * Wraps one sticker pack entity as a row in a FlexibleAdapter list. The adapter inflates
 * sticker_market_pack_item and wraps it in a plain FlexibleViewHolder. bindViewHolder then fills
 * the icon, name and description from StickerPackResolver. Two items count as the same row when
 * their entities are equal.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selradex.sticker.views.StickerImageView;
import com.sysabex.bip.R;
import com.sysabex.entities.Sticker.StickersEntity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/** A pack's row in the older sticker market: its icon sticker, name and description. */
public final class PackItem extends FlexibleItem {
    private final StickersEntity entity;

    public PackItem(Context context, StickersEntity entity) {
        this.entity = entity;
    }

    public StickersEntity getEntity() {
        return entity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sticker_market_pack_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new FlexibleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // Each view is looked up by id on every bind, and all three are filled from the same
        // entity, so a rebind replaces whatever the recycled row showed.
        View row = holder.itemView;
        ((StickerImageView) row.findViewById(R.id.marketPackIcon)).loadSticker(StickerPackResolver.resolveSticker(entity), false);
        ((TextView) row.findViewById(R.id.marketPackName)).setText(StickerPackResolver.getName(entity));
        ((TextView) row.findViewById(R.id.marketPackDescription)).setText(StickerPackResolver.getDescription(entity));
    }

    @Override
    public boolean equals(Object o) {
        // Another PackItem is equal when its entity equals this one's; hashCode below uses the
        // same entity, so the two stay consistent.
        return o instanceof PackItem && entity.equals(((PackItem) o).entity);
    }

    @Override
    public int hashCode() {
        return entity.hashCode();
    }
}
