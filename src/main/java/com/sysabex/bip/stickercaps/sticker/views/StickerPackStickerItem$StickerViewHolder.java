/*
 * Holds one sticker row of a pack in a FlexibleAdapter list, exposing the sticker image and a send
 * button. Both arguments pass through NullChecks before FlexibleViewHolder gets them, and then
 * each child view is looked up once by id and cast.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.view.View;
import android.widget.ImageView;

import com.sysabex.bip.stickercaps.ViewIds;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.core_ui.view.StickerImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class StickerPackStickerItem$StickerViewHolder extends FlexibleViewHolder {
    public final StickerImageView stickerImage;
    public final ImageView sendButton;

    public StickerPackStickerItem$StickerViewHolder(View view, FlexibleAdapter flexibleAdapter) {
        super(requireParam(view, "view"), requireParam(flexibleAdapter, "adapter"));
        // Each lookup is checked with NullChecks, and each cast needs the view to have that exact
        // type in the inflated layout.
        View findViewById = view.findViewById(ViewIds.iv_sticker);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.stickerImage = (StickerImageView) findViewById;
        // The send button is a plain ImageView, so any click handling for it has to be attached by
        // the binding code.
        View findViewById2 = view.findViewById(ViewIds.iv_send);
        NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.sendButton = (ImageView) findViewById2;
    }

    private static <T> T requireParam(T value, String parameterName) {
        NullChecks.checkNotNullParameter(value, parameterName);
        return value;
    }
}
