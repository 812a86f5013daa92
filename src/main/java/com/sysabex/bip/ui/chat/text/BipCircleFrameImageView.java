package com.sysabex.bip.ui.chat.text;

import android.content.Context;
import android.util.AttributeSet;

import com.sysabex.biputil.ui.base.components.CircleFrameImageView;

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
