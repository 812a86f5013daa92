package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yandex.zenkit.common.ads.admob.AdmobAdsManager;
import com.yandex.zenkit.common.ads.admob.AdmobBannerAdsManager;
import com.yandex.zenkit.common.ads.direct.DirectAdsManager;
import com.yandex.zenkit.common.ads.facebook.FacebookAdsManager;

import zen.FillStrategy;
import zen.PlacementStatus;
import zen.PrecacheMode;

/**
 * The session's ads for an ad row, by provider. While the session's ads are off (adsDisabled, the default) a row gets
 * an empty list. With ads on, the row's provider's ads manager (made on first use) is asked for the ads of the row's
 * ad block (AdData.placementId), as many as its card mode shows; until they come the row gets an empty list, and the
 * row is drawn again when the manager has them. The ad networks are stand-ins that never fill.
 */
public class AdsAdapter implements AdsListener {
    private static final int MULTI_COUNT = 5;
    private final Map<String, AdsManager> managers = new HashMap<>();

    public List getAds(String provider, AdsResponse response) {
        AdSession session = AdSession.getInstance();
        AdData data = response.getAdData(provider);
        if (session == null || session.adsDisabled || data == null || data.placementId == null) return new ArrayList<>();
        AdsManager manager = getManager(provider, session);
        if (manager == null) return new ArrayList<>();
        AdRequestBuilder builder = AdRequest2.builder(data.placementId);
        builder.owner = response.content;
        builder.count = "multi".equals(data.cardMode) ? MULTI_COUNT : 1;
        builder.strategy = FillStrategy.FILL_ALL;
        List ads = manager.getAdsForPlace(builder.build());
        return ads == null ? new ArrayList<>() : ads;
    }

    /** The provider's ads manager (null: no manager for the provider is in the build). */
    public AdsManager getManager(String provider, AdSession session) {
        AdsManager manager = managers.get(provider);
        if (manager == null && "direct".equals(provider)) {
            manager = DirectAdsManager.create(session.context, null, PrecacheMode.PRECACHE_NONE, this);
        } else if (manager == null && "admob".equals(provider)) {
            manager = AdmobAdsManager.create(session.context, null, PrecacheMode.PRECACHE_NONE, this);
        } else if (manager == null && "admob_banner".equals(provider)) {
            manager = AdmobBannerAdsManager.create(session.context, null, PrecacheMode.PRECACHE_NONE, this);
        } else if (manager == null && "facebook".equals(provider)) {
            manager = FacebookAdsManager.create(session.context, null, PrecacheMode.PRECACHE_NONE, this);
        }
        if (manager != null && !managers.containsKey(provider)) {
            manager.init();
            managers.put(provider, manager);
        }
        return manager;
    }

    /** A row got its ads: it is drawn again. */
    @Override
    public void onPlacementStatus(AdRequest2 request, int status) {
        Object row = request.owner == null ? null : request.owner.get();
        if (status == PlacementStatus.LOADED && row instanceof zen.CardContent) {
            zen.IceboardHost.getInstance().getDefaultFeedController().notifyContentChanged((zen.CardContent) row);
        }
    }
}
