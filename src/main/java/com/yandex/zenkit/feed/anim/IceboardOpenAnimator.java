/*
 * Slides the feed's children apart to show or hide an iceboard, and moves the tab frame with them.
 * open and close each cancel the set of the other direction. With no iceberg view they report to
 * the host at once. Otherwise they build one translation animator per feed child, plus one for the
 * tab frame, and run them together over the medium system animation time. Each set's listener
 * receives this animator and the feed, and release cancels whichever sets exist.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.sysabex.bip.R;

import java.util.ArrayList;
import java.util.List;

import feedview.FeedViewContract;

import zen.CardContext;
import zen.IceboardCloseListener;
import zen.IceboardHost;
import zen.IceboardOpenListener;
import zen.ViewUtils;

public class IceboardOpenAnimator {

    public final CardContext screen;
    public final IceboardHost owner;
    private final int animTime;

    public AnimatorSet openSet;
    public AnimatorSet closeSet;

    public IceboardOpenAnimator(IceboardHost owner, CardContext screen) {
        this.owner = owner;
        this.screen = screen;
        // Read once, so every later set uses the same duration.
        animTime = getAnimTime(screen.context);
    }

    public static int getAnimTime(Context context) {
        return context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public void open(FeedViewContract feed, View icebergView) {
        // Stops a running close so that two sets do not drive the same views at once.
        if (closeSet != null) {
            closeSet.cancel();
        }
        // With nothing to animate, the end state is reported straight away.
        if (icebergView == null) {
            owner.onIceboardOpened();
        }
        else {
            openSet = new AnimatorSet();
            openSet.playTogether(buildAnimators(feed, icebergView, true));
            // Opening accelerates; closing uses a decelerate curve.
            openSet.setInterpolator(new AccelerateInterpolator());
            openSet.setDuration(animTime);
            openSet.addListener(new IceboardOpenListener(this, feed));
            openSet.start();
        }
    }

    public void close(FeedViewContract feed, View icebergView) {
        if (openSet != null) {
            openSet.cancel();
        }
        if (icebergView == null) {
            // Closing with no view also tells the screen the iceboard is hidden.
            owner.onIceboardClosed();
            screen.onIceboardHidden();
        }
        else {
            closeSet = new AnimatorSet();
            closeSet.playTogether(buildAnimators(feed, icebergView, false));
            closeSet.setInterpolator(new DecelerateInterpolator());
            closeSet.setDuration(animTime);
            closeSet.addListener(new IceboardCloseListener(this, feed));
            closeSet.start();
        }
    }

    public void release() {
        if (openSet != null) {
            openSet.cancel();
        }
        if (closeSet != null) {
            closeSet.cancel();
        }
    }

    /**
     * Children up to and including the iceberg view move by listHeight, which is minus the
     * iceberg's bottom edge. The rest move by tabsHeight, worked out once from the first lower
     * child as the visible window height minus that child's top. Example: an iceberg with top 300
     * and height 200 gives listHeight -500, so the upper items slide up 500 px.
     */
    private static List<Animator> buildAnimators(FeedViewContract feed, View icebergView, boolean open) {
        boolean upperItems = true;

        List<Animator> animators = new ArrayList<>();

        int tabsHeight = -1;
        int listHeight = -(icebergView.getHeight() + icebergView.getTop());

        for (int i = 0, n = feed.getChildCount(); i < n; i++) {
            View v = feed.getChildAt(i);

            // Items up to the iceberg view move up, the rest move down
            float t = listHeight;
            if (!upperItems) {
                if (tabsHeight == -1) {
                    Rect r = new Rect();
                    v.getWindowVisibleDisplayFrame(r);
                    tabsHeight = r.height() - v.getTop();
                }
                t = tabsHeight;
            }

            float y1 = v.getTranslationY();
            // A closing item with no offset starts from its open offset, so it still slides back
            // to 0 and does not just sit still.
            if (!open && y1 == 0) {
                y1 = t;
            }
            float y2 = open ? t : 0;

            animators.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, y1, y2));
            // The flag flips only after the iceberg is added, so the iceberg moves with the upper
            // group.
            if (v == icebergView) {
                upperItems = false;
            }
        }

        View tabFrame = ViewUtils.findView(feed.getHostView(), R.id.zen_tab_frame);
        if (tabFrame != null) {
            // Opening pushes the tab frame down by its own height, and closing brings it back to
            // 0.
            float y1 = open ? 0 : tabFrame.getHeight();
            float y2 = open ? tabFrame.getHeight() : 0;

            animators.add(ObjectAnimator.ofFloat(tabFrame, View.TRANSLATION_Y, y1, y2));
        }

        return animators;
    }
}
