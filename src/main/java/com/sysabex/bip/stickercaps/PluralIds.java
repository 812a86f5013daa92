package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The counted texts of the sticker screens, by the names their code uses. */
public final class PluralIds {
    public static final int sticker_count = R.plurals.sticker_count;

    private PluralIds() {
    }
}
