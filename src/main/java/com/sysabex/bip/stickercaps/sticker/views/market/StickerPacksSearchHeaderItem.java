/*
 * Builds the header row that heads one sticker pack's section in a search grid: the pack's name,
 * its showcase sticker and an add button. bindViewHolder reads the showcase sticker and name
 * through StickersEntityUtils. It gets MyStickersService through the ServiceLocator and checks
 * whether the user already owns the pack. It then picks the button artwork from that check and
 * shows either the animated or the still image view. The theme passed in is kept and exposed
 * through getTheme so that the section's sticker items can paint with the same theme.
 */
package com.sysabex.bip.stickercaps.sticker.views.market;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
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
import eu.davidea.viewholders.ExpandableViewHolder;

import common.ExpandableHeaderListItem;
import com.sysabex.biputil.glide.GlideRequests;
import common.SearchHeaderAddPackClickListener;
import o.ServiceLocator;
import common.StickerServiceProvider;
import common.StickersEntityUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

public final class StickerPacksSearchHeaderItem extends ExpandableHeaderListItem {

    //Region Private Properties

    private ThemeContext theme;

    //endregion

    public StickersEntity entity;

    //Region Public Properties

    public Context context;

    //endregion

    //Region Constructor

    public StickerPacksSearchHeaderItem(Context context, StickersEntity stickersEntity, ThemeContext theme) {
        entity = stickersEntity;
        this.context = context;
        this.theme = theme;
        // Each header is built with expanded cleared, so a new section starts collapsed whatever
        // state an earlier item for the same pack had.
        expanded = false;
    }

    //endregion

    /** The theme the head row paints with; its section's stickers paint with it too. */
    public ThemeContext getTheme() {
        return theme;
    }

    /**
     * Equality rests only on the pack id, so headers built for the same pack with a different
     * context or theme compare equal. The entity and its id must be non-null here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && getClass() == o.getClass()) {
            StickerPacksSearchHeaderItem that = (StickerPacksSearchHeaderItem) o;
            return entity.getId().equals(that.entity.getId());

        } else {
            return false;
        }
    }

    /**
     * Uses the same id as equals, so equal headers always hash alike.
     */
    @Override
    public int hashCode() {
        return entity.getId().hashCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rm_stickersearch_header;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, FlexibleAdapter adapter) {
        return new StickerPacksSearchHeaderHolder(v, adapter);
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because createViewHolder is the only place this item makes holders.
        final StickerPacksSearchHeaderHolder packHolder = (StickerPacksSearchHeaderHolder) holder;

        Sticker showcaseSticker = StickersEntityUtils.getShowcaseSticker(entity);
        // Only packs that have a showcase sticker get their views filled and the add button's
        // click listener attached; otherwise the bind does nothing.
        if (showcaseSticker != null) {

            //Theming
            if (theme != null) {
                ThemeUtils.applyBackgroundColor(theme, packHolder.itemView, R.attr.themeContentPrimaryBackground);
                ThemeUtils.applyTextColor(theme, packHolder.packName, R.attr.themeTextPrimaryColor);
            }
            //Theming

            String stickerUrl = showcaseSticker.getUrl();
            String stickerPackName = StickersEntityUtils.getName(entity);
            packHolder.packName.setText(stickerPackName);
            // A TextView that is selected can scroll a marquee-ellipsized name; whether it does
            // depends on the layout's ellipsize setting.
            packHolder.packName.setSelected(true);
            packHolder.addButton.setVisibility(View.VISIBLE);

            StickerServiceProvider stickerPackClient =
                    ServiceLocator.get(StickerServiceProvider.class);

            MyStickersService myStickersService = stickerPackClient.getMyStickersService(context);

            // The pack counts as added when the user's current sticker list holds it. If there is
            // no such list, the check runs against an empty one and the pack shows as not added.
            boolean isAdded = MyStickersService.containsEntity(
                    entity, myStickersService.getMyStickersOrEmpty());

            // An added pack shows its artwork untinted; only the not-added artwork takes the
            // theme's secondary icon tint.
            if (isAdded) {
                packHolder.addButton.setBackgroundResource(R.drawable.added_pack);
            } else {
                packHolder.addButton.setBackgroundResource(R.drawable.add_pack);
                //Theming
                if (theme != null) {
                    ThemeUtils.applyBackgroundTint(theme, packHolder.addButton, R.attr.themeIconSecondaryTint);
                }
                //Theming
            }

            // Both image views are set on every bind because holders are recycled. For example, a
            // holder last used for an animated pack must have its animated view hidden again
            // before it shows a still image.
            if (showcaseSticker.isAnimated()) {
                packHolder.animatedImageView.setVisibility(View.VISIBLE);
                packHolder.imageView.setVisibility(View.GONE);
                packHolder.animatedImageView.loadSticker(showcaseSticker, null);
            } else {
                // Still stickers are fetched by URL through Glide, bound to this item's context.
                packHolder.animatedImageView.setVisibility(View.GONE);
                packHolder.imageView.setVisibility(View.VISIBLE);
                ((GlideRequests) Glide.with(context)).load(stickerUrl).into(packHolder.imageView);
            }

            //Interact
            packHolder.addButton.setOnClickListener(new SearchHeaderAddPackClickListener(this, stickerPackClient));
            //Interact
        }
    }

    //Region ViewHolder

    static class StickerPacksSearchHeaderHolder extends ExpandableViewHolder {

        //Region Views

        private ImageView imageView;
        private StickerImageView animatedImageView;
        TextView packName;
        private Button addButton;

        //endregion

        //Region Constructor

        StickerPacksSearchHeaderHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            imageView = (ImageView) view.findViewById(R.id.rm_imageView);
            animatedImageView = (StickerImageView) view.findViewById(R.id.rm_animatedImageView);
            packName = (TextView) view.findViewById(R.id.rm_packName);
            addButton = (Button) view.findViewById(R.id.rm_btnAddPack);
            // The span is widened only when the list uses a staggered grid, so the header
            // stretches across every column instead of sitting in one cell; other layout managers
            // leave it untouched.
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        }

        //endregion

    }

    //endregion
}
