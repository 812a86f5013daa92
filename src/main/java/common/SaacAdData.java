package common;

import com.google.android.gms.ads.AdListener;

/** What the services pager hands its Google ad page: the listener that hears how the page's ad request ends. */
public abstract class SaacAdData extends AdListener {

    /** The pager's plain ad listener as the page's ad data: it hears the outcome. */
    public static SaacAdData of(AdListener listener) {
        return new SaacAdData() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }
        };
    }
}
