/*
 * Static copies of R.attr theme attribute ids, read by the code that paints sticker rows.
 */
package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The theme attributes the sticker rows are painted with, by the names their code uses. */
public final class ThemeAttrs {
    public static final int themeCheckBoxButtonTint = R.attr.themeCheckBoxButtonTint;
    /**
     * This field, themeSelectableItemBackground and themeTextPrimaryColor hold the same R.attr
     * values as the fields of the same name in StickerAttrs, so either class gives the same id.
     */
    public static final int themeContentPrimaryBackground = R.attr.themeContentPrimaryBackground;
    public static final int themeSectionDividerColor = R.attr.themeSectionDividerColor;
    public static final int themeSelectableItemBackground = R.attr.themeSelectableItemBackground;
    public static final int themeSelectableItemBackgroundBorderless = R.attr.themeSelectableItemBackgroundBorderless;
    public static final int themeTextPrimaryColor = R.attr.themeTextPrimaryColor;
    public static final int themeTextSecondaryColor = R.attr.themeTextSecondaryColor;

    private ThemeAttrs() {
    }
}
