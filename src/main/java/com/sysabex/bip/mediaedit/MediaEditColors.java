package com.sysabex.bip.mediaedit;

/** The media editor's fixed colour values (ARGB), as its views paint them. */
public final class MediaEditColors {
    public static final int staticColorGrayMoreLight = 0xFFE6E6E6;
    public static final int staticColorGrey = 0xFF9E9E9E;

    private MediaEditColors() {
    }
}
