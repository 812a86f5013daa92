package zen;

/** Brings the feed list back to its header: at once, or after the next layout (start), or not (stop). */
public interface ScrollToHeaderHelper {
    void scrollToHeader();

    void start();

    void stop();
}
