/*
 * Wraps a sticker pack header row for a FlexibleAdapter expandable list and exposes the row as its
 * title text.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class StickerPackHeaderItem$ViewHolder extends ExpandableViewHolder {
    public final TextView titleView;

    public StickerPackHeaderItem$ViewHolder(View view, FlexibleAdapter flexibleAdapter) {
        super(requireParam(view, "view"), requireParam(flexibleAdapter, "adapter"));
        // No child lookup happens here: the header layout's root view must itself be a TextView,
        // or this cast throws.
        this.titleView = (TextView) view;
    }

    private static <T> T requireParam(T value, String parameterName) {
        NullChecks.checkNotNullParameter(value, parameterName);
        return value;
    }
}
