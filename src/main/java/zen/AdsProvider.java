package zen;

import java.util.List;

import unnamed.AdSession;
import unnamed.AdsResponse;

/**
 * The session's ads for a row of the older card base, by provider: null when the session has none for it (no ad
 * network is in this build, so it never has one).
 */
public class AdsProvider {
    public List getAds(String provider, FeedItem item) {
        AdSession session = AdSession.getInstance();
        if (session == null || !(item instanceof CardContent)) return null;
        List ads = session.adsAdapter.getAds(provider, AdsResponse.of((CardContent) item));
        return ads == null || ads.isEmpty() ? null : ads;
    }
}
