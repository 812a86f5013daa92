/*
 * Caches the five child views of a sticker pack preview header: title, description, add button, an
 * animated image and a "new" label. It extends FlexibleAdapter's ExpandableViewHolder, so the
 * header can act as the parent of an expandable section. The arguments are checked before the
 * super call, and then each child is found once by its ViewIds constant, checked with NullChecks
 * and cast, so binding code never calls findViewById again.
 */
package com.sysabex.bip.stickers.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.stickercaps.ViewIds;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.widgets.BipThemeButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public final class StickerPackPreviewHeaderItem$ViewHolder extends ExpandableViewHolder {
    public final ImageView animatedView;
    public final BipThemeButton addButton;
    public final TextView descriptionView;
    public final TextView newLabel;
    public final TextView titleView;

    public StickerPackPreviewHeaderItem$ViewHolder(View view, FlexibleAdapter flexibleAdapter) {
        super(requireParam(view, "view"), requireParam(flexibleAdapter, "adapter"));
        // The lookups run on the view passed in, not on itemView. The two are the same object
        // after super(), so either reference works.
        View findViewById = view.findViewById(ViewIds.tv_title);
        NullChecks.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.tv_description);
        NullChecks.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.descriptionView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.btn_add);
        NullChecks.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        // The add button must be the themed BipThemeButton type, not a plain Button, or this cast
        // throws.
        this.addButton = (BipThemeButton) findViewById3;
        View findViewById4 = view.findViewById(ViewIds.iv_animated);
        NullChecks.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.animatedView = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(ViewIds.tv_new);
        NullChecks.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.newLabel = (TextView) findViewById5;
    }

    /**
     * Static so that it can run inside the super(...) call. It returns its argument unchanged
     * after checking it.
     */
    private static <T> T requireParam(T value, String parameterName) {
        NullChecks.checkNotNullParameter(value, parameterName);
        return value;
    }
}
