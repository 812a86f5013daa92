package zen;

/** A view under the feed's screen header: it names the screen the header shows. */
public interface ScreenHeaderView {
    String getScreenName();

    /** How far the screen is scrolled from its top (a header whose screen does not scroll: 0). */
    default int getScrollFromTop() {
        return 0;
    }
}
