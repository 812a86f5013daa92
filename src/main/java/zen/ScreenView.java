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

    Activity getActivity();

    int getFeedViewWidth();
}
