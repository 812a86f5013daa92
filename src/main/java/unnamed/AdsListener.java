package unnamed;

/** Hears an ads manager's news on the main thread; each has nothing to do unless a listener wants it. */
public interface AdsListener {
    /** A request's status (zen.PlacementStatus). */
    default void onPlacementStatus(AdRequest2 request, int status) {
    }

    default void onAdLoaded(Ad ad) {
    }

    default void onAdFailedToLoad(String placementId) {
    }

    default void onAdDestroyed(Ad ad) {
    }

    default void onAdReused(Ad ad) {
    }
}
