package zen;

import android.view.View;

import com.yandex.zenkit.feed.FeedView;

import unnamed.UrlOpener;
import com.yandex.zenkit.feed.ZenTopView;

/**
 * The feed's search. In the feed's header (a FeedView's): a tap tells the feed's search listeners. For the top
 * view: opens the search page the server offers.
 */
public class SearchClickHandler implements View.OnClickListener, SearchClickListener {
    private final FeedView feedView;
    private final ZenTopView topView;

    public SearchClickHandler(FeedView feedView) {
        this.feedView = feedView;
        this.topView = null;
    }

    public SearchClickHandler(ZenTopView topView) {
        this.feedView = null;
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        if (feedView != null && feedView.controller != null) {
            for (SearchClickListener listener : feedView.controller.searchClickSource) listener.onSearchClick();
        }
    }

    @Override
    public void onSearchClick() {
        if (topView != null) {
            UrlOpener.open(topView.getContext(), topView.feedController.searchInfo.items.get("search"), null);
        }
    }
}
