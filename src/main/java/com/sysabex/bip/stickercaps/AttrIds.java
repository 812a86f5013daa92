package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The theme attributes of the sticker sheets, by the names their code uses. */
public final class AttrIds {
    public static final int inputHighlight = R.attr.inputHighlight;
    public static final int themeDividerColor = R.attr.themeDividerColor;

    private AttrIds() {
    }
}
