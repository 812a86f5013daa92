/*
 * Static copies of R.attr theme attribute ids for the sticker settings' value rows.
 */
package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The theme attributes of the sticker settings' value rows. */
public final class StickerAttrs {
    public static final int themeActionColor = R.attr.themeActionColor;
    public static final int themeContentPrimaryBackground = R.attr.themeContentPrimaryBackground;
    public static final int themeSelectableItemBackground = R.attr.themeSelectableItemBackground;
    public static final int themeTextPrimaryColor = R.attr.themeTextPrimaryColor;

    /**
     * Private so the class cannot be instantiated.
     */
    private StickerAttrs() {
    }
}
