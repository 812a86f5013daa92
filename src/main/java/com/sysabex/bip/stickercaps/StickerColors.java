package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The theme colours of the sticker and caps views, by the names their code uses. */
public final class StickerColors {
    public static final int staticColorBlue = R.attr.staticColorBlue;
    public static final int staticColorLightGrayOld = R.attr.staticColorLightGrayOld;

    private StickerColors() {
    }
}
