package zen;

/** A view under the feed's screen header: it names the screen the header shows. */
public interface ScreenHeaderView {
    String getScreenName();
}
