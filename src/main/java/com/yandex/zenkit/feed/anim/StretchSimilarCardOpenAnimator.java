/*
 * Animates a card opening into a full-screen preview: the card stretches to the screen while its
 * title moves, scales and cross-fades into the preview's title, a feedback bar slides in and the
 * headers move away. Closing plays the same transition in reverse. open looks up the feed
 * container and the card views once, inflates the preview (copying the card's title into it) and
 * the bar, and leaves the rest to a pre-draw listener on the preview. prepareAnimation captures
 * the collapsed and expanded view parameters, createAnimators builds a 300 ms open set and a 200
 * ms close set from them, and close and cancel act on those sets. restoreCardState snaps the card,
 * the list scroll, the title and the headers back to their collapsed values and removes the added
 * views.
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
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.views.FixedAspectRatioFrameLayout;

import zen.AnimationTarget;
import zen.DeviceUtils;
import zen.DisplayUtils;
import zen.ItemReaction;
import zen.ScreenHeaderView;
import zen.ViewUtils;
import zen.SimilarPreDrawListener;
import zen.SimilarOpenEndListener;
import zen.SimilarCloseEndListener;
import zen.SimilarScrollUpdateListener;
import zen.SimilarSizeUpdateListener;

public class StretchSimilarCardOpenAnimator extends CardOpenAnimator {
    /**
     * Set by open from the feed list's parent. While null, open, close and cancel stay on their
     * no-animation paths; once set, the lookups are skipped.
     */
    private ViewGroup feedParent;
    /**
     * The feed list itself; restoreCardState resets its scroll, not the container's.
     */
    public View feedList;
    private View cardRoot;
    private ImageView cardPhoto;
    private View photoGradient;
    private View tabFrame;
    private View screenHeader;
    public FixedAspectRatioFrameLayout fixedLayout;
    private TextView previewTitle;
    public ViewGroup.LayoutParams layoutParams;

    /**
     * Filled by captureCardParams; the open set runs from collapsed to expanded and the close set
     * runs back.
     */
    public StretchSimilarCardOpenAnimator$ViewParams collapsedParams;
    private StretchSimilarCardOpenAnimator$ViewParams expandedParams;

    public View previewView;
    public CardView cardView;
    public TextView cardTitle;
    public View newPostsButton;
    public View bottomBar;

    @Override
    public void open() {
        boolean validAnimationState = feedParent != null;
        if (!validAnimationState) {
            View listView = ViewUtils.findAncestorById(target, R.id.feed_list_view);
            feedParent = listView == null ? null : (ViewGroup) listView.getParent();
            validAnimationState = feedParent != null;
            if (validAnimationState) {
                tabFrame = ViewUtils.findInRootById(target, R.id.zen_tab_frame);
                screenHeader = ViewUtils.findChildById(ViewUtils.findAncestorOfType(target, ScreenHeaderView.class), R.id.screen_header);
                feedList = feedParent.findViewById(R.id.feed_list_view);
                newPostsButton = feedParent.findViewById(R.id.feed_new_posts_button);
                cardRoot = target.findViewById(R.id.zen_card_root);
                cardPhoto = (ImageView)target.findViewById(R.id.card_photo);
                photoGradient = target.findViewById(R.id.card_photo_gradient);
                cardTitle = (TextView)target.findViewById(R.id.card_title);
                // The pivot at the top-left corner keeps the title's left and top edges fixed
                // while scaling, so it grows right and down, matching the X and translation
                // targets computed for it.
                cardTitle.setPivotX(0);
                cardTitle.setPivotY(0);
                fixedLayout = (FixedAspectRatioFrameLayout)target.findViewById(R.id.zen_fixed_layout);
                layoutParams = target.getLayoutParams();
            }
        }

        if (!validAnimationState) {
            openWithoutStartAnimation();
            return;
        }

        previewView = LayoutInflater.from(feedParent.getContext())
                .inflate(R.layout.activity_item_browser_preview_layout, feedParent, false);
        cardView = (CardView) previewView.findViewById(R.id.zen_card_content);
        previewTitle = (TextView) previewView.findViewById(R.id.card_title);
        // The preview title starts with the card's text and the card root's alpha;
        // captureCardParams reuses that alpha as the preview title's expanded alpha.
        previewTitle.setText(cardTitle.getText());
        previewTitle.setAlpha(cardRoot.getAlpha());
        feedParent.addView(previewView);

        bottomBar = LayoutInflater.from(feedParent.getContext()).inflate(R.layout.activity_item_browser_bottom_bar, feedParent, false);
        // The bar starts pushed down by the footer height, away from its laid-out place.
        bottomBar.setTranslationY(previewView.getResources().getDimensionPixelSize(R.dimen.zen_browser_footer_height));
        feedParent.addView(bottomBar);

        ((Checkable) bottomBar.findViewById(R.id.card_feedback_more)).setChecked(target.getItem().reaction == ItemReaction.Like);
        ((Checkable) bottomBar.findViewById(R.id.card_feedback_less)).setChecked(target.getItem().reaction == ItemReaction.Dislike);
        // The like block is hidden in this bar, while the more and less toggles still reflect the
        // item's reaction.
        bottomBar.findViewById(R.id.like_block).setVisibility(View.GONE);

        if (!DeviceUtils.isBottomBarVisible()) {
            bottomBar.setVisibility(View.GONE);
        }

        // The pre-draw listener does the rest once the preview has been laid out;
        // captureCardParams reads the preview title's size and position, which are known only
        // after layout.
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new SimilarPreDrawListener(this);
        previewView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    @Override
    public void close() {
        // With no container, close reports to the listener at once; otherwise a running open is
        // cancelled and the close set plays from the expanded values.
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
        // Stops both sets and snaps back to the collapsed state without animating; does nothing if
        // open never found a container.
        boolean validAnimationState = feedParent != null;
        if (validAnimationState) {
            openSet.cancel();
            closeSet.cancel();
            restoreCardState();
        }
    }

    public StretchSimilarCardOpenAnimator(AnimationTarget target) {
        super(target);
        // The cast throws ClassCastException for a target that is not a View.
        targetView = (View) target;
    }

    /** The card as a view (an AnimationTarget card is a CardView or a frame). */
    protected final View targetView;

    /** The two states the open runs between (and the close back), as prepareAnimation leaves them. */
    protected StretchSimilarCardOpenAnimator$ViewParams startState;
    protected StretchSimilarCardOpenAnimator$ViewParams endState;

    /** A card that is a CardView (it is an AnimationTarget, as every card this animator opens). */
    public StretchSimilarCardOpenAnimator(CardView cardView) {
        // The cast throws ClassCastException for a CardView that does not implement
        // AnimationTarget.
        this((AnimationTarget) cardView);
    }

    /** Takes the card's two states (collapsed, expanded); a subclass may change them after this. */
    protected void prepareAnimation() {
        // startState and endState point at the same objects as collapsedParams and expandedParams,
        // which createAnimators uses. A subclass that edits their fields changes the animation,
        // but assigning new objects to them does not.
        captureCardParams();
        startState = collapsedParams;
        endState = expandedParams;
    }

    /** prepareAnimation, for the open's pre-draw listener. */
    public final void prepareStates() {
        prepareAnimation();
    }

    private AnimatorSet createTransitionAnimator(StretchSimilarCardOpenAnimator$ViewParams start, StretchSimilarCardOpenAnimator$ViewParams end, long duration, Animator.AnimatorListener listener) {
        // bindDuration is 66% of duration: 198 ms for the 300 ms open and 132 ms for the 200 ms
        // close.
        long bindDuration = (long)(duration * 0.66);

// Card scroll, height and width changes
        ValueAnimator valueAnimator = new ValueAnimator();
        // Scroll runs for the full duration, while size ends 20 ms earlier (280 ms on open, 180 ms
        // on close). Each has its own update listener that reads the named keys.
        valueAnimator.setValues(
                PropertyValuesHolder.ofInt("SCROLL_DY", start.scrollY, end.scrollY));
        valueAnimator.addUpdateListener(new SimilarScrollUpdateListener(this));
        valueAnimator.setDuration(duration);

        ValueAnimator sizeAnimator = new ValueAnimator();
        sizeAnimator.setValues(
                PropertyValuesHolder.ofInt("CARD_HEIGHT", start.height, end.height),
                PropertyValuesHolder.ofInt("CARD_WIDTH", start.width, end.width));
        sizeAnimator.addUpdateListener(new SimilarSizeUpdateListener(this));
        sizeAnimator.setDuration(duration - 20L);

        AnimatorSet scaleAnimator = new AnimatorSet();
        // Both take only end values, so they animate from the card's current values.
        // captureCardParams sets cardScaleX to 1 in both states and leaves offsetX at its default
        // 0, so by default these only bring the card to scale 1 with no horizontal offset.
        scaleAnimator.playTogether(
                ObjectAnimator.ofFloat((View) target, View.SCALE_X, end.cardScaleX),
                ObjectAnimator.ofFloat((View) target, View.TRANSLATION_X, end.offsetX)
        );
        scaleAnimator.setDuration(duration);

        // Blended with ArgbEvaluator, from the card's in-feed colour to the preview card's colour
        // on open.
        Animator cardColor = ObjectAnimator.ofObject(target, AnimationTarget.CARD_BACKGROUND_COLOR, new ArgbEvaluator(), start.backgroundColor, end.backgroundColor).setDuration(duration);
       // Fades the photo gradient along with the card content: to 0 on open and to 1 on close,
       // within the first two thirds of the duration.
       ObjectAnimator titleAlphaAnimator = ObjectAnimator.ofFloat(photoGradient, View.ALPHA, end.alpha).setDuration(bindDuration);

        // Move the card title towards the preview title while cross-fading them
        AnimatorSet animatorSet = new AnimatorSet();
        // On open, the card title moves from where it is to the preview title's position, scales
        // up and fades out, while the preview title moves from the card title's on-screen position
        // to its own and fades in. On close the roles swap.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cardTitle, View.X, end.viewX),
                ObjectAnimator.ofFloat(cardTitle, View.TRANSLATION_Y, end.translationY),
                ObjectAnimator.ofFloat(cardTitle, View.ALPHA, end.alpha),
                ObjectAnimator.ofFloat(cardTitle, View.SCALE_X, end.scaleX),
                ObjectAnimator.ofFloat(cardTitle, View.SCALE_Y, end.scaleY),

                ObjectAnimator.ofFloat(previewTitle, View.X, start.titleX, end.titleX),
                ObjectAnimator.ofFloat(previewTitle, View.Y, start.titleY, end.titleY),
                ObjectAnimator.ofFloat(previewTitle, View.ALPHA, start.titleAlpha, end.titleAlpha)
        );
        animatorSet.setDuration(duration);

        AnimatorSet bindSet = new AnimatorSet();
        if (cardPhoto != null) {
            bindSet.playTogether(
                    ObjectAnimator.ofFloat(cardPhoto, View.ALPHA, end.alpha)
            );
        }
        bindSet.setDuration(bindDuration);

        // The bar's target is 0 in both directions, starting from its current offset.
        ObjectAnimator feedbackAppearance = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, 0f).setDuration(duration);

        AnimatorSet headerAnimator = new AnimatorSet();

        // headerOffset is 0 or 1; on open the tab frame moves down by its height and the screen
        // header moves up by its height.
        if (tabFrame != null) {
            ObjectAnimator pagerHeaderOffset = ObjectAnimator.ofFloat(
                    tabFrame, View.TRANSLATION_Y, start.headerOffset * tabFrame.getHeight(), end.headerOffset * tabFrame.getHeight())
                    .setDuration(bindDuration);
            headerAnimator.playTogether(pagerHeaderOffset);
        }

        if (screenHeader != null) {
            ObjectAnimator headerOffset = ObjectAnimator.ofFloat(
                    screenHeader, View.TRANSLATION_Y, -start.headerOffset * screenHeader.getHeight(), -end.headerOffset * screenHeader.getHeight())
                    .setDuration(bindDuration);
            headerAnimator.playTogether(headerOffset);
        }

        // The outer interpolator applies to every child, and the listener fires when the whole set
        // ends.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(valueAnimator, sizeAnimator, scaleAnimator, cardColor, animatorSet, bindSet, titleAlphaAnimator, feedbackAppearance, headerAnimator);
        set.addListener(listener);
        return set;
    }

    /**
     * Needs the preview's cardView and previewTitle from open to be laid out, and cardTitle to
     * have been found.
     */
    public final void captureCardParams() {
        Point screenSize = DisplayUtils.getScreenSize(DisplayUtils.getActivity(target.getContext()));

        Rect r = new Rect();
        target.getWindowVisibleDisplayFrame(r);
        // The top of the visible frame is used as the status bar height, so title positions are
        // measured from just below it.
        int statusBarHeight = r.top;

        collapsedParams = new StretchSimilarCardOpenAnimator$ViewParams();
        collapsedParams.scrollY = 0;
        collapsedParams.width = target.getWidth();
        collapsedParams.height = target.getHeight();
        collapsedParams.cardScaleX = 1f;
        collapsedParams.backgroundColor = target.getCardBackgroundColor().getDefaultColor();
        collapsedParams.viewX = cardTitle.getX();
        int[] location = new int[2];
        cardTitle.getLocationOnScreen(location);
        // For example, a title drawn at screen position (48, 700) with a 24 px status bar starts
        // the preview title at (48, 676).
        collapsedParams.titleX = location[0];
        collapsedParams.titleY = location[1] - statusBarHeight;
        collapsedParams.translationY = 0;
        collapsedParams.scaleX = 1f;
        collapsedParams.scaleY = 1f;
        collapsedParams.alpha = 1f;
        collapsedParams.titleAlpha = 0f;
        collapsedParams.headerOffset = 0;

        expandedParams = new StretchSimilarCardOpenAnimator$ViewParams();
        location = new int[2];
        target.getLocationOnScreen(location);
        // The scroll target is the card's top on screen.
        expandedParams.scrollY = location[1];
        expandedParams.width = screenSize.x;
        expandedParams.height = screenSize.y;
        expandedParams.cardScaleX = 1f;
        expandedParams.backgroundColor = cardView.getCardBackgroundColor().getDefaultColor();
        // Both titles head for the preview title's X within its parent: viewX moves the card title
        // and titleX moves the preview title.
        expandedParams.viewX = previewTitle.getX();
        expandedParams.titleX = expandedParams.viewX;
        // Puts the preview title at its laid-out position in its parent.
        expandedParams.titleY = previewTitle.getY();
        // Moves the card title up past the top edge: with a 24 px status bar, a 60 px title and a
        // 1920 px screen, translationY is 24 - 60 - 1920 = -1956.
        expandedParams.translationY = statusBarHeight - cardTitle.getHeight() - screenSize.y;
        // The scale matches the title widths: a 600 px card title and a 900 px preview title give
        // 1.5 on both axes. The float cast avoids integer division.
        expandedParams.scaleX = previewTitle.getWidth() / (float)cardTitle.getWidth();
        expandedParams.scaleY = expandedParams.scaleX;
        expandedParams.alpha = 0f;
        // The preview title fades in to the card root's alpha, the same value open gave it.
        expandedParams.titleAlpha = cardRoot.getAlpha();
        expandedParams.headerOffset = 1;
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
     * Both sets are built once from the captured parameters, and close and cancel need both.
     */
    public final void createAnimators() {
        openSet = createTransitionAnimator(collapsedParams, expandedParams, 300, new SimilarOpenEndListener(this));
        closeSet = createTransitionAnimator(expandedParams, collapsedParams, 200, new SimilarCloseEndListener(this));
    }

    /**
     * Snaps back to collapsedParams without animating; captureCardParams must have run first.
     */
    public final void restoreCardState() {
        if (newPostsButton != null) {
            newPostsButton.setVisibility(View.VISIBLE);
        }
        target.setVisibility(View.VISIBLE);
        feedParent.removeView(previewView);
        feedParent.removeView(bottomBar);
        // The scroll is reset on the feed list only when the list was found.
        if (feedList != null) {
            feedList.setScrollY(collapsedParams.scrollY);
        }
        layoutParams.width = collapsedParams.width;
        layoutParams.height = collapsedParams.height;
        target.requestLayout();
        // The card's scale returns to 1 and its horizontal offset to 0.
        target.setScaleX(collapsedParams.cardScaleX);
        target.setTranslationX(0);

        if (cardPhoto != null) {
            cardPhoto.setAlpha(collapsedParams.alpha);
        }
        if (photoGradient != null) {
            photoGradient.setAlpha(collapsedParams.alpha);
        }
        if (fixedLayout != null) {
            fixedLayout.setEnabled(true);
        }
        // The title's position, scale and alpha return to their collapsed values; the pivot set in
        // open stays as it is.
        cardTitle.setX(collapsedParams.viewX);
        cardTitle.setTranslationY(collapsedParams.translationY);
        cardTitle.setAlpha(collapsedParams.alpha);
        cardTitle.setScaleX(collapsedParams.scaleX);
        cardTitle.setScaleY(collapsedParams.scaleY);

        ViewUtils.setTranslationY(tabFrame, 0);
        ViewUtils.setTranslationY(screenHeader, 0);
    }

}
