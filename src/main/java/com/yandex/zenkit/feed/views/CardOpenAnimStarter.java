/*
 * Starts the open animation for a tapped card when possible, and otherwise opens the item at once.
 * An animation needs a CardViewWithAnimator that is not already animating, an activity behind that
 * card, and a FrameLayout with id zen_feed in that activity. The returned CardOpenAnim is null
 * whenever no animation was started.
 */
package com.yandex.zenkit.feed.views;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.zenkit.R;
import com.yandex.zenkit.feed.anim.CardOpenAnim;
import com.yandex.zenkit.feed.anim.CardOpenAnim$Callback;
import com.yandex.zenkit.feed.anim.CardOpenAnimator;

import unnamed.AdsResponse;
import unnamed.ViewUtils;

public class CardOpenAnimStarter {
    public static CardOpenAnim startAnimation(AdsResponse adsResponse, View view, CardOpenAnim$Callback callback) {
        // With no callback, nothing is animated or opened.
        if (callback == null) {
            return null;
        }
        if (view instanceof CardViewWithAnimator) {
            CardViewWithAnimator cardViewWithAnimator = (CardViewWithAnimator) view;
            CardOpenAnimator openAnimator = cardViewWithAnimator.getOpenAnimator();
            // A second tap while the animator runs returns without calling the callback, so the
            // item is not opened twice.
            if (openAnimator != null && openAnimator.isRunning()) {
                return null;
            }
            Activity activity = ViewUtils.getActivity(cardViewWithAnimator);
            if (activity != null) {
                FrameLayout feedLayout = (FrameLayout) activity.findViewById(R.id.zen_feed);
                if (feedLayout != null) {
                    CardOpenAnim cardOpenAnim = new CardOpenAnim(adsResponse, cardViewWithAnimator, feedLayout, callback);
                    cardOpenAnim.start();
                    return cardOpenAnim;
                }
            }
        }
        // Fallback for any other view type or for a missing activity or feed layout: the item
        // opens immediately, with null as the second argument.
        callback.openItem(adsResponse, null);
        return null;
    }
}
