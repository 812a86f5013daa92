/*
 * Static copies of R.id view ids. Looking a view up by one of these fields finds the same view as
 * looking it up by the R.id entry directly.
 */
package com.sysabex.bip.stickercaps;

import com.sysabex.bip.R;

/** The view ids of the sticker rows, by the names their code uses. */
public final class ViewIds {
    /**
     * Each field is assigned straight from the R.id entry of the same name, so any id added here
     * has to exist in R.id.
     */
    public static final int rv_stickers = R.id.rv_stickers;
    public static final int vg_root = R.id.vg_root;
    public static final int iv_handle = R.id.iv_handle;
    public static final int divider_top = R.id.divider_top;
    public static final int group_empty_view = R.id.group_empty_view;
    public static final int vg_input = R.id.vg_input;
    public static final int iv_clear_query = R.id.iv_clear_query;
    public static final int et_search = R.id.et_search;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_menu = R.id.btn_menu;
    public static final int iv_animated = R.id.iv_animated;
    public static final int iv_select = R.id.iv_select;
    public static final int iv_send = R.id.iv_send;
    public static final int iv_sticker = R.id.iv_sticker;
    public static final int switch_settings = R.id.switch_settings;
    public static final int tv_description = R.id.tv_description;
    public static final int tv_new = R.id.tv_new;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_value = R.id.tv_value;

    /**
     * Private so the class cannot be instantiated, leaving only the fields.
     */
    private ViewIds() {
    }
}
