/*
 * Renders one sticker pack row of the market list: a cell layout is inflated into this view and
 * its children are cached, then renderPack fills the add button, the "new" badge, name,
 * description and icon from a StickersEntity. Every constructor calls init, so the child fields
 * are set before renderPack can run. The button text and background follow whether
 * StickerPackManager already contains the pack. The icon goes to the animated view or to a static
 * ImageView loaded by URL.
 */
package com.selradex.sticker.views.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selradex.sticker.views.AnimatedStickerImageView;
import com.sysabex.bip.R;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import unnamed.ImageLoader;
import unnamed.StickerPackManager;
import unnamed.StickersEntityHelper;

public class StickerPackListItem extends RelativeLayout {

    private ImageView iconImageView;
    private AnimatedStickerImageView iconAnimatedImageView;
    private TextView txtPackName;
    private TextView txtDescription;
    private TextView txtPackNew;
    private Button btnAddPack;

    public StickerPackListItem(Context context) {
        super(context);
        init();
    }

    public StickerPackListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerPackListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with this view as its parent, so findViewById only finds the cell's
     * children once the inflate has run.
     */
    private void init() {
        inflate(getContext(), R.layout.sticker_market_packlist_cell, this);
        iconImageView = (ImageView)findViewById(R.id.imgCellIcon);
        txtPackName = (TextView)findViewById(R.id.txtCellPackName);
        txtDescription = (TextView)findViewById(R.id.txtDescription);
        iconAnimatedImageView = (AnimatedStickerImageView)findViewById(R.id.imgCellAnimatedIcon);
        txtPackNew = (TextView)findViewById(R.id.txtCellPackNew);
        btnAddPack = (Button)findViewById(R.id.btnCellAddPack);
    }

    public void renderPack(StickersEntity pack) {
        StickerPackManager stickerPackManager = StickerPackManager.getInstance(getContext());
        String packName = pack.getId();
        // For a pack that is not in the manager, the button shows the add text and background and
        // the pack is not marked viewed.
        if(!stickerPackManager.containsPack(pack)) {
            btnAddPack.setText(this.getResources().getString(R.string.add_str));
            btnAddPack.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.search_add_bg));
        } else {
            // A pack the manager already holds is marked viewed before isPackSeen is read below,
            // so this order decides the badge.
            stickerPackManager.markPackAsViewed(packName);
            btnAddPack.setText(this.getResources().getString(R.string.m_chat_already));
            btnAddPack.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.search_added_bg));
        }

        Boolean isPackSeen = stickerPackManager.isPackSeen(packName);
        // The badge is hidden when the pack counts as seen and shown otherwise, so both states are
        // reset on every render.
        txtPackNew.setVisibility(isPackSeen ? View.GONE : View.VISIBLE);

        StickersEntity ent = pack;

        Sticker icon = StickersEntityHelper.getPackIcon(ent);
        txtPackName.setText(StickersEntityHelper.getPackName(ent));
        txtDescription.setText(StickersEntityHelper.getPackDescription(ent));
        // Both icon views are hidden first, so a pack with a null icon shows no icon left over
        // from an earlier render.
        iconAnimatedImageView.setVisibility(GONE);
        iconImageView.setVisibility(GONE);
        if(icon != null) {
            if(icon.isAnimated()) {
                iconAnimatedImageView.setVisibility(VISIBLE);
                iconImageView.setVisibility(GONE);
                iconAnimatedImageView.loadStickerData(icon, false);
            }
            else {
                iconAnimatedImageView.setVisibility(GONE);
                iconImageView.setVisibility(VISIBLE);
                String stickerUrl = icon.getUrl();
                ImageLoader.getInstance(getContext()).load(stickerUrl)
                        .into(iconImageView);
            }
        }
    }
}
