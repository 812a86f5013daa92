/*
 * Animates a feed card stretching to fill the screen as it opens and shrinking back as it closes,
 * with a preview layout and a bottom feedback bar added over the feed. open looks up the feed
 * container and the card's child views once, inflates the preview and the bar, and leaves the
 * remaining setup to a pre-draw listener on the preview. captureCardParams records the card's
 * in-feed state and its full-screen state, and createAnimators builds a 300 ms open set and a 180
 * ms close set between them. close and cancel act on those two sets, so both must exist before
 * either is called. restoreCardState puts the card, the feed scroll and the headers back to the
 * captured in-feed state and removes the added views. When no feed container is found, open and
 * close skip animation and go straight to the listener.
 */
package com.yandex.zenkit.feed.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.views.FixedAspectRatioFrameLayout;

import ui.TitleAndBodyView;

import zen.AnimationTarget;
import zen.CardState;
import zen.DeviceUtils;
import zen.DisplayUtils;
import zen.ItemReaction;
import zen.ScreenHeaderView;
import zen.ViewUtils;
import zen.OpenPreDrawListener;
import zen.OpenEndListener;
import zen.CloseEndListener;
import zen.OpenUpdateListener;

public class StretchCardOpenAnimator extends CardOpenAnimator {
    /**
     * Container of the feed list, and the flag for the whole animator: while null, open, close and
     * cancel take their no-animation paths, and once set, the view lookups in open are not
     * repeated.
     */
    public ViewGroup feedParent;
    public View previewView;
    public CardView cardView;
    private View tabFrame;
    private View screenHeader;
    public ImageView photo;
    public View cardBackground;
    public TitleAndBodyView titleAndBody;
    public FixedAspectRatioFrameLayout fixedLayout;
    public View newPostsButton;
    public View bottomBar;
    /**
     * Filled by captureCardParams; the open set runs from originalState to expandedState and the
     * close set runs back.
     */
    public CardState originalState;
    public CardState expandedState;
    /**
     * The card's own layout params, which restoreCardState sets back to the original width and
     * height.
     */
    public ViewGroup.LayoutParams layoutParams;

    @Override
    public void open() {
        // The lookups run only on the first open; later opens reuse the cached views because
        // feedParent stays set.
        boolean validAnimationState = feedParent != null;
        if (!validAnimationState) {
            View listView = ViewUtils.findAncestorById(target, R.id.feed_list_view);
            // The list's parent is used so the preview and the bar can be added next to the list;
            // with no feed_list_view ancestor it stays null.
            feedParent = listView == null ? null : (ViewGroup) listView.getParent();
            validAnimationState = feedParent != null;
            if (validAnimationState) {
                tabFrame = ViewUtils.findInRootById(target, R.id.zen_tab_frame);
                screenHeader = ViewUtils.findChildById(ViewUtils.findAncestorOfType(target, ScreenHeaderView.class), R.id.screen_header);
                newPostsButton = feedParent.findViewById(R.id.feed_new_posts_button);
                photo = (ImageView) target.findViewById(R.id.card_photo);
                cardBackground = target.findViewById(R.id.card_background);
                titleAndBody = (TitleAndBodyView) target.findViewById(R.id.card_title_and_body);
                fixedLayout = (FixedAspectRatioFrameLayout) target.findViewById(R.id.zen_fixed_layout);
                layoutParams = target.getLayoutParams();
            }
        }

        // Without a container, the item still opens, but with the start animation switched off.
        if (!validAnimationState) {
            openWithoutStartAnimation();
            return;
        }

        // Inflated with attachToRoot false so the parent supplies layout params, then added
        // explicitly; the bar below is handled the same way.
        previewView = LayoutInflater.from(feedParent.getContext())
                .inflate(R.layout.activity_item_browser_preview_layout, feedParent, false);
        cardView = (CardView) previewView.findViewById(R.id.zen_card_content);
        feedParent.addView(previewView);

        bottomBar = LayoutInflater.from(feedParent.getContext())
                .inflate(R.layout.activity_item_browser_bottom_bar, feedParent, false);
        // The bar starts pushed down by the footer height, away from its laid-out place, until the
        // open set brings it back to 0.
        bottomBar.setTranslationY(previewView.getResources().getDimensionPixelSize(R.dimen.zen_browser_footer_height));
        feedParent.addView(bottomBar);

        ((Checkable) bottomBar.findViewById(R.id.card_feedback_more)).setChecked(target.getItem().reaction == ItemReaction.Like);
        ((Checkable) bottomBar.findViewById(R.id.card_feedback_less)).setChecked(target.getItem().reaction == ItemReaction.Dislike);

        // When DeviceUtils.isBottomBarVisible is false the bar is hidden; its translation is still
        // animated but nothing is shown.
        if (!DeviceUtils.isBottomBarVisible()) {
            bottomBar.setVisibility(View.GONE);
        }

        // The rest of the setup waits for the pre-draw pass, when the preview has been laid out;
        // captureCardParams reads cardView, which exists only from this point.
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new OpenPreDrawListener(this);
        previewView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public void close() {
        // With no container, close reports to the listener at once; otherwise the open set is
        // cancelled in case it is still running, and the close set plays from the expanded state.
        boolean validAnimationState = feedParent != null;
        if (!validAnimationState) {
            finishWithoutAnimation();
        } else {
            openSet.cancel();
            closeSet.start();
        }
    }

    @Override
    public void cancel() {
        // Stops both sets and snaps the card back to its in-feed state without animating; does
        // nothing if open never found a container.
        boolean validAnimationState = feedParent != null;
        if (validAnimationState) {
            openSet.cancel();
            closeSet.cancel();
            restoreCardState();
        }
    }

    public StretchCardOpenAnimator(AnimationTarget target) {
        super(target);
    }

    /**
     * Builds one direction of the transition; createAnimators calls it twice with the states
     * swapped. bindDuration is 66% of duration, giving 198 ms for the 300 ms open and 118 ms for
     * the 180 ms close after truncation, and the size animator ends 20 ms early, at 280 or 160 ms.
     */
    private AnimatorSet createTransitionAnimator(CardState start, CardState end, long duration, Animator.AnimatorListener listener) {
        long bindDuration = (long)(duration * 0.66);
        ValueAnimator valueAnimator = new ValueAnimator();
        // Three int values are stored under named keys so the update listener can read them back
        // on each frame; on open the scroll runs from 0 to the card's top on screen.
        valueAnimator.setValues(
                PropertyValuesHolder.ofInt("SCROLL_DY", start.scrollY, end.scrollY),
                PropertyValuesHolder.ofInt("CARD_HEIGHT", start.height, end.height),
                PropertyValuesHolder.ofInt("CARD_WIDTH", start.width, end.width));
        valueAnimator.addUpdateListener(new OpenUpdateListener(this));
        valueAnimator.setDuration(duration - 20L);

        Animator color;
        // Colours go through ArgbEvaluator, so each channel blends on its own instead of the
        // packed int being interpolated. The card_background view is animated when present,
        // otherwise the card itself.
        if (cardBackground != null) {
            color = ObjectAnimator.ofObject(cardBackground, "backgroundColor", new ArgbEvaluator(), start.backgroundColor, end.backgroundColor);
        } else {
            color = ObjectAnimator.ofObject(target, "cardBackgroundColor", new ArgbEvaluator(), start.backgroundColor, end.backgroundColor);
        }
        color.setDuration(duration);

        AnimatorSet bindSet = new AnimatorSet();
        if (photo != null) {
            // Only an end value is given, so the fade starts from whatever alpha the photo has
            // when the set starts.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(photo, "alpha", end.alpha);
            alpha.setDuration(bindDuration);
            bindSet.playTogether(alpha);
        }

        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleAndBody, "alpha", end.alpha);
        titleAlpha.setDuration(bindDuration);

        // The bar slides into view when the card expands and back down by the footer height when it
        // collapses.
        ObjectAnimator feedbackAppearance = ObjectAnimator.ofFloat(bottomBar, "TranslationY",
                (1 - end.translationY) * bottomBar.getResources().getDimensionPixelSize(R.dimen.zen_browser_footer_height));
        feedbackAppearance.setDuration(duration);

        AnimatorSet headerAnimator = new AnimatorSet();

        // On open, translationY goes from 0 to 1, so the tab frame moves down by its own height
        // while the screen header moves up by its height, both within the first two thirds of the
        // duration.
        if (tabFrame != null) {
            ObjectAnimator pagerHeaderOffset = ObjectAnimator.ofFloat(
                    tabFrame, "TranslationY", start.translationY * tabFrame.getHeight(), end.translationY * tabFrame.getHeight());
            pagerHeaderOffset.setDuration(bindDuration);
            headerAnimator.playTogether(pagerHeaderOffset);
        }

        if (screenHeader != null) {
            ObjectAnimator headerOffset = ObjectAnimator.ofFloat(
                    screenHeader, View.TRANSLATION_Y, -start.translationY * screenHeader.getHeight(), -end.translationY * screenHeader.getHeight());
            headerOffset.setDuration(bindDuration);
            headerAnimator.playTogether(headerOffset);
        }

        // The interpolator set on the outer set applies to all its children. The listener sees the
        // end of the whole set, which is the longest child at the full duration.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(valueAnimator, color, bindSet, titleAlpha, feedbackAppearance, headerAnimator);
        set.addListener(listener);
        return set;
    }

    /**
     * Nests a bundle with WITH_START_ANIMATION set to false under TRANSLATED_VIEW_PARAMS and
     * passes it to onOpen; without a listener nothing happens.
     */
    public final void openWithoutStartAnimation() {
        if (listener != null) {
            Bundle activityOptionsBundle = new Bundle();
            activityOptionsBundle.putBoolean("WITH_START_ANIMATION", false);

            Bundle tvpBundle = new Bundle();
            tvpBundle.putBundle("TRANSLATED_VIEW_PARAMS", activityOptionsBundle);

            listener.onOpen(tvpBundle);
        }
    }

    public final void finishWithoutAnimation() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Must run after open has inflated the preview, because the expanded colour is read from its
     * cardView.
     */
    public final void captureCardParams() {
        Point screenSize = DisplayUtils.getScreenSize(DisplayUtils.getActivity(target.getContext()));

        Rect r = new Rect();
        target.getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;

        int[] location = new int[2];
        target.getLocationOnScreen(location);

        originalState = new CardState((byte) 0);
        originalState.scrollY = 0;
        originalState.width = target.getWidth();
        originalState.height = target.getHeight();
        // A plain colour background on card_background is read directly; any other drawable, or a
        // missing view, falls back to the card's own background colour.
        if (cardBackground != null && cardBackground.getBackground() instanceof ColorDrawable) {
            originalState.backgroundColor = ((ColorDrawable) cardBackground.getBackground()).getColor();
        } else {
            originalState.backgroundColor = target.getCardBackgroundColor().getDefaultColor();
        }
        originalState.alpha = 1f;
        originalState.translationY = 0;

        expandedState = new CardState((byte) 0);
        // The scroll target is the card's top on screen; for example, a card drawn at y 640
        // scrolls from 0 to 640.
        expandedState.scrollY = location[1];
        expandedState.width = screenSize.x;
        expandedState.height = screenSize.y;
        expandedState.backgroundColor = cardView.getCardBackgroundColor().getDefaultColor();
        expandedState.alpha = 0f;
        // translationY is a factor from 0 to 1 that createTransitionAnimator multiplies by view
        // heights, not a pixel value.
        expandedState.translationY = 1;
    }

    /**
     * Both sets are built once from the captured states; close and cancel call start or cancel on
     * them, so this must run before either.
     */
    public final void createAnimators() {
        openSet = createTransitionAnimator(originalState, expandedState, 300, new OpenEndListener(this));
        closeSet = createTransitionAnimator(expandedState, originalState, 180, new CloseEndListener(this));
    }

    /**
     * Snaps everything back to originalState and detaches the preview and the bar;
     * captureCardParams must have run first.
     */
    public final void restoreCardState() {
        if (newPostsButton != null) {
            newPostsButton.setVisibility(View.VISIBLE);
        }
        target.setVisibility(View.VISIBLE);
        feedParent.removeView(previewView);
        feedParent.removeView(bottomBar);
        feedParent.setScrollY(originalState.scrollY);
        // The saved size written into the layout params takes effect only after requestLayout.
        layoutParams.width = originalState.width;
        layoutParams.height = originalState.height;
        target.requestLayout();
        if (cardBackground != null) {
            cardBackground.setBackgroundColor(originalState.backgroundColor);
        } else {
            target.setCardBackgroundColor(originalState.backgroundColor);
        }
        if (photo != null) {
            photo.setAlpha(originalState.alpha);
        }
        if (fixedLayout != null) {
            fixedLayout.setEnabled(true);
        }
        titleAndBody.setAlpha(originalState.alpha);
        titleAndBody.setBlockUpdates(false);

        // The tab frame and the header go back to their untranslated positions.
        ViewUtils.setTranslationY(tabFrame, 0);
        ViewUtils.setTranslationY(screenHeader, 0);
    }

}
