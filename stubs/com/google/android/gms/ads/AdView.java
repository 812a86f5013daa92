// Stand-in for Google Mobile Ads' AdView (an ad service is not rebuilt): the banner view an AdMob banner ad is shown
// in. There is no ad server, so no banner ad is ever loaded into one: destroy leaves the view showing nothing after,
// resume resumes it. A banner load (loadAd) ends, on the main thread, with "no ad" (code 3) to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private boolean destroyed;
    private boolean resumed;

    public AdView(Context context) {
        super(context);
    }

    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener == null || destroyed) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdLoader.ERROR_CODE_NO_FILL));
    }

    public void destroy() {
        destroyed = true;
        resumed = false;
        removeAllViews();
    }

    public void resume() {
        if (!destroyed) resumed = true;
    }
}
