/*
 * A list row that inflates rm_all_stickers_item and binds a fixed title and a plural pack count
 * taken from the list's size. When a theme is given, both texts are tinted from it. The row uses a
 * plain FlexibleViewHolder.
 */
package o;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import java.util.List;

import common.FlexibleListItem;
import common.ThemeContext;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/** The sticker market's first row: all the shop's packs together, with their count; a tap opens them all. */
public final class AllStickersItem extends FlexibleListItem {
    /**
     * Public so callers can read the packs; binding here uses only its size.
     */
    public final List<StickersEntity> entities;
    private final Context context;
    private final ThemeContext theme;

    public AllStickersItem(Context context, List<StickersEntity> entities, ThemeContext theme) {
        this.context = context;
        this.entities = entities;
        this.theme = theme;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rm_all_stickers_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new FlexibleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // Looked up on each bind, since the plain FlexibleViewHolder keeps no view references.
        TextView title = holder.itemView.findViewById(R.id.rm_allStickersTitle);
        TextView count = holder.itemView.findViewById(R.id.rm_allStickersCount);
        title.setText(context.getString(R.string.all_stickers));
        // The size is both the plural selector and the format argument: 5 packs pick the locale's
        // form for 5 and print 5.
        count.setText(context.getResources().getQuantityString(R.plurals.sticker_pack_count, entities.size(), entities.size()));
        // With a null theme, the text colors are left untouched.
        if (theme != null) {
            title.setTextColor(theme.getColor(R.attr.themeTextPrimaryColor));
            count.setTextColor(theme.getColor(R.attr.themeTextSecondaryColor));
        }
    }
}
