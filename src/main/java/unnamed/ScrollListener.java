package unnamed;

import android.view.ViewTreeObserver;

import com.yandex.zenkit.feed.views.WebVideoCardView;

/**
 * A web video card's place on screen as the feed scrolls: when half of the card comes into sight, a card that may start
 * by itself takes the player's view and starts its video; when it goes out of sight, its video pauses (reported).
 * a: the card is in sight; b: its video was paused by scrolling away; c: the card.
 */
public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public boolean a;
    public boolean b;
    public final WebVideoCardView c;

    public ScrollListener(WebVideoCardView card, byte unused) {
        this.c = card;
    }

    @Override
    public void onScrollChanged() {
        boolean inSight = ColorUtils.isViewVisible(c, 0.5f);
        if (inSight && !a) {
            a = true;
            if (!WebVideoCardView.canAutoPlay(c)) return;
            WebVideoCardView.reattachWebView(c);
            if (WebVideoCardView.isWebViewAttached(c) && (b || !WebVideoCardView.isPlaybackStarted(c))) {
                b = false;
                WebVideoCardView.setPlaybackStarted(c, true);
                WebVideoCardView.showProgress(c);
                WebVideoCardView.startAutoplay(c);
            }
        } else if (!inSight && a) {
            a = false;
            if (WebVideoCardView.isWebViewAttached(c)) {
                b = true;
                WebVideoCardView.pauseAndReport(c);
                WebVideoCardView.showPlayButton(c);
            }
        }
    }

    /** The card goes: it stops following the scroll. */
    public void a() {
        ViewTreeObserver observer = c.getViewTreeObserver();
        if (observer.isAlive()) observer.removeOnScrollChangedListener(this);
        a = false;
        b = false;
    }
}
