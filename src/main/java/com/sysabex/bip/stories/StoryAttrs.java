/*
 * Gathers five R.attr theme attribute ids as static constants on one holder class.
 */
package com.sysabex.bip.stories;

/** The theme attributes the story screens paint with. */
public final class StoryAttrs {
    public static final int themeChatPrimaryColor = R.attr.themeChatPrimaryColor;
    public static final int themeActionColor = R.attr.themeActionColor;
    public static final int themeErrorColor = R.attr.themeErrorColor;
    public static final int themeTextSecondaryColor = R.attr.themeTextSecondaryColor;
    public static final int themeSelectableItemBackground = R.attr.themeSelectableItemBackground;

    /**
     * Private, so the class cannot be instantiated from outside; it only carries constants.
     */
    private StoryAttrs() {
    }
}
