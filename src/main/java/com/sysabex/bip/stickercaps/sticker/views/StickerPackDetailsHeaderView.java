/*
 * Header above a pack's details: the pack icon, name, description and an add button, exposed as
 * public fields for callers to fill.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.theme.widgets.BipThemeButton;

import java.util.List;

public class StickerPackDetailsHeaderView extends LinearLayout {
    public ImageView iconView;
    public TextView nameText;
    public TextView descriptionText;
    public BipThemeButton addButton;

    public StickerPackDetailsHeaderView(final Context context) {
        super(context);
        initViews();
    }

    public StickerPackDetailsHeaderView(final Context context, final AttributeSet set) {
        super(context, set);
        initViews();
    }

    /**
     * Views are looked up right after inflation. A cast fails if an id in the layout belongs to a
     * view of another type.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.rm_pack_details_header, this);
        this.iconView = (ImageView) this.findViewById(R.id.rm_packIcon);
        this.nameText = (TextView) this.findViewById(R.id.rm_packName);
        this.descriptionText = (TextView) this.findViewById(R.id.rm_packDescription);
        this.addButton = (BipThemeButton) this.findViewById(R.id.rm_btnAddPack);
    }

    /**
     * When the pack is already in the given list, the button reads "added" and is disabled;
     * otherwise it reads "add" and is enabled. A pack that is present therefore cannot be added
     * again through this button.
     */
    public static void updateAddButton(final StickerPackDetailsHeaderView stickerPackDetailsHeaderView, final StickersEntity stickersEntity, final List<StickersEntity> list) {
        final boolean contains = MyStickersService.containsEntity(stickersEntity, list);
        stickerPackDetailsHeaderView.addButton.setText(contains ? R.string.added : R.string.add);
        stickerPackDetailsHeaderView.addButton.setEnabled(!contains);
    }

    public interface Callback2 {
        void onConfirm();
    }

    /**
     * Only forwards to onConfirm; a null callback throws NullPointerException.
     */
    public static void invokeCallback(final Callback2 callback) {
        callback.onConfirm();
    }
}
