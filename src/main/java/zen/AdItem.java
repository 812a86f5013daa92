package zen;

/** One ad of the session's, as the older card base shows it: the ad network's view of it, and its showing. */
public interface AdItem {
    Object getAd();

    void markShown();
}
