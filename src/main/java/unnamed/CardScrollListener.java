package unnamed;

import android.view.ViewTreeObserver;

import com.yandex.zenkit.feed.views.CardView;

/** While a card waits to be seen, each scroll checks again how much of it shows. */
public class CardScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final CardView card;

    public CardScrollListener(CardView card) {
        this.card = card;
    }

    @Override
    public void onScrollChanged() {
        CardView.updateVisibility(card);
    }
}
