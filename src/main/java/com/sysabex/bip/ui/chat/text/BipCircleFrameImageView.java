package com.sysabex.bip.ui.chat.text;

import android.content.Context;
import android.util.AttributeSet;

/** The round avatar view under the name its chat-side importers use; the same view as the components one. */
public class BipCircleFrameImageView extends com.sysabex.biputil.ui.base.components.BipCircleFrameImageView {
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
