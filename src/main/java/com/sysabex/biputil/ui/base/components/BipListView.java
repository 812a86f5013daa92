package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The app's ListView. */
public class BipListView extends ListView {
    public BipListView(Context context) {
        super(context);
    }

    public BipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
