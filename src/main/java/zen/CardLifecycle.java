package zen;

import com.yandex.zenkit.feed.views.ContentCardView;

/** A card that wraps a content card (the content card inside it). */
public interface CardLifecycle {
    ContentCardView getContentCardView();
}
