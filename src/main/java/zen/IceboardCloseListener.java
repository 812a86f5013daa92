package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.zenkit.feed.anim.IceboardOpenAnimator;

import feedview.FeedViewContract;

/** The iceboard's closing ran to its end: the host hears it closed and the feed shows again (not when cancelled). */
public class IceboardCloseListener extends AnimatorListenerAdapter {
    private final IceboardOpenAnimator animator;
    private final FeedViewContract feed;
    private boolean cancelled;

    public IceboardCloseListener(IceboardOpenAnimator animator, FeedViewContract feed) {
        this.animator = animator;
        this.feed = feed;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.closeSet = null;
        if (!cancelled) {
            animator.owner.onIceboardClosed();
            animator.screen.onIceboardHidden();
        }
    }
}
