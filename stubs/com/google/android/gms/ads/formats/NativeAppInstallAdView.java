// Stand-in for Google Mobile Ads' NativeAppInstallAdView (an ad service is not rebuilt): the frame of an app-install
// ad, which knows its asset views (headline, icon, image, call to action) and the ad shown in it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class NativeAppInstallAdView extends FrameLayout {
    private final Map<String, View> assets = new HashMap<>();

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        assets.put("headline", view);
    }

    public void setIconView(View view) {
        assets.put("icon", view);
    }

    public void setImageView(View view) {
        assets.put("image", view);
    }

    public void setCallToActionView(View view) {
        assets.put("call_to_action", view);
    }

    /** Shows the ad: its headline in the headline view. */
    public void setNativeAd(NativeAppInstallAd ad) {
        View headline = assets.get("headline");
        if (headline instanceof android.widget.TextView) ((android.widget.TextView) headline).setText(ad.getHeadline());
    }
}
