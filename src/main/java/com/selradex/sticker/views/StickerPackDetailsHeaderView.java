/*
 * Fills the header of a pack details screen from a StickersEntity: the name, description and icon
 * come through StickerPackResolver and ImageLoader. The add button's look depends on whether
 * StickerDataStore already holds the pack. Clicking the button stores the pack and posts a
 * PackAddedEvent carrying its id. Views are looked up once in init, and loadData can be called
 * again for another pack.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Sticker.StickersEntity;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader;
import unnamed.PackAddedEvent;
import unnamed.StickerDataStore;
import unnamed.StickerPackResolver;

/**
 * Packs details header view.
 */
public class StickerPackDetailsHeaderView extends BipLinearlayout {
    private BipButton btnAddPack;
    private BipImageView packIconView;
    private BipTextView txtPackName;
    private BipTextView txtPackDescription;
    private StickersEntity packData;

    public StickerPackDetailsHeaderView(Context context) {
        super(context);

        init();
    }

    public StickerPackDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Initialize view.
     */
    private void init() {

        inflate(getContext().getApplicationContext(), R.layout.sticker_pack_details_header, this);

        packIconView = (BipImageView) findViewById(R.id.packIconView);
        txtPackName = (BipTextView) findViewById(R.id.txtPackName);
        txtPackDescription = (BipTextView) findViewById(R.id.txtPackDescription);
        btnAddPack = (BipButton) findViewById(R.id.btnAddPack);
    }

    public void loadData(final StickersEntity entity) {
        packData = entity;

        txtPackName.setText(StickerPackResolver.getName(packData));
        txtPackDescription.setText(StickerPackResolver.getDescription(packData));

        // When the pack is already added, the button's background is faded to alpha 30 out of 255
        // and the button is disabled; otherwise it is restored to full alpha and enabled. The
        // button's state changes only when loadData runs again, not when the button is clicked.
        if (StickerDataStore.from(getContext().getApplicationContext()).isPackAdded(packData)) {
            btnAddPack.getBackground().setAlpha(30);
            btnAddPack.setEnabled(false);
            btnAddPack.setText(R.string.sticker_shop_packdetails_added_title);
        } else {
            if (btnAddPack.getBackground() != null) {
                btnAddPack.getBackground().setAlpha(255);
            }
            btnAddPack.setEnabled(true);
            btnAddPack.setText(R.string.sticker_shop_packdetails_add_title);
        }

        // Replaces the listener from any earlier loadData call, so a click adds the pack that was
        // loaded last.
        btnAddPack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerDataStore.from(getContext().getApplicationContext()).addPack(entity);

                PackAddedEvent packAddedEvent = new PackAddedEvent(StickerPackResolver.getId(entity));

                EventBus.getDefault().post(packAddedEvent);
            }
        });

        ImageLoader.with(getContext().getApplicationContext()).load(StickerPackResolver.getIconUrl(packData)).into(packIconView);
    }
}
