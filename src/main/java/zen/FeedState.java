package zen;

/** Where the feed's loading stands. */
public enum FeedState {
    /** Nothing asked yet: the welcome (or onboarding) comes first. */
    WELCOME,
    LOADING_CACHE, LOADING_NEW, LOADING_PREV,
    LOADED,
    ERROR_NEW, ERROR_ONBOARD, ERROR_CONFIG,
    NONET_NEW, NONET_ONBOARD, NONET_PREV
}
