package zen;

import com.yandex.zenkit.feed.FeedView;

/** A feed session started: the header's search may now be offered. */
public class CardItemHandler implements CardItem {
    private final FeedView view;

    public CardItemHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onFeedSessionStarted() {
        view.updateSearchVisibility();
    }
}
