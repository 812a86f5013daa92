package zen;

/** What the feed's top view shows: nothing yet, the feed, a welcome/waiting/offline/error screen, or an onboarding. */
public enum FeedMode {
    NONE, FEED, WELCOME, WAITING, OFFLINE, ERROR, WEBVIEWONBOARDING, NATIVEONBOARDING
}
