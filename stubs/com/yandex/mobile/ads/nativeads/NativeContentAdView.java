// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): the frame a native content ad is
// shown in. It knows its asset views by name; no ad is ever loaded here, so none is bound into them.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeContentAdView extends FrameLayout {
    private final Map<String, View> assets = new HashMap<>();

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAgeView(View view) {
        assets.put("age", view);
    }

    public void setBodyView(View view) {
        assets.put("body", view);
    }

    public void setDomainView(View view) {
        assets.put("domain", view);
    }

    public void setFeedbackView(View view) {
        assets.put("feedback", view);
    }

    public void setImageView(View view) {
        assets.put("image", view);
    }

    public void setSponsoredView(View view) {
        assets.put("sponsored", view);
    }

    public void setTitleView(View view) {
        assets.put("title", view);
    }

    public void setWarningView(View view) {
        assets.put("warning", view);
    }
}
