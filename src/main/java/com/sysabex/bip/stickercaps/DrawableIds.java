package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The pictures of the sticker screens, by the names their code uses. */
public final class DrawableIds {
    public static final int ic_reorder = R.drawable.ic_reorder;
    public static final int ic_three_dots = R.drawable.ic_three_dots;

    private DrawableIds() {
    }
}
