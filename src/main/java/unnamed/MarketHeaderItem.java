/*
 * An adapter item for the sticker market's header row. It supplies the header layout and wraps the
 * row in a plain FlexibleViewHolder. On bind it fills the icon sticker, name and description from
 * the held pack through StickerPackResolver.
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

/** The older sticker market's first row: the showcase pack, with its icon sticker, name and description. */
public final class MarketHeaderItem extends FlexibleItem {
    private final StickersEntity entity;

    /**
     * The context is not kept; only the pack is.
     */
    public MarketHeaderItem(Context context, StickersEntity entity) {
        this.entity = entity;
    }

    public StickersEntity getEntity() {
        return entity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sticker_market_header_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new FlexibleViewHolder(view, adapter);
    }

    /**
     * The three views are found by id on every bind, since the plain holder keeps no references to
     * them.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        View row = holder.itemView;
        ((StickerImageView) row.findViewById(R.id.marketHeaderSticker)).loadSticker(StickerPackResolver.resolveSticker(entity), false);
        ((TextView) row.findViewById(R.id.marketHeaderName)).setText(StickerPackResolver.getName(entity));
        ((TextView) row.findViewById(R.id.marketHeaderDescription)).setText(StickerPackResolver.getDescription(entity));
    }
}
