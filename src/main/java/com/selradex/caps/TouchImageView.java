package com.selradex.caps;

import android.content.Context;
import android.util.AttributeSet;

/** The older caps editor's photo view: the caps editors' pinch-zoom image view. */
public class TouchImageView extends com.sysabex.bip.stickercaps.caps.TouchImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
