package zen;

import android.graphics.Rect;
import android.os.Bundle;

/**
 * A container of the feed's screens shown one at a time with a back stack (the stack view): it opens a screen by its
 * tag, goes back and rewinds to the root, and hands the screen shown its visibility, insets and scrolls.
 */
public interface ScreenContainer extends StackHost {
    void openScreen(String tag, Bundle args);

    boolean isAnimating();

    boolean back();

    boolean rewind();

    void showScreen();

    void hideScreen();

    void destroy();

    String getCurrentScreenTag();

    int getScrollFromTop();

    boolean isScrollOnTop();

    void jumpToTop();

    void scrollToTop();

    void setInsets(Rect insets);

    void setTabBarHost(TabBarHost host);
}
