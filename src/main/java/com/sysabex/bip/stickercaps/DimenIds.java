package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The sizes of the sticker sheets, by the names their code uses. */
public final class DimenIds {
    public static final int bottom_sheet_dialog_corners_radius = R.dimen.bottom_sheet_dialog_corners_radius;

    private DimenIds() {
    }
}
