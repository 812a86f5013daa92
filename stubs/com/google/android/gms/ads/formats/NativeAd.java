// Stand-in for Google Mobile Ads' NativeAd (an ad service is not rebuilt): a native ad's image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        /** The image's drawable. */
        public abstract Drawable getDrawable();
    }
}
