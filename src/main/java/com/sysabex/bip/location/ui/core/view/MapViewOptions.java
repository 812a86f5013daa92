package com.sysabex.bip.location.ui.core.view;

/** How a map view is created: lite (static) maps, and whether the map follows the app's theme. */
public class MapViewOptions {
    public final boolean liteMode;
    public final boolean followsAppTheme;
    public final boolean huaweiLiteMode;

    /** A full map that follows the app's theme. */
    public MapViewOptions() {
        this(false, true, false);
    }

    public MapViewOptions(boolean liteMode, boolean followsAppTheme, boolean huaweiLiteMode) {
        this.liteMode = liteMode;
        this.followsAppTheme = followsAppTheme;
        this.huaweiLiteMode = huaweiLiteMode;
    }
}
