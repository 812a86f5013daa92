package common;

/** A list adapter that shows ads: told when the screen's ads have loaded. */
public interface ThemedAdapter {
    void onAdsLoaded();
}
