package common;

/** What an ad request's caller is told. */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    public static final class Banner {
        private Banner() {
        }

        /** The tab's banner request: no banner came (the ad service's code says why). */
        public interface Listener {
            void onBannerFailed(int errorCode);
        }
    }
}
