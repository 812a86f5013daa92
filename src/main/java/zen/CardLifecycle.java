package zen;

import com.yandex.zenkit.feed.views.ContentCardView;

/**
 * A card that wraps a content card (the content card inside it) and hands the row's life on to it: the row's item is
 * let go (unbind), the card comes into sight (activate) or leaves it, is hidden or shown on the window, its item is
 * bound again (refresh), the feed pauses and resumes. BaseCardView calls these at the row's matching moments.
 */
public interface CardLifecycle {
    ContentCardView getContentCardView();

    void unbind();

    void hide(boolean fast);

    void show();

    void refresh();

    void activate();

    void deactivate();

    void resume();

    void pause();
}
