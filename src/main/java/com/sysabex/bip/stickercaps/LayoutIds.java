/*
 * Holds layout resource ids in static fields copied from the app's R class.
 */
package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The layouts of the sticker screens, by the names their code uses. */
public final class LayoutIds {
    public static final int activity_stickers_settings = R.layout.activity_stickers_settings;
    public static final int fragment_sticker_packs = R.layout.fragment_sticker_packs;
    public static final int item_settings_pack = R.layout.item_settings_pack;
    public static final int item_settings_switch = R.layout.item_settings_switch;
    public static final int item_settings_text = R.layout.item_settings_text;
    public static final int item_settings_value = R.layout.item_settings_value;

    /**
     * The private constructor means the class is never instantiated, so its static fields are the
     * only way to use it.
     */
    private LayoutIds() {
    }
}
