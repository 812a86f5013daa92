package com.sysabex.bip.theme;

import com.sysabex.bip.R;

/** The theme's drawables under the names the themed widgets use. */
public final class ThemeDrawables {
    public static final int ic_tick_mark = R.drawable.ic_tick_mark;
    public static final int tick_mark_ext_bg = R.drawable.tick_mark_ext_bg;
    public static final int ic_thumb = R.drawable.ic_thumb;
    public static final int ic_thumb_shadow = R.drawable.ic_thumb_shadow;
    public static final int ic_back_arrow = R.drawable.header_btn_geri;

    private ThemeDrawables() {
    }
}
