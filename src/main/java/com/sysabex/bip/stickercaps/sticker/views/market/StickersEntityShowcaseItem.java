/*
 * Builds a showcase row for a sticker pack: its icon, name and description. Binding fills the name
 * and description through StickersEntityUtils, then uses the pack's icon URL to decide whether the
 * row shows anything. A row click goes through StickersEntityShowcaseClickListener to onItemClick,
 * which reports the adapter position to the adapter's item listener. Equality and hashing follow
 * the pack id and allow it to be null.
 */
package com.sysabex.bip.stickercaps.sticker.views.market;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import common.FlexibleListItem;
import com.sysabex.biputil.glide.GlideRequests;
import common.StickersEntityShowcaseClickListener;
import common.StickersEntityUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

public final class StickersEntityShowcaseItem extends FlexibleListItem {

    //Region Private Properties

    private Context context;
    private ThemeContext theme;

    //endregion

    //Region Public Properties

    public StickersEntity entity;

    //endregion

    //Region Constructor

    public StickersEntityShowcaseItem(Context context, StickersEntity entity, ThemeContext theme) {
        this.context = context;
        this.entity = entity;
        this.theme = theme;
    }

    //endregion

    @Override
    public int getLayoutId() {
        return R.layout.rm_showcase_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        return new StickersEntityShowcaseHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {

        StickersEntityShowcaseHolder packHolder = (StickersEntityShowcaseHolder) holder;

        if (theme != null) {
            ThemeUtils.applyTextColor(theme, packHolder.packName, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(theme, packHolder.packDescription, R.attr.themeTextSecondaryColor);
        }

        packHolder.packName.setText(StickersEntityUtils.getName(entity));
        packHolder.packDescription.setText(StickersEntityUtils.getDescription(entity));

        // getIconUrl must return a non-null string, because it is compared with "" directly.
        String iconUrl = StickersEntityUtils.getIconUrl(entity);

        // An empty icon URL hides the icon, name and description together, even though the texts
        // were already set above. Any non-empty URL shows all three and starts the Glide load.
        if (!iconUrl.equals("")) {
            packHolder.packIcon.setVisibility(View.VISIBLE);
            packHolder.packName.setVisibility(View.VISIBLE);
            packHolder.packDescription.setVisibility(View.VISIBLE);
            ((GlideRequests) Glide.with(
                    context.getApplicationContext())).load(iconUrl).into(packHolder.packIcon);

        } else {
            packHolder.packIcon.setVisibility(View.GONE);
            packHolder.packName.setVisibility(View.GONE);
            packHolder.packDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && getClass() == obj.getClass()) {
            StickersEntityShowcaseItem that = (StickersEntityShowcaseItem) obj;
            // A missing id is allowed: two showcase rows whose packs both lack an id compare
            // equal. A row with an id never equals one without.
            return entity.getId() == null ? that.entity.getId() == null
                    : entity.getId().equals(that.entity.getId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returns 0 when there is no pack or no id. Two rows without ids are equal and both hash
        // to 0, so equals and hashCode agree.
        if (entity != null && entity.getId() != null) {
            return entity.getId().hashCode();
        } else {
            return 0;
        }
    }

    //Region ViewHolder

    public static class StickersEntityShowcaseHolder extends FlexibleViewHolder {

        //Region Private Properties

        private ImageView packIcon;
        TextView packName;
        TextView packDescription;

        //endregion

        StickersEntityShowcaseHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            packIcon = (ImageView) view.findViewById(R.id.rm_packIcon);
            packName = (TextView) view.findViewById(R.id.rm_packName);
            packDescription = (TextView) view.findViewById(R.id.rm_packDescription);

            // The listener holds this holder and calls onItemClick when the row is tapped.
            view.setOnClickListener(new StickersEntityShowcaseClickListener(this));
        }

        // Forwards a click on the row to the adapter's item click listener.
        public static void onItemClick(StickersEntityShowcaseHolder holder) {
            // With no item listener on the adapter, the tap is ignored.
            if (holder.mAdapter.mItemClickListener != null) {
                holder.mAdapter.mItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        }
    }

    //endregion
}
