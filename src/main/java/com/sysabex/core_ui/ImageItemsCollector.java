package com.sysabex.core_ui;

/** The core_ui R.styleable entries under the obfuscated name the image views read them by. */
public final class ImageItemsCollector {
    public static final int[] RoundedWithBorderImageView = R.styleable.RoundedWithBorderImageView;
    public static final int RoundedWithBorderImageView_overlayColor = R.styleable.RoundedWithBorderImageView_overlayColor;
    public static final int RoundedWithBorderImageView_cornerRadius = R.styleable.RoundedWithBorderImageView_cornerRadius;
    public static final int RoundedWithBorderImageView_borderWidth = R.styleable.RoundedWithBorderImageView_borderWidth;

    private ImageItemsCollector() {
    }
}
