/*
 * Builds one row in a list of sticker packs: the pack's icon or animated showcase, name and
 * description, an Add/Remove button and a "new" label. On each bind, the row asks
 * MyStickersService, found through the ServiceLocator, whether the user owns the pack. From that
 * one answer it derives the button text, background and tint. It also records an owned pack's id,
 * which the same bind reads back to decide whether the new label shows. Row clicks go to the
 * adapter's item listener, and button clicks go to StickersEntityAddPackClickListener with this
 * item.
 */
package com.sysabex.bip.stickercaps.sticker.views.market;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickercaps.sticker.views.StickerImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import common.FlexibleListItem;
import com.sysabex.biputil.glide.GlideRequests;
import o.ServiceLocator;
import common.StickerServiceProvider;
import common.StickersEntityAddPackClickListener;
import common.StickersEntityClickListener;
import common.StickersEntityUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

public final class StickersEntityItem extends FlexibleListItem {

    //Region Private Properties

    private ThemeContext theme;

    //endregion

    //Region Public Properties

    public StickersEntity entity;
    public Context context;

    //endregion

    //Region Constructor

    public StickersEntityItem(Context context, StickersEntity entity, ThemeContext theme) {
        this.entity = entity;
        this.context = context;
        this.theme = theme;

        // Rows of this kind are never selectable, so a tap on a row is only reported as a click.
        selectable = false;
    }

    //endregion

    @Override
    public int getLayoutId() {
        return R.layout.rm_stickerpacklist_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        return new StickersEntityHolder(v, adapter);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {

        StickersEntityHolder packHolder = (StickersEntityHolder) holder;

        // Text colours are themed before the button state is worked out. The button's tint is
        // themed later because it depends on whether the pack is added.
        if (theme != null) {

            ThemeUtils.applyTextColor(theme, packHolder.packName, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(theme, packHolder.packDescription, R.attr.themeTextSecondaryColor);
            ThemeUtils.applyTextColor(theme, packHolder.addButton, R.attr.themeButtonPrimaryTextColor);
        }

        //Pack status
        StickerServiceProvider stickerPackClient =
                ServiceLocator.get(StickerServiceProvider.class);
        String packId = entity.getId();

        MyStickersService myStickersService =
                stickerPackClient.getMyStickersService(context.getApplicationContext());

        // The answer here drives every later choice in this bind. If the user has no sticker list,
        // the check runs against an empty one and the pack counts as not added.
        boolean isAdded = MyStickersService.containsEntity(entity, myStickersService.getMyStickersOrEmpty());

        if (isAdded) {
            // This runs before hasStickerId is read below, so the pack is already marked seen when
            // the new label is decided on the same bind.
            stickerPackClient.getMyStickersService(context).addStickerId(packId);
        }

        // Worked case: for an owned pack, the text is the "remove" string, the colour attribute is
        // staticColorRed and the remove background is used. For a pack the user does not own, the
        // text is "add", the colour is the theme's primary button tint and the add background is
        // used.
        String addButtonText = context.getString(isAdded ? R.string.remove : R.string.add);

        int addButtonColorId = isAdded ?
                R.attr.staticColorRed : R.attr.themeButtonPrimaryBackgroundTint;
        int addButtonBgDrawable = isAdded ? R.drawable.pack_remove_button_background :
                R.drawable.pack_add_button_background;
        // The background drawable is set whether or not a theme is present; only the tint below
        // needs one.
        packHolder.addButton.setBackgroundResource(addButtonBgDrawable);

        //Theming
        if (theme != null) {
            ThemeUtils.applyBackgroundTint(theme, packHolder.addButton, addButtonColorId);
        }
        //Theming

        packHolder.addButton.setText(addButtonText);

        // The label shows only for packs whose id has never been recorded. An owned pack was just
        // recorded above, so its label is always hidden.
        Boolean isSeen = stickerPackClient.getMyStickersService(context).hasStickerId(packId);
        packHolder.newLabel.setVisibility(isSeen ? View.GONE : View.VISIBLE);

        Sticker showcaseSticker = StickersEntityUtils.getShowcaseSticker(entity);

        packHolder.packName.setText(StickersEntityUtils.getName(entity));
        packHolder.packDescription.setText(StickersEntityUtils.getDescription(entity));

        // Both image views are hidden first, so a recycled row for a pack with no showcase sticker
        // shows neither image.
        packHolder.animatedImage.setVisibility(View.GONE);
        packHolder.packIcon.setVisibility(View.GONE);

        // The add button's click listener is attached only when a showcase sticker exists.
        if (showcaseSticker != null) {
            if (showcaseSticker.isAnimated()) {
                packHolder.animatedImage.setVisibility(View.VISIBLE);
                packHolder.packIcon.setVisibility(View.GONE);
                Sticker stickerToSet = showcaseSticker;
                packHolder.animatedImage.loadSticker(stickerToSet, null);
            } else {

                packHolder.animatedImage.setVisibility(View.GONE);
                packHolder.packIcon.setVisibility(View.VISIBLE);
                String stickerUrl = showcaseSticker.getUrl();

                ((GlideRequests) Glide.with(context))
                        .load(stickerUrl).
                        into(packHolder.packIcon);
            }

            //Interact
            packHolder.addButton.setOnClickListener(new StickersEntityAddPackClickListener(this));
            //Interact
        }
    }

    /**
     * Rows for the same pack id compare equal. The entity and its id must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && getClass() == o.getClass()) {
            StickersEntityItem that = (StickersEntityItem) o;
            return entity.getId().equals(that.entity.getId());
        } else {
            return false;
        }
    }

    /**
     * Hashes the pack id, keeping it consistent with equals.
     */
    @Override
    public int hashCode() {
        return entity.getId().hashCode();
    }

    //Region ViewHolder

    public static class StickersEntityHolder extends FlexibleViewHolder {

        //Region Views

        private ImageView packIcon;
        private StickerImageView animatedImage;
        TextView packName;
        private TextView newLabel;
        TextView packDescription;
        Button addButton;

        //endregion

        //Region Constructor

        StickersEntityHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            packIcon = (ImageView) view.findViewById(R.id.rm_packIcon);
            animatedImage = (StickerImageView) view.findViewById(R.id.rm_animatedImageView);
            packName = (TextView) view.findViewById(R.id.rm_packName);
            newLabel = (TextView) view.findViewById(R.id.rm_packNewLabel);
            packDescription = (TextView) view.findViewById(R.id.rm_packDescription);
            addButton = (Button) view.findViewById(R.id.rm_btnAddPack);

            // Row clicks go through StickersEntityClickListener, which holds this holder and leads
            // to onItemClick.
            view.setOnClickListener(new StickersEntityClickListener(this));
        }

        //endregion

        // Forwards a click on the row to the adapter's item click listener.
        public static void onItemClick(StickersEntityHolder holder) {
            // The adapter position is read at click time, so it reflects any moves since the row
            // was bound.
            if (holder.mAdapter.mItemClickListener != null) {
                holder.mAdapter.mItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        }
    }

    //endregion
}
