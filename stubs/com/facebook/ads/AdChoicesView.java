// Stand-in for the Facebook Audience Network SDK's AdChoices view (see NativeAd: no ad is ever loaded here): the
// corner view an ad row shows for its first ad; it keeps the ad it belongs to.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    private final NativeAd nativeAd;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        this.nativeAd = nativeAd;
    }
}
