/*
 * Sizes cells for the four-column grid: entries whose adapter view type is 0 span the full row,
 * and every other entry takes one column.
 */
package com.sysabex.bip.ui.chat.gallery.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

final class SpanSizeLookupImpl extends GridLayoutManager.SpanSizeLookup
{
    private BaseGalleryFragment fragment;
    
    SpanSizeLookupImpl(final BaseGalleryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final int getSpanSize(final int n) {
        int n2 = 1;
        // In the four-column grid, a type-0 entry takes a row alone.
        if (this.fragment.adapter.getItemViewType(n) == 0) {
            n2 = 4;
        }
        return n2;
    }
}
