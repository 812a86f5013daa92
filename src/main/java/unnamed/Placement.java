package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * One placement's ads in a manager: the loaded ads ready for places (readyAds), loaded ads that cannot go back to the
 * pool (pendingAds), and how long the placement is blocked after a failed load (0: not; Integer.MIN_VALUE: until
 * further notice). The places' ads are in the manager's map it shares.
 */
public class Placement {
    /** An ad may go (back) into the ready pool while it has not expired. */
    public static final Predicate<Ad> REUSE_POLICY = ad -> !ad.isExpired();

    public final String placementId;
    public final List<Ad> readyAds = new LinkedList<>();
    public final List<Ad> pendingAds = new LinkedList<>();
    public long blockedUntil;
    private final Map<Object, List<Ad>> adsByOwner;
    private final AdsManager manager;

    public Placement(String placementId, Map<Object, List<Ad>> adsByOwner, AdsManager manager) {
        this.placementId = placementId;
        this.adsByOwner = adsByOwner;
        this.manager = manager;
    }

    public void setBlockedUntil(long blockedUntil) {
        this.blockedUntil = blockedUntil;
    }

    /** The ready ads a place of this kind may take. */
    public int availableCount(String slot) {
        return readyAds.size();
    }

    /** Up to count ready ads for the owner, out of the pool (null: none ready). */
    public List<Ad> fetch(Object owner, String slot, int count) {
        if (readyAds.isEmpty() || count <= 0) return null;
        List<Ad> ads = new ArrayList<>();
        for (Iterator<Ad> it = readyAds.iterator(); it.hasNext() && ads.size() < count; ) {
            ads.add(it.next());
            it.remove();
        }
        return ads;
    }

    public void add(Ad ad) {
        readyAds.add(ad);
    }

    /** Expired ads go: out of the pool, and out of the places that hold them. */
    public void sweep() {
        removeExpired(readyAds);
        removeExpired(pendingAds);
        for (List<Ad> ads : adsByOwner.values()) {
            for (Iterator<Ad> it = ads.iterator(); it.hasNext(); ) {
                Ad ad = it.next();
                if (placementId.equals(ad.getPlacementId()) && ad.isExpired()) {
                    it.remove();
                    ad.release();
                    manager.onAdDestroyed(ad);
                }
            }
        }
    }

    private void removeExpired(List<Ad> ads) {
        for (Iterator<Ad> it = ads.iterator(); it.hasNext(); ) {
            Ad ad = it.next();
            if (ad.isExpired()) {
                it.remove();
                ad.release();
                manager.onAdDestroyed(ad);
            }
        }
    }

    /** All its ads are let go. */
    public void clear() {
        for (Ad ad : readyAds) ad.release();
        for (Ad ad : pendingAds) ad.release();
        readyAds.clear();
        pendingAds.clear();
    }
}
