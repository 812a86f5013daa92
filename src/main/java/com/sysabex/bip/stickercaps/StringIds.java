package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The texts of the sticker sheets, by the names their code uses. */
public final class StringIds {
    public static final int sticker_popularStickers = R.string.sticker_popularStickers;
    public static final int search_sticker = R.string.search_sticker;

    private StringIds() {
    }
}
