package zen;

import android.graphics.Rect;

/** A screen of the feed's menu stack: badge count, insets, scrolling, and its end. */
public interface NavigationScreen {
    void setCounter(int count);

    void setInsets(Rect insets);

    void jumpToTop();

    void scrollToTop();

    void destroy();
}
