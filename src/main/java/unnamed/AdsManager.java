package unnamed;

import java.util.List;

/** An ad network's ads manager: it loads the network's ads by placement and hands them to places. */
public interface AdsManager {
    void init();

    /** The place's ads (null: none yet; the listener hears when they come). */
    List<Ad> getAdsForPlace(AdRequest2 request);

    void destroyPlace(Object place);

    void clear();

    /** Expired ads go. */
    void sweep();

    void onAdDestroyed(Ad ad);

    void onAdReused(Ad ad);

    void onConnectivityChanged(boolean connected, int connectType, String connType);
}
