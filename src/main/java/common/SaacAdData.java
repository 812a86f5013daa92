package common;

import com.google.android.gms.ads.AdListener;

/** What the services pager hands its Google ad page: the listener that hears how the page's ad request ends. */
public abstract class SaacAdData extends AdListener {
}
