package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;

/** The round avatar view of lists and headers: a CircleFrameImageView (letter avatar from the alias). */
public class BipCircleFrameImageView extends CircleFrameImageView {
    public BipCircleFrameImageView(Context context) {
        super(context);
    }

    public BipCircleFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipCircleFrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
