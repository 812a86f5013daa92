package o;

import com.google.android.gms.ads.AdRequest;

/** The inner request of Google Mobile Ads' AdRequest (obfuscated name): the ad SDK stand-in's request. */
public final class rg {
    final AdRequest adRequest;

    rg(AdRequest adRequest) {
        this.adRequest = adRequest;
    }
}
