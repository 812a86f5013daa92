/*
 * Shows the card that appears after the user asks for less of an item. It offers like and dislike
 * icons, a block button, a cancel-less button and a complain link. The constructor reads the style
 * flags and the icon id table once. initViews finds the views and routes all their clicks to
 * onClick, and bind fills the texts and colours. onAppear and onRebind recompute the like and
 * dislike state from content.reaction. Most clicks start a 100 ms alpha or scale animation whose
 * listener object carries out the next step; reset and onPanelChanged cancel these and restore
 * alpha 1.0 on the root and 0.6 on the block button.
 */
package com.yandex.zenkit.feed.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;

import res.Injection;

import zen.BaseCardView;
import zen.BlockAnimationListener;
import zen.CancelLessListener;
import zen.CardColors;
import zen.CardContent;
import zen.CardContext;
import zen.CardTransition;
import zen.DisplayUtils;
import zen.FeedbackIcons;
import zen.IceboardHost;
import zen.ItemReaction;
import zen.LessAnimationListener;
import zen.MoreAnimationListener;
import zen.MoreFeedbackListener;
import zen.ViewUtils;

public class FeedbackLessCardView extends BaseCardView implements View.OnClickListener {

    public ViewGroup rootLayout;

    public TextView blockButton;

    private TextView cancelLessText;

    private TextView cancelLessButton;

    public ImageView moreButton;

    public ImageView lessButton;

    private TextView complainView;

    private TextView domainView;

    private View cardBackground;

    private View cancelSeparator1;

    private View cancelSeparator2;

    /**
     * Icon state: refreshState sets it from content.reaction, and a click sets it straight away,
     * before its animation listener runs.
     */
    private boolean isLiked;
    private boolean isDisliked;

    private final boolean showBlockTitle;
    private final boolean simpleAnimation;
    private final int defaultBackgroundColor;
    private final int defaultTextColor;
    private final boolean useCardColors;
    private final boolean showIcons;

    /**
     * Indexed by updateIcon with a two-bit value, so the table needs at least four entries.
     */
    private final int[] iconIds;

    private final AnimatorListenerAdapter moreAnimationListener = new MoreAnimationListener(this);

    public final AnimatorListenerAdapter lessAnimationListener = new LessAnimationListener(this);

    public final AnimatorListenerAdapter blockAnimationListener = new BlockAnimationListener(this);

    private final AnimatorListenerAdapter moreFeedbackListener = new MoreFeedbackListener(this);

    private final AnimatorListenerAdapter cancelLessListener = new CancelLessListener(this);

    public FeedbackLessCardView(Context context) {
        this(context, null);
    }

    public FeedbackLessCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackLessCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray styleAttrs = context.obtainStyledAttributes(
                attrs, Injection.Styleable.feedbackLess, defStyleAttr, 0);

        // The block title is shown unless the style turns it off.
        showBlockTitle = styleAttrs.getBoolean(Injection.Styleable.feedbackLess_showTitle, true);

        styleAttrs.recycle();

        // When set, onAppear skips its entrance fades.
        simpleAnimation = DisplayUtils.readBoolAttr(context, R.attr.zen_simple_feedback_animation);
        defaultBackgroundColor = ContextCompat.getColor(context, R.color.zen_card_text_bcg);
        defaultTextColor = ContextCompat.getColor(context, R.color.zen_card_content_text);

        styleAttrs = context.obtainStyledAttributes(
                attrs, Injection.Styleable.cardStyle, defStyleAttr, 0);

        useCardColors = styleAttrs.getBoolean(Injection.Styleable.cardStyle_useCardColors, false);

        styleAttrs.recycle();

        styleAttrs = context.obtainStyledAttributes(
                attrs, Injection.Styleable.iconsStyle, defStyleAttr, 0);

        showIcons = styleAttrs.getBoolean(Injection.Styleable.feedbackLess_showIcons, false);

        // Read before recycle, since it reads from the typed array.
        iconIds = FeedbackIcons.readIconIds(styleAttrs);

        styleAttrs.recycle();
    }

    @Override
    public final void onAppear() {
        refreshState();

        // Coming from the block card, only the block button fades in, to its resting alpha of 0.6;
        // coming from the front card, the whole root fades in to 1.0.
        if (content.transition == CardTransition.BlockToLess && !simpleAnimation) {
            View view = blockButton;

            view.setAlpha(0.0f);
            // setListener(null) clears any listener left on this view's property animator by an
            // earlier click, so it does not fire again at the end of this fade.
            view.animate()
                    .alpha(0.6f)
                    .setDuration(100)
                    .setListener(null)
                    .start();
        } else if (content.transition == CardTransition.FrontToLess && !simpleAnimation) {
            View view = rootLayout;

            view.setAlpha(0.0f);
            view.animate()
                    .alpha(1.0f)
                    .setDuration(100)
                    .setListener(null)
                    .start();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == moreButton) {
            if (moreButton != null) {
                // Tapping like toggles it: if the reaction is already Like, isLiked becomes false,
                // otherwise true, and dislike is always cleared.
                isLiked = content.reaction != ItemReaction.Like;
                isDisliked = false;
                applyFeedbackState();
                scaleIn(moreButton, moreFeedbackListener);
            }

            // The host is told with true after every tap on the like button.
            final IceboardHost instance = IceboardHost.getInstance();
            instance.notifyLessChanged(true);

        } else if (view == cancelLessButton) {
            // The root fades from 1 to 0, and blockAnimationListener takes over when the fade
            // ends.
            fadeOut(rootLayout, blockAnimationListener);
        } else if (view == lessButton) {
            if (lessButton != null) {
                isLiked = false;
                // Dislike toggles too: it turns off if the reaction is Dislike or Less, otherwise
                // it turns on; like is always cleared.
                isDisliked = content.reaction != ItemReaction.Dislike && content.reaction != ItemReaction.Less;
                applyFeedbackState();
                scaleIn(lessButton, moreAnimationListener);
            }
        } else if (view == blockButton) {
            View blockView = blockButton;

            // The block button fades from its resting 0.6 to 0, and cancelLessListener runs the
            // next step.
            blockView.setAlpha(0.6f);
            blockView.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setListener(cancelLessListener)
                    .start();
        } else if (view == complainView) {
            CardContext context  = cardContext;
            CardContent content = this.content;
            // The complain event is logged with the content's complain URL only when content is
            // bound.
            if (content != null) {
                context.logEvent("feed-card-complain", "less_card", content.getData().complainInfo.url);
            }
        }
    }

    private void applyFeedbackState() {
        updateIcon(moreButton, isLiked);
        updateIcon(lessButton, isDisliked);

        // With showIcons, images from FeedbackIcons for the current like and dislike pair are
        // applied on top of the icon resources set above.
        if (showIcons) {
            ViewUtils.setImageValue(moreButton, FeedbackIcons.getLikeIcon(isLiked, isDisliked));
            ViewUtils.setImageValue(lessButton, FeedbackIcons.getDislikeIcon(isLiked, isDisliked));
        }
    }

    private void updateIcon(ImageView view, boolean notClicked) {
        // Bit 0 is set when the flag passed is true and bit 1 when the content is pinned; for
        // example, liked and pinned gives 1|2 = 3, while neither gives 0.
        int index = (notClicked ? 1 : 0) | ((content != null && content.isPinned) ? 1 << 1 : 0);

        ViewUtils.setIconRes(view, iconIds[index]);
    }

    private void resetAnimations() {
        // Running property animations are cancelled first; otherwise they would keep changing
        // alpha after it is restored.
        rootLayout.animate().cancel();
        rootLayout.setAlpha(1.0f);
        blockButton.animate().cancel();
        blockButton.setAlpha(0.6f);
    }

    /**
     * Fades from fully opaque to 0 over 100 ms, and the listener passed in handles what follows.
     */
    public static void fadeOut(View view, Animator.AnimatorListener listener) {
        view.setAlpha(1.0f);
        view.animate()
                .alpha(0.0f)
                .setDuration(100)
                .setListener(listener)
                .start();
    }

    private static void scaleIn(View view, Animator.AnimatorListener listener) {
        // The view starts at 120% size and shrinks back to 100% over 100 ms as tap feedback.
        view.setScaleX(1.2f);
        view.setScaleY(1.2f);
        view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(100)
                .setListener(listener).start();
    }

    private void refreshState() {
        if (content.reaction == ItemReaction.Like) {
            isLiked = true;
        } else {
            isLiked = false;
        }

        // Less counts as a dislike, so both reactions light the dislike icon.
        if (content.reaction == ItemReaction.Dislike || content.reaction == ItemReaction.Less) {
            isDisliked = true;
        } else {
            isDisliked = false;
        }

        applyFeedbackState();
    }

    @Override
    public final void reset() {
        // Clears the content tags that bind sets, then puts the alphas back to their resting
        // values.
        blockButton.setTag(null);
        setTag(null);
        resetAnimations();
    }

    @Override
    public final void initViews(CardContext cardContext) {
        rootLayout = (ViewGroup) findViewById(R.id.zen_card_root);

        blockButton = (TextView) findViewById(R.id.card_block_button);

        cancelLessText = (TextView) findViewById(R.id.card_cancel_less);
        cancelLessButton = (TextView) findViewById(R.id.card_cancel_less_but);

        complainView = (TextView) findViewById(R.id.card_complain);

        domainView = (TextView) findViewById(R.id.card_domain);

        cardBackground = findViewById(R.id.card_background);

        cancelSeparator1 = findViewById(R.id.card_cancel_separator_1);
        cancelSeparator2 = findViewById(R.id.card_cancel_separator_2);

        moreButton = (ImageView) findViewById(R.id.card_feedback_more);

        lessButton = (ImageView) findViewById(R.id.card_feedback_less);

        blockButton.setOnClickListener(this);
        ViewUtils.setOnClick(moreButton, this);
        ViewUtils.setOnClick(lessButton, this);

        ViewUtils.setOnClick(cancelLessButton, this);
        ViewUtils.setOnClick(complainView, this);
    }

    @Override
    public final void bind(CardContent data) {
        blockButton.setTag(data);
        setTag(data);

        ViewUtils.setText(cancelLessText, content.getData().cancelLessInfo.text);
        ViewUtils.setText(cancelLessButton, data.getData().cancelLessInfo.buttonText);

        if (blockButton != null) {
            if (showBlockTitle) {
                blockButton.setText(data.getData().blockButtonInfo.text);
            }
            // When showBlockTitle is false the button keeps its text from the layout; the button
            // is hidden whenever its text is empty.
            blockButton.setVisibility(TextUtils.isEmpty(blockButton.getText()) ? GONE : VISIBLE);
        }

        ViewUtils.setText(complainView, data.getData().complainInfo.text);
        ViewUtils.setText(domainView, data.getDomain());

        CardColors colors = useCardColors ? content.getData().colors : CardColors.DEFAULT;

        int backgroundColor;
        int textColor;

        if (colors == CardColors.DEFAULT) {
            backgroundColor = defaultBackgroundColor;
            textColor = defaultTextColor;
        } else {
            backgroundColor = colors.background;
            textColor = colors.textColor;
        }

        ViewUtils.setBackgroundColor(cardBackground, backgroundColor);

        // With card colours on, both icons also get the card's text colour through setImageValue.
        if (useCardColors) {
            ViewUtils.setImageValue(lessButton, colors.textColor);
            ViewUtils.setImageValue(moreButton, colors.textColor);
        }

        ViewUtils.setTextColor(cancelLessText, textColor);
        ViewUtils.setTextColor(cancelLessButton, textColor);
        ViewUtils.setTextColor(blockButton, textColor);
        ViewUtils.setTextColor(complainView, textColor);
        ViewUtils.setTextColor(domainView, textColor);

        // The separators take the text colour so they match the labels.
        ViewUtils.setBackgroundColor(cancelSeparator1, textColor);
        ViewUtils.setBackgroundColor(cancelSeparator2, textColor);
    }

    @Override
    public final void onPanelChanged(boolean visible) {
        // Any change in panel visibility cancels the running animations and restores the resting
        // alphas.
        resetAnimations();
    }

    @Override
    public final void onRebind() {
        // A rebind recomputes the icon state, since the content's reaction may have changed.
        refreshState();
    }
}
