package com.sysabex.biputil;

/** The styleables the biputil views read, under the name they import (values from R.styleable). */
public final class Styleable {
    public static final int[] CircleWithBordersImageView = R.styleable.CircleWithBordersImageView;
    public static final int CircleWithBordersImageView_colorBorder = R.styleable.CircleWithBordersImageView_colorBorder;
    public static final int CircleWithBordersImageView_colorMiddle = R.styleable.CircleWithBordersImageView_colorMiddle;

    private Styleable() {
    }
}
