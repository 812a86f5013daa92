package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The session's ads for an ad row, by provider. No ad network is in this build (ad services are not rebuilt; the
 * session's ads are off), so no provider ever has an ad loaded: a row gets an empty list, and shows no ad.
 */
public class AdsAdapter {
    public List getAds(String provider, AdsResponse response) {
        return new ArrayList<>();
    }
}
