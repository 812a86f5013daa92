/*
 * Shows a feed card that wraps a content card and, unless a theme attribute turns it off, adds a
 * promo on top: a title, some text, a colored button with an optional icon, and two stacked image
 * layers. Lifecycle calls such as initViews, bind, show, hide and unbind go first to the content
 * card found among the children, and then the promo part is updated. bind counts how many layer
 * images the item needs and how many are already loaded, and startFadeIn and startPulseAnimation
 * only act once those counts match. initViews must run before bind or unbind, because both use the
 * image loader it stores. unbind undoes what bind set up so the view can be bound again.
 */
package com.yandex.zenkit.feed.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;

import zen.AnimationTarget;
import zen.BaseCardView;
import zen.BitmapLoadCallback;
import zen.BottomLayerLoadListener;
import zen.ButtonClickListener2;
import zen.CardButtonStyle;
import zen.CardContent;
import zen.CardContext;
import zen.CardLifecycle;
import zen.DisplayUtils;
import zen.IconLoadListener;
import zen.ImageHolder;
import unnamed.ImageLoader;
import zen.NarrativeImagesData;
import zen.NarrativePromoData;
import zen.PromoFadeInListener;
import zen.PulseAnimatorListener;
import zen.TopLayerLoadListener;

public class NarrativeCardView extends BaseCardView implements CardLifecycle {

    /**
     * Set from the card context in initViews, and only when the promo is enabled; otherwise it
     * stays null.
     */
    public Context context;
    private PaintDrawable buttonBackground;
    private TextView titleView;
    private TextView textView;
    private View buttonView;
    private TextView buttonTextView;
    public ImageView iconView;
    private ImageHolder iconHolder;
    public ImageView bottomLayerView;
    private ImageHolder bottomLayerHolder;
    public ImageView topLayerView;
    private ImageHolder topLayerHolder;
    private int titleMarginTop;
    /**
     * Read once from a theme attribute in initialize. When it is true, no promo views, holders or
     * loader are set up, and every promo branch below is skipped, so those fields stay null.
     */
    private boolean promoDisabled;

    private ImageLoader imageLoader;

    /**
     * Each image slot pairs a holder with a listener built with this view. bind attaches the
     * listener after it starts a load, and unbind detaches it.
     */
    private final BitmapLoadCallback iconLoadCallback = new IconLoadListener(this);
    private final BitmapLoadCallback bottomLayerLoadCallback = new BottomLayerLoadListener(this);
    private final BitmapLoadCallback topLayerLoadCallback = new TopLayerLoadListener(this);

    /**
     * How many of the requested layer bitmaps are present. bind resets it and adds one for each
     * layer whose bitmap is already in its holder. It is public, so code outside this class can
     * raise it.
     */
    public int loadedCount;
    /**
     * Number of layer URLs the current item asked for, from 0 to 2; while it is zero, no layer
     * fade or pulse starts.
     */
    private int requiredLoadCount;

    /**
     * Kept so that a running fade or pulse can be cancelled or paused, and so that a second one is
     * not built while one exists.
     */
    private Animator fadeAnimator;
    private Animator pulseAnimator;

    public NarrativeCardView(Context context) {
        super(context);

        initialize(context);
    }

    public NarrativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public NarrativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context);
    }

    /**
     * Called from every constructor, so promoDisabled is known before onFinishInflate picks which
     * layout to inflate.
     */
    private void initialize(Context context) {
        promoDisabled = DisplayUtils.getBooleanAttribute(context, R.attr.zen_narrative_promo_disabled);
        if (!promoDisabled) {
            iconHolder = new ImageHolder(false);
            bottomLayerHolder = new ImageHolder(false);
            topLayerHolder = new ImageHolder(false);

            Resources res = context.getResources();
            // Cached for bind, which gives this top margin to the text when the title is hidden.
            titleMarginTop = res.getDimensionPixelSize(R.dimen.zen_card_narrative_title_margin_top);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (promoDisabled) {
            // The disabled layout is inflated with no view lookups, so every promo view field
            // stays null in this mode.
            inflater.inflate(R.layout.yandex_zen_feed_card_story_body, this, true);
        } else {
            inflater.inflate(R.layout.yandex_zen_feed_card_story_promo, this, true);

            titleView = (TextView) findViewById(R.id.yandex_zen_feed_card_narrative_title);
            textView = (TextView) findViewById(R.id.yandex_zen_feed_card_narrative_text);
            buttonView = findViewById(R.id.yandex_zen_feed_card_narrative_button);
            buttonTextView = (TextView) findViewById(R.id.yandex_zen_feed_card_narrative_button_text);
            iconView = (ImageView) findViewById(R.id.yandex_zen_feed_card_narrative_icon);
            bottomLayerView = (ImageView) findViewById(R.id.yandex_zen_feed_card_narrative_bottom_layer);
            topLayerView = (ImageView) findViewById(R.id.yandex_zen_feed_card_narrative_top_layer);

            // bind later recolors this drawable's paint for each item; the corner radius is only
            // applied on KitKat and later.
            buttonBackground = new PaintDrawable();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Resources res = context.getResources();
                float cornerRadius = res.getDimensionPixelSize(R.dimen.zen_card_narrative_button_background_radius);
                buttonBackground.setCornerRadius(cornerRadius);
            }
            // setBackground only exists from Jelly Bean on, so older releases use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                buttonView.setBackgroundDrawable(buttonBackground);
            } else {
                buttonView.setBackground(buttonBackground);
            }
            buttonView.setOnClickListener(new ButtonClickListener2(this));
        }
    }

    /**
     * Stores the card's context and image loader; bind and unbind both use the loader, so this
     * must run first.
     */
    private void setupNarrative(CardContext cardContext) {
        if (!promoDisabled) {
            context = cardContext.context;
            imageLoader = cardContext.getImageLoader();
        }
    }

    @Override
    public final void initViews(CardContext cardContext) {
        setupNarrative(cardContext);

        // getContentCardView returns null when no child holds a content card, so every forward in
        // this class checks for that first.
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.setup(cardContext);
        }
    }

    @Override
    public final void unbind() {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.unbindContent();
        }

        // Each slot is torn down in the same order: cancel the pending load, detach the listener,
        // clear the holder, then empty the ImageView so the old item's bitmap is not shown after a
        // rebind.
        if (!promoDisabled) {
            imageLoader.cancel(iconHolder);
            iconHolder.removeListener(iconLoadCallback);
            iconHolder.clear();
            iconView.setImageBitmap(null);

            imageLoader.cancel(bottomLayerHolder);
            bottomLayerHolder.removeListener(bottomLayerLoadCallback);
            bottomLayerHolder.clear();
            bottomLayerView.setImageBitmap(null);

            imageLoader.cancel(topLayerHolder);
            topLayerHolder.removeListener(topLayerLoadCallback);
            topLayerHolder.clear();
            topLayerView.setImageBitmap(null);

            // Nulling the animators lets the next bind build fresh ones instead of resuming the
            // old item's animation.
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }

            if (pulseAnimator != null) {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
        }
    }

    @Override
    public final void bind(CardContent cardContent) {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.bindContent(cardContent);
        }

        if (!promoDisabled) {
            // A missing meta counts as an empty type. That hides every promo view and zeroes both
            // counters, so no animation can start.
            String cardType = cardContent.meta != null ? cardContent.meta.type : "";
            if (TextUtils.isEmpty(cardType)) {
                titleView.setVisibility(View.GONE);

                textView.setVisibility(View.GONE);

                buttonView.setVisibility(View.GONE);

                bottomLayerView.setVisibility(View.GONE);
                topLayerView.setVisibility(View.GONE);

                requiredLoadCount = 0;
                loadedCount = 0;
            } else {
                // Only this type fills the title and text; any other non-empty type hides both but
                // still sets up the button and the layers.
                if ("narrative_promo_text".equals(cardType)) {
                    NarrativePromoData data = cardContent.getDetails().narrativePromo;
                    boolean titleEmpty;
                    String title = data.title;
                    // titleEmpty is kept for the text margin choice just below.
                    if (titleEmpty = TextUtils.isEmpty(title)) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                    }

                    String text = data.text;
                    if (TextUtils.isEmpty(text)) {
                        textView.setVisibility(View.GONE);
                    } else {
                        // Without a title the text takes over the title's top margin.
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                        int textMarginTop = lp.topMargin;
                        // Layout params are only reassigned when the margin actually differs,
                        // because setLayoutParams requests a new layout. With a title present, the
                        // text sits directly under it with a zero margin.
                        if (titleEmpty) {
                            int defaultTextMarginTop = titleMarginTop;
                            if (textMarginTop != defaultTextMarginTop) {
                                lp.topMargin = defaultTextMarginTop;
                                textView.setLayoutParams(lp);
                            }
                        } else if (textMarginTop != 0) {
                            lp.topMargin = 0;
                            textView.setLayoutParams(lp);
                        }

                        textView.setVisibility(View.VISIBLE);
                        textView.setText(text);
                    }
                } else {
                    titleView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }

                CardButtonStyle buttonStyle = cardContent.getDetails().buttonStyle;
                if (buttonStyle == null) {
                    buttonView.setVisibility(View.GONE);
                } else {
                    String buttonText = buttonStyle.text;
                    if (TextUtils.isEmpty(buttonText)) {
                        buttonView.setVisibility(View.GONE);
                    } else {
                        buttonView.setVisibility(View.VISIBLE);

                        buttonTextView.setText(buttonText);
                        // Color.parseColor throws on a string it cannot parse. The catch leaves
                        // the earlier colors in place, and if the background color fails, the text
                        // color is not applied either.
                        try {
                            int backgroundColor = Color.parseColor(buttonStyle.backgroundColor);
                            buttonBackground.getPaint().setColor(backgroundColor);
                            int textColor = Color.parseColor(buttonStyle.textColor);
                            buttonTextView.setTextColor(textColor);
                        } catch (Exception ignore) {
                        }

                        String iconUrl = buttonStyle.iconUrl;
                        if (iconUrl == null) {
                            iconView.setVisibility(View.GONE);
                        } else {
                            iconView.setVisibility(View.VISIBLE);
                            // If the holder already has a bitmap after load, it is shown at once;
                            // the listener added afterwards covers a bitmap that arrives later.
                            imageLoader.load(iconUrl, iconHolder);
                            Bitmap iconBitmap = iconHolder.getBitmap();
                            if (iconBitmap != null) {
                                iconView.setImageBitmap(iconBitmap);
                            }
                            iconHolder.addListener(iconLoadCallback);
                        }
                    }
                }

                NarrativeImagesData imagesData = cardContent.getDetails().narrativeImages;
                // Both counters restart on every bind. Example: two layer URLs with only the
                // bottom bitmap ready give requiredLoadCount 2 and loadedCount 1, so the
                // startPulseAnimation call at the end does nothing until the count reaches 2.
                requiredLoadCount = loadedCount = 0;
                if (imagesData == null) {
                    bottomLayerView.setImageBitmap(null);
                    topLayerView.setImageBitmap(null);

                    bottomLayerView.setVisibility(View.GONE);
                    topLayerView.setVisibility(View.GONE);
                } else {
                    String bottomLayerUrl = imagesData.bottomLayerUrl;
                    if (bottomLayerUrl == null) {
                        bottomLayerView.setVisibility(View.GONE);
                    } else {
                        ++requiredLoadCount;
                        // INVISIBLE rather than GONE keeps the layer's space in the layout while
                        // it waits for the fade-in, which makes it VISIBLE.
                        bottomLayerView.setVisibility(View.INVISIBLE);
                        imageLoader.load(bottomLayerUrl, bottomLayerHolder);
                        Bitmap bitmap = bottomLayerHolder.getBitmap();
                        if (bitmap != null) {
                            bottomLayerView.setImageBitmap(bitmap);
                            ++loadedCount;
                        }
                        bottomLayerHolder.addListener(bottomLayerLoadCallback);
                    }

                    String topLayerUrl = imagesData.topLayerUrl;
                    if (topLayerUrl == null) {
                        topLayerView.setVisibility(View.GONE);
                    } else {
                        ++requiredLoadCount;
                        topLayerView.setVisibility(View.INVISIBLE);
                        imageLoader.load(topLayerUrl, topLayerHolder);
                        Bitmap bitmap = topLayerHolder.getBitmap();
                        if (bitmap != null) {
                            topLayerView.setImageBitmap(bitmap);
                            ++loadedCount;
                        }
                        topLayerHolder.addListener(topLayerLoadCallback);
                    }
                }

                // Builds or resumes the pulse only if every requested layer was already loaded
                // during this bind; otherwise it returns without doing anything.
                startPulseAnimation();
            }
        }
    }

    @Override
    public final void hide(boolean fast) {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.hideContent(fast);
        }

        if (!promoDisabled) {
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }

            if (pulseAnimator != null) {
                // Animator.pause exists from KitKat on, so there the pulse is paused and show
                // resumes it. On older releases the pulse is dropped and show builds a new one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    pulseAnimator.pause();
                } else {
                    pulseAnimator.cancel();
                    pulseAnimator = null;
                }
            }
        }
    }

    @Override
    public final void show() {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.showContent();
        }

        if (!promoDisabled) {
            startPulseAnimation();
        }
    }

    // Fades both layers in once every requested layer image is loaded.
    public final void startFadeIn() {
        // Example: requiredLoadCount 2 with loadedCount 1 makes notLoaded true, so there is no
        // fade. A zero requiredLoadCount also blocks it, so a card without layers never fades.
        boolean notLoaded = requiredLoadCount == 0 || (loadedCount < requiredLoadCount);
        if (!notLoaded && fadeAnimator == null) {
            // The fade ends at 0.4 for the bottom layer and 1 for the top, the same values the
            // pulse starts from, so a pulse that follows begins without a jump.
            ObjectAnimator bottomLayerAnim = ObjectAnimator.ofFloat(bottomLayerView, ALPHA, 0f, 0.4f);
            ObjectAnimator topLayerAnim = ObjectAnimator.ofFloat(topLayerView, ALPHA, 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(bottomLayerAnim, topLayerAnim);
            animatorSet.setDuration(400);
            animatorSet.addListener(new PromoFadeInListener(this, (byte) 0));
            animatorSet.setInterpolator(new AccelerateInterpolator());

            fadeAnimator = animatorSet;

            bottomLayerView.setVisibility(View.VISIBLE);
            topLayerView.setVisibility(View.VISIBLE);
            // Alpha is set to zero before start so the layers made VISIBLE here do not flash at
            // full opacity.
            bottomLayerView.setAlpha(0f);
            topLayerView.setAlpha(0f);
            fadeAnimator.start();
        }
    }

    // Resumes a paused pulse or builds a new one; needs every layer image loaded.
    public final void startPulseAnimation() {
        boolean notLoaded = requiredLoadCount == 0 || (loadedCount < requiredLoadCount);
        if (!notLoaded) {
            // An existing pulse is only resumed when it is paused; a running one is left alone, so
            // repeated show calls do not restart it.
            if (pulseAnimator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && pulseAnimator.isPaused()) {
                    pulseAnimator.resume();
                }
            } else {
                // Each layer runs two steps in sequence. The bottom runs 200+1100 and then 450+850
                // ms, and the top runs 300+1000 and then 200+1100 ms, so both chains last 2600 ms
                // and finish together, with the bottom back at 0.4 and the top back at 1.
                ObjectAnimator bottomLayerAnim1 = ObjectAnimator.ofFloat(bottomLayerView, ALPHA, 0.4f, 0.9f);
                bottomLayerAnim1.setStartDelay(200);
                bottomLayerAnim1.setDuration(1100);
                ObjectAnimator bottomLayerAnim2 = ObjectAnimator.ofFloat(bottomLayerView, ALPHA, 0.9f, 0.4f);
                bottomLayerAnim2.setStartDelay(450);
                bottomLayerAnim2.setDuration(850);
                AnimatorSet bottomLayerAnimatorSet = new AnimatorSet();
                bottomLayerAnimatorSet.playSequentially(bottomLayerAnim1, bottomLayerAnim2);
                ObjectAnimator topLayerAnim1 = ObjectAnimator.ofFloat(topLayerView, ALPHA, 1f, 0.3f);
                topLayerAnim1.setStartDelay(300);
                topLayerAnim1.setDuration(1000);
                ObjectAnimator topLayerAnim2 = ObjectAnimator.ofFloat(topLayerView, ALPHA, 0.3f, 1f);
                topLayerAnim2.setStartDelay(200);
                topLayerAnim2.setDuration(1100);
                AnimatorSet topLayerAnimatorSet = new AnimatorSet();
                topLayerAnimatorSet.playSequentially(topLayerAnim1, topLayerAnim2);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(bottomLayerAnimatorSet, topLayerAnimatorSet);
                animatorSet.addListener(new PulseAnimatorListener((byte) 0));
                animatorSet.setInterpolator(new AccelerateInterpolator());

                pulseAnimator = animatorSet;

                bottomLayerView.setVisibility(View.VISIBLE);
                topLayerView.setVisibility(View.VISIBLE);
                pulseAnimator.start();
            }
        }
    }

    @Override
    public ContentCardView getContentCardView() {
        ContentCardView contentCardView = null;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            // Searches each direct child's subtree for the content id and returns the first match
            // that is a ContentCardView, or null if there is none.
            View childView = getChildAt(i).findViewById(R.id.zen_card_content);
            if (childView instanceof ContentCardView) {
                contentCardView = (ContentCardView) childView;
                break;
            }
        }

        return contentCardView;
    }

    /**
     * refresh, activate, deactivate, resume and pause only forward to the content card; the promo
     * animations are driven by show and hide instead.
     */
    @Override
    public final void refresh() {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.refreshContent();
        }
    }

    @Override
    public final void activate() {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.activateContent();
        }
    }

    @Override
    public final void deactivate() {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.deactivateContent();
        }
    }

    @Override
    public final void resume() {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.resumeContent();
        }
    }

    @Override
    public final void pause() {
        AnimationTarget animationTarget = getContentCardView();
        if (animationTarget != null) {
            animationTarget.pauseContent();
        }
    }

}
