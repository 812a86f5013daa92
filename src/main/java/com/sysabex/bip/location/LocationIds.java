package com.sysabex.bip.location;

/** The view ids of the location module's rows, under the name its adapters use. */
public final class LocationIds {
    public static final int guideline_bottom = R.id.guideline_bottom;
    public static final int guideline_end = R.id.guideline_end;
    public static final int guideline_start = R.id.guideline_start;
    public static final int guideline_top = R.id.guideline_top;
    public static final int iv_icon = R.id.iv_icon;
    public static final int tv_distance = R.id.tv_distance;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int tv_title = R.id.tv_title;
    public static final int view_badge = R.id.view_badge;

    private LocationIds() {
    }
}
