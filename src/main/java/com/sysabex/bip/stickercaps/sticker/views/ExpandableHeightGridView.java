package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.util.AttributeSet;

/** The sticker grid that takes the height of all its rows once expanded, under the sticker/caps views' package. */
public class ExpandableHeightGridView extends com.selradex.sticker.views.ExpandableHeightGridView {
    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
