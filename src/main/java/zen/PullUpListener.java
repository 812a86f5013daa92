package zen;

import android.widget.AbsListView;

import com.yandex.zenkit.feed.views.IceboardButtonCardView;

/** The feed scrolled: the iceboarding button row unfolds as it comes up the screen (fully once half-way up). */
public class PullUpListener implements ScrollListener {
    private final IceboardButtonCardView card;

    public PullUpListener(IceboardButtonCardView card) {
        this.card = card;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int height = view.getHeight();
        if (height == 0 || !card.isAttachedToWindow()) return;
        int[] at = new int[2];
        card.getLocationInWindow(at);
        float progress = 1f - Math.max(0f, Math.min(1f, (at[1] - height / 2f) / (height / 2f)));
        card.applyPullUpProgress(progress);
    }
}
