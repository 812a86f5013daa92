package com.selradex.dragabblelistview;

import android.content.Context;
import android.util.AttributeSet;

/** The older sticker browser's drag-sort list: the same list as the sticker lists' DragSortListView. */
public class DragSortListView extends com.sysabex.bip.stickercaps.dragabblelistview.DragSortListView {
    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
