// Stand-in for Google Mobile Ads' AdListener (an ad service is not rebuilt): what an ad request's caller is told.
// Only the member the stand-in's AdLoader calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The request got no ad (the code says why; 3: no ad to show). */
    public void onAdFailedToLoad(int errorCode) {
    }
}
