/*
 * Shows a searched pack as a header with its name, icon and an add button. renderPack keeps the
 * entity in packData, which the button's click listener later reads to add the pack through
 * StickerPackManager. The button background is chosen by numeric drawable ids. The id that
 * renderPack uses for a pack the manager already holds is the same one the click sets after
 * adding.
 */
package com.selradex.sticker.views.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selradex.sticker.views.AnimatedStickerImageView;
import com.sysabex.bip.R;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import unnamed.ImageLoader;
import unnamed.StickerPackManager;
import unnamed.StickersEntityHelper;

public class StickerSearchHeaderView extends LinearLayout {
    private TextView txtPackName;
    private ImageView imgPackIcon;
    private AnimatedStickerImageView imgAnimatedPackIcon;
    private Button btnAddPack;

    /**
     * Set only by renderPack and read by isMyPack and the click listener, so a click uses the most
     * recently rendered pack.
     */
    private StickersEntity packData;

    public StickerSearchHeaderView(Context context) {
        super(context);
        init();
    }

    public StickerSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.sticker_market_search_header, this);
        txtPackName = (TextView)findViewById(R.id.txtCellPackName);
        imgPackIcon = (ImageView)findViewById(R.id.imgLogo);
        imgAnimatedPackIcon = (AnimatedStickerImageView)findViewById(R.id.imgCellAnimatedIcon);
        btnAddPack = (Button)findViewById(R.id.btnCellAddPack);
        btnAddPack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manager is asked before adding, so a pack it already contains is not added
                // again.
                if(!isMyPack()) {
                    StickerPackManager.getInstance(getContext()).addPack(packData);
                    btnAddPack.setBackgroundDrawable(getResources().getDrawable(2130837589));
                }
            }
        });
    }

    /**
     * Returns false while no pack has been rendered; otherwise the answer comes from
     * StickerPackManager.containsPack.
     */
    private Boolean isMyPack() {
        if(packData == null) {
            return false;
        }

        return (StickerPackManager.getInstance(getContext()).containsPack(packData));
    }

    public void renderPack(StickersEntity ent){
        // packData is stored even when the icon is null, although the block below then leaves the
        // name, button and icon views unchanged.
        packData = ent;
        Sticker icon = StickersEntityHelper.getPackIcon(ent);
        if(icon != null) {
            String iconUrl = icon.getUrl();
            String packName = StickersEntityHelper.getPackName(ent);
            txtPackName.setText(packName);

            // This check reads packData, which was assigned above, so it has to come after that
            // assignment.
            if(isMyPack()) {
                btnAddPack.setBackgroundDrawable(this.getResources().getDrawable(2130837589));
            }
            else {
                btnAddPack.setBackgroundDrawable(this.getResources().getDrawable(2130837587));
            }

            if(icon.isAnimated()) {
                imgAnimatedPackIcon.setVisibility(VISIBLE);
                imgPackIcon.setVisibility(GONE);
                imgAnimatedPackIcon.loadStickerData(icon, false);
            }
            else {
                imgAnimatedPackIcon.setVisibility(GONE);
                imgPackIcon.setVisibility(VISIBLE);
                ImageLoader.getInstance(getContext()).load(iconUrl)
                        .into(imgPackIcon);
            }
        }
    }


}
