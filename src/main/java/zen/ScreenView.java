package zen;

import android.app.Activity;
import android.os.Bundle;

/** A screen of the feed's stack of screens (the feed itself, a channel ...). */
public interface ScreenView {
    String getScreenName();

    String getScreenTag();

    boolean back();

    boolean rewind();

    boolean isScrollOnTop();

    int getScrollFromTop();

    void showScreen();

    void hideScreen();

    void setData(Bundle data);

    void setStackHost(StackHost host);

    void setTabBarHost(TabBarHost host);

    /** The stack of screens hands each screen its window insets, and scrolls, jumps or destroys them all. */
    void setInsets(android.graphics.Rect insets);

    void jumpToTop();

    void scrollToTop();

    void destroy();

    /** The screen this view lives on. */
    default Activity getActivity() {
        return this instanceof android.view.View ? TextStyler.getActivity((android.view.View) this) : null;
    }

    /** The width the feed has on this screen (none for a screen without a feed). */
    default int getFeedViewWidth() {
        return 0;
    }
}
