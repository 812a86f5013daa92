/*
 * Gives every caller the same AdsConfig through one instance built when the class loads.
 */
package unnamed;

import zen.AdsConfig;

/** The one ads configuration all managers share. */
public final class AdsRegistry {
    /**
     * Created at class initialisation, so getInstance needs no locking.
     */
    private static final AdsRegistry INSTANCE = new AdsRegistry();
    private final AdsConfig adsConfig = new AdsConfig();

    public static AdsRegistry getInstance() {
        return INSTANCE;
    }

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }
}
