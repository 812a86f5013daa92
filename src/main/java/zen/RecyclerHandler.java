package zen;

import android.view.View;
import android.widget.AbsListView;

import com.yandex.zenkit.feed.FeedView;

/** A card row scrolled off and kept for reuse: its animations pause. */
public class RecyclerHandler implements AbsListView.RecyclerListener {
    private final FeedView view;

    public RecyclerHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onMovedToScrapHeap(View row) {
        AnimationTarget card = FeedView.findCardView(row);
        if (card != null) card.pauseAnimation();
    }
}
