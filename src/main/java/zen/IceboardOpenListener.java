package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.anim.IceboardOpenAnimator;

import feedview.FeedViewContract;

/** The iceboard's opening ran to its end: the host hears the iceboard is open (a cancelled one does not count). */
public class IceboardOpenListener extends AnimatorListenerAdapter {
    private final IceboardOpenAnimator animator;
    private final FeedViewContract feed;
    private boolean cancelled;

    public IceboardOpenListener(IceboardOpenAnimator animator, FeedViewContract feed) {
        this.animator = animator;
        this.feed = feed;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.openSet = null;
        if (!cancelled) animator.owner.onIceboardOpened();
    }
}
