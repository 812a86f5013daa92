/*
 * Holds the sticker image of one imported-sticker row in a FlexibleAdapter list. The constructor
 * checks both arguments before FlexibleViewHolder receives them, then looks the image up once so
 * that binding code can reuse it.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.view.View;

import com.sysabex.bip.stickercaps.ViewIds;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.core_ui.view.StickerImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ImportedStickerItem$StickerViewHolder extends FlexibleViewHolder {
    public final StickerImageView stickerImage;

    public ImportedStickerItem$StickerViewHolder(View view, FlexibleAdapter flexibleAdapter) {
        super(requireParam(view, "view"), requireParam(flexibleAdapter, "adapter"));
        View findViewById = view.findViewById(ViewIds.iv_sticker);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The layout must contain ViewIds.iv_sticker as a StickerImageView, or this cast throws.
        this.stickerImage = (StickerImageView) findViewById;
    }

    /**
     * A static helper is the only way to run a check inside the super(...) argument list, because
     * Java requires the super call to come first. It returns its input so the call can be nested
     * there.
     */
    private static <T> T requireParam(T value, String parameterName) {
        NullChecks.checkNotNullParameter(value, parameterName);
        return value;
    }
}
