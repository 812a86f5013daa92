// Stand-in for Google Mobile Ads' AdView (an ad service is not rebuilt): the banner view an AdMob banner ad is shown
// in. There is no ad server, so no banner ad is ever loaded into one. Its two calls under the SDK's short names:
// ˋ destroys the view (it shows nothing after), ˏ resumes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private boolean destroyed;
    private boolean resumed;

    public AdView(Context context) {
        super(context);
    }

    public void ˋ() {
        destroyed = true;
        resumed = false;
        removeAllViews();
    }

    public void ˏ() {
        if (!destroyed) resumed = true;
    }
}
