package com.sysabex.core_ui;

/** The core_ui R.string entries under the obfuscated name the sticker view reads them by. */
public final class errorState {
    public static final int tabSticker = R.string.tabSticker;

    private errorState() {
    }
}
