package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The layouts of the sticker screens, by the names their code uses. */
public final class LayoutIds {
    public static final int activity_stickers_settings = R.layout.activity_stickers_settings;

    private LayoutIds() {
    }
}
