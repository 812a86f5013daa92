package com.sysabex.bip.location;

/** The theme attributes the location module's rows paint with, under the name its adapters use. */
public final class LocationAttrs {
    public static final int themeActionColor = R.attr.themeActionColor;
    public static final int themeTextPrimaryColor = R.attr.themeTextPrimaryColor;
    public static final int themeTextSecondaryColor = R.attr.themeTextSecondaryColor;
    public static final int themeColor200 = R.attr.themeColor200;
    public static final int themeGrayPopupBackground = R.attr.themeGrayPopupBackground;
    public static final int themeColorExtraLight = R.attr.themeColorExtraLight;

    private LocationAttrs() {
    }
}
