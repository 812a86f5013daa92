package com.sysabex.bip.utils;

import androidx.recyclerview.widget.RecyclerView;

/** Sizes for a list's paging. */
public final class RecyclerViewUtils {
    private static final int MIN_PAGE = 10;

    private RecyclerViewUtils() {
    }

    /** How many items to load first: the square cells that fit across the list, and a screen more (at least 10). */
    public static long calculatePageSize(RecyclerView list) {
        int height = Math.max(1, list.getHeight());
        int across = (int) Math.ceil(list.getWidth() / (double) height);
        return Math.max(MIN_PAGE, across * 2L);
    }
}
