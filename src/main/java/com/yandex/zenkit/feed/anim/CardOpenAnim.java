/*
 * Drives a card's open animation as a small state machine over the int state. start moves from 0
 * to 1 and runs the open animator with a listener. pause, hide and resume each report finished to
 * the callback and return to 0, each only from the state it checks. run calls resume, and the
 * main-looper handler is exposed through getHandler so that callers can post this object; pause
 * removes any such post.
 */
package com.yandex.zenkit.feed.anim;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sysabex.bip.R;

import zen.AnimationBase;
import zen.AnimatorFactory;
import zen.CardContent;
import zen.CardOpenListener;

public class CardOpenAnim extends AnimationBase implements Runnable {

    public final CardContent card;
    public final CardOpenAnimator animator;
    public final Activity activity;
    public final CardOpenAnimCallback callback;
    /**
     * 0 is idle and start sets 1; pause acts only on 1, hide and resume only on 2.
     */
    public int state = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public CardOpenAnim(CardContent card, AnimatorFactory animFactory, Activity activity,
                 CardOpenAnimCallback callback)
    {
        this.card = card;
        this.activity = activity;
        this.callback = callback;

        animator = animFactory.getOpenAnimator();
    }

    public CardOpenAnim(unnamed.AdsResponse item, com.yandex.zenkit.feed.views.CardViewWithAnimator cardView,
                 android.widget.FrameLayout feedLayout, CardOpenAnim$Callback callback)
    {
        this.card = item.content;
        this.activity = unnamed.ViewUtils.getActivity(feedLayout);
        this.callback = callback;

        animator = cardView.getOpenAnimator();
    }

    public static Handler getHandler(CardOpenAnim anim) {
        return anim.handler;
    }

    @Override
    public void pause() {
        // Drops a posted run, so resume cannot fire after the pause.
        handler.removeCallbacks(this);
        if (state == 1) {

            callback.finished(this);
            state = 0;
        }
    }

    @Override
    public void hide() {
        if (state == 2) {
            callback.finished(this);
            state = 0;
            // Reports finished and goes idle, then stops the animator.
            animator.cancel();
        }
    }

    @Override
    public void resume() {
        if (state == 2) {
            // Sets the activity's next transition before the card animation closes.
            activity.overridePendingTransition(R.anim.none, R.anim.webview_to_card);
            animator.close();
            callback.finished(this);
            state = 0;
        }
    }

    public void start() {
        // Repeated starts are ignored until the state is back at 0.
        if (state != 0) {
            return;
        }
        state = 1;

        animator.setListener(new CardOpenListener(this));
        animator.open();
    }


    @Override
    public void run() {
        resume();
    }
}
