/*
 * Shows one feed content item as a card: domain text or a feed-title logo, title and body, promo
 * label, logo and photo, with optional per-source card colors. initViews looks up child views and
 * builds only the helpers whose views exist in the inflated layout, so most later steps are
 * null-checked. bindItem fills those helpers from a CardContent, and unbind clears them again.
 * Pull-up progress fades the secondary views and drives a lazily created animator, while
 * updateContent and onFadeOut re-sync alpha, logo visibility and stacking. initViews must run
 * before bind or unbind, because cardController setup and fadeController creation happen there.
 */
package com.yandex.zenkit.feed.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.config.ZenTheme;
import com.yandex.zenkit.feed.pullupanimation.CardPullUpAnimatorBase;
import com.yandex.zenkit.feed.pullupanimation.PullUpController;

import ui.AsyncTextView;
import res.Injection;
import ui.TitleAndBodyView;

import zen.AnimatedCardView;
import zen.AnimatorFactory;
import zen.BodyFormatterFactory;
import zen.CardClickListener;
import zen.CardColors;
import zen.CardContent;
import zen.CardContext;
import zen.CardController;
import zen.CompoundLogoLoader;
import zen.ContentData;
import zen.DeviceUtils;
import zen.DisplayUtils;
import zen.DomainLogoLoader;
import zen.FadeController;
import zen.FadeOutListener;
import zen.IceboardHost;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import zen.ImageViewLoader;
import zen.LogoPolicy;
import zen.MenuButtonController;
import o.PhotoLoader;
import zen.StackOrder;
import zen.SubscribeController;
import zen.TextFormatters;
import zen.TitleFormatterFactory;
import zen.TranslationProperty;
import zen.ViewUtils;
import zen.VisibilityState;

/**
 * cardContent and cardContext, used throughout, are not declared here and come from the
 * superclass.
 */
public class ContentCardView extends AnimatorFactory implements PullUpController.PullUpCardView, AnimatedCardView {
    private View actionBar;
    public Context context;
    public CardController cardController;
    private View backgroundView;

    private FadeController fadeController;
    private ImageLoader logoLoader;
    private PhotoLoader domainLogoLoader;
    private PhotoLoader photoLoader;
    private SubscribeController subscribeController;
    private MenuButtonController menuButtonController;
    private ViewGroup rootGroup;
    private TextView textView;
    private TextView titleView;
    private TitleAndBodyView titleAndBodyView;
    /**
     * Read from the pullUpAnimation XML attribute and may be null; used only when the pull-up
     * animator is first created.
     */
    private String pullUpAnimationName;
    /**
     * Defaults to false; gates the per-source colors in bindItem and in the pull-up color getters.
     */
    private boolean useCardColors;
    /**
     * Defaults to Integer.MAX_VALUE, so the body is hidden only when the attribute sets a limit
     * the title can reach.
     */
    private int titleLengthLimit;
    private TextView domainView;
    private AsyncTextView domainAsyncTextView;
    private ImageView zenLogoView;
    private ImageView gradientUnderPhoto;
    private TextView promoLabel;
    private ImageView promoFadeView;
    private int titleMarginRight;

    /**
     * Null until the first applyPullUpProgress call creates it.
     */
    private CardPullUpAnimatorBase pullUpAnimator;

    public ContentCardView(Context context) {
        this(context, null);
    }

    public ContentCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentCardView(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);

        // Two styleable sets are read in turn, and each TypedArray is recycled before the next one
        // is obtained.
        TypedArray arr = context.obtainStyledAttributes(attrs, Injection.Styleable.ContentCardView, defAttrStyle, 0);
        pullUpAnimationName = arr.getString(Injection.Styleable.ContentCardView_pullUpAnimation);
        useCardColors = arr.getBoolean(Injection.Styleable.ContentCardView_useCardColors, false);
        arr.recycle();

        arr = context.obtainStyledAttributes(attrs, Injection.Styleable.CardContentView, defAttrStyle, 0);
        // CardController reads its own attributes from the same array, so it is built before that
        // array is recycled.
        cardController = new CardController(context, arr, useCardColors);
        titleLengthLimit = arr.getInt(Injection.Styleable.CardContentView_titleLengthLimit, Integer.MAX_VALUE);
        arr.recycle();
        titleMarginRight = getResources().getDimensionPixelSize(R.dimen.zen_card_content_title_margin_right);
    }

    /**
     * Despite the name, returns a photo URL. The square variant is picked only when the resource
     * flag allows it and the title and body are short enough; the theme then picks dark or light.
     * Example: title 20 chars and body 100 pass the (<=25, <110) rule and give a square URL; title
     * 20 and body 150 fail every rule and give the wide URL.
     */
    private static String selectText(String title,
                              String body,
                              String darkImageUrl,
                              String darkSquareImageUrl,
                              String lightImageUrl,
                              String lightSquareImageUrl) {
        DeviceUtils.getZenTheme();
        DeviceUtils.getZenTheme();
        // The flag is read from the application context of the IceboardHost singleton, not from
        // this view's context.
        final boolean allowSquare =
                IceboardHost.getInstance().context.getApplicationContext().getResources().getBoolean(R.bool.zen_square_content_image_supported);
        // квадратная картинка подходит только для коротких заголовков и текстов
        final boolean fitToSquare;
        if (allowSquare) {
            // title and body must be non-null, since their lengths are taken here.
            final int titleLen = title.length();
            final int bodyLen = body.length();
            fitToSquare =
                    (titleLen <= 10 && bodyLen < 185) ||
                            (titleLen <= 25 && bodyLen < 110) ||
                            (titleLen <= 50 && bodyLen < 65) ||
                            (titleLen <= 65 && bodyLen < 65) ||
                            (titleLen <= 90 && bodyLen < 35);
        } else {
            fitToSquare = false;
        }
        final boolean isNight = DeviceUtils.getZenTheme() == ZenTheme.DARK;

        return fitToSquare ? (isNight ? darkSquareImageUrl : lightSquareImageUrl) :
                (isNight ? darkImageUrl : lightImageUrl);
    }

    public static String selectText(ContentData content) {
        return selectText(content.title, content.text, content.darkImageUrl, content.darkSquareImageUrl,
                content.lightImageUrl, content.lightSquareImageUrl);
    }

    /**
     * When contentData is missing, all four URLs are empty strings, but title and text are still
     * measured.
     */
    public static String selectTextForItem(CardContent content) {
        return selectText(content.getTitle(),
                          content.getText(),
                          content.contentData != null ? content.contentData.darkImageUrl : "",
                          content.contentData != null ? content.contentData.darkSquareImageUrl : "",
                          content.contentData != null ? content.contentData.lightImageUrl : "",
                          content.contentData != null ? content.contentData.lightSquareImageUrl : "");
    }

    /**
     * Remaps progress so the secondary views stay hidden during the first half of the pull-up:
     * p=0.5 gives 0, p=0.75 gives 0.5, p=1 gives 1. The feedback views are set only when there is
     * no action bar, because setViewAlpha returns false for a null view.
     */
    private void applyPullUpAlpha(float progress) {
        final float alpha = Math.max(0, 2 * progress - 1);
        if (!setViewAlpha(actionBar, alpha)) {
            setViewAlpha(cardController.feedbackCommentsView, alpha);
            setViewAlpha(cardController.feedbackMoreView, alpha);
            setViewAlpha(cardController.feedbackLessView, alpha);
        }
        if (menuButtonController != null) {
            menuButtonController.applyAlpha(alpha);
        }
        setViewAlpha(promoLabel, alpha);
        setViewAlpha(promoFadeView, alpha);
        setViewAlpha(domainView, alpha);
        setViewAlpha(domainAsyncTextView, alpha);
        setViewAlpha(domainLogoLoader != null ? ((ImageViewLoader) domainLogoLoader).imageView : null, alpha);
    }

    /**
     * @return true, если view не null и альфа применена
     */
    private static boolean setViewAlpha(View v, float alpha) {
        // Views at alpha 0 are also disabled, and any non-zero alpha enables them again.
        if (v != null) {
            v.setAlpha(alpha);
            v.setEnabled(alpha != 0.f);
            return true;
        }
        return false;
    }

    private static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Skipped while the subscribe button is shown. A dismissed item gets alpha 0.2, which also
     * makes the background view visible behind the faded root.
     */
    private void updateItemAlpha() {
        if (subscribeController == null ||
                subscribeController.buttonState.visibility != VisibilityState.Show) {
            final float itemAlpha = getItemAlpha();
            ViewUtils.setVisibility(backgroundView, itemAlpha < 1 ? View.VISIBLE : View.GONE);
            rootGroup.setAlpha(itemAlpha);
        }
    }

    /**
     * textOnly covers a logo URL with no logo ImageView; in that case the logo is drawn into the
     * promo label (see the CompoundLogoLoader in initViews), so the label must stay visible even
     * without promo text.
     */
    private void updatePromoVisibility() {
        if (cardContent != null) {
            final boolean showLogo = hasText(cardContent.getLogoUrl());
            ViewUtils.setVisibility(zenLogoView, showLogo ? View.VISIBLE : View.GONE);
            final boolean textOnly = zenLogoView == null && showLogo;
            final boolean showPromo = textOnly
                    || !TextUtils.isEmpty(cardContent.getPromoText());
            ViewUtils.setVisibility(promoLabel, showPromo ? View.VISIBLE : View.GONE);
        }
    }

    private void resetSubscriptions() {
        cardController.reset();
        if (subscribeController != null) {
            subscribeController.reset();
        }
    }

    /**
     * Releases everything bindItem set. Subscriptions are reset before subscribeController.unbind,
     * and fadeController is expected to exist from initViews.
     */
    @Override
    public void unbind() {
        setTag(null);

        cardController.bind((CardContent)null);

        if (null != domainLogoLoader) {
            domainLogoLoader.clear();
        }

        if (null != logoLoader) {
            logoLoader.clear();
        }

        if (null != photoLoader) {
            photoLoader.clear();
        }

        resetSubscriptions();

        if (subscribeController != null) {
            subscribeController.unbind();
        }

        if (menuButtonController != null) {
            menuButtonController.bind(null);
        }

        fadeController.bind(null);
    }

    /**
     * Child views may be absent depending on the layout. Which helpers get created, and how the
     * subscribe animation targets are chosen, depends on which views were found.
     */
    @Override
    public void initViews(CardContext cardContext) {
        this.context = cardContext.context;
        domainView = (TextView) findViewById(R.id.card_domain_text);
        domainAsyncTextView = (AsyncTextView) findViewById(R.id.card_domain_async_text);
        titleView = (TextView) findViewById(R.id.card_title);
        textView = (TextView) findViewById(R.id.card_text);
        rootGroup = (ViewGroup) findViewById(R.id.zen_card_root);
        gradientUnderPhoto = (ImageView) findViewById(R.id.card_gradient_under_image);
        backgroundView = findViewById(R.id.card_background);
        titleAndBodyView = (TitleAndBodyView) findViewById(R.id.card_title_and_body);
        promoLabel = (TextView) findViewById(R.id.card_promo_label);
        promoFadeView = (ImageView) findViewById(R.id.card_promo_fade);
        zenLogoView = (ImageView) findViewById(R.id.card_zen_logo);

        // This local shadows the domainView field. From here to the end of the method, domainView
        // means the domain logo image, not the domain text view.
        ImageView domainView = (ImageView) findViewById(R.id.card_domain_logo);
        ImageView photoView = (ImageView) findViewById(R.id.card_photo);

        ViewStub subscribeButtonStub = (ViewStub) findViewById(R.id.card_subscribe_button);
        ViewStub subscribeFadeStub = (ViewStub) findViewById(R.id.card_subscribe_fade);
        if (null != subscribeButtonStub) {
            // Created only when the layout has the subscribe button stub; everything
            // subscribe-related later is null-checked.
            subscribeController = new SubscribeController(this.cardContext,
                                                          this,
                                                          getResources(),
                                                          subscribeButtonStub,
                                                          subscribeFadeStub,
                                                          R.dimen.zen_card_content_subscribe_margin_bottom);

            final TranslationProperty translationProperty = new TranslationProperty(View.TRANSLATION_Y);
            // The target arrays below may contain null entries when a domain view is missing.
            final ImageTarget domainImageTarget = domainView == null ? null
                    : new ImageTarget(domainView, translationProperty);

            final ImageTarget domainTextImageTarget = domainAsyncTextView == null ? null
                    : new ImageTarget(domainAsyncTextView, translationProperty);


            // Without a photo, the title/body block is faded out through ALPHA with fadeRatio 1
            // and only the domain views are shifted. With a photo, the title/body block is shifted
            // along with them instead.
            if (photoView == null) {
                subscribeController.fadeRatio = 1;
                subscribeController.translatedTargets = new ImageTarget[] {
                        domainImageTarget,
                        domainTextImageTarget,
                };
                subscribeController.fadedTargets = new ImageTarget[] {
                        new ImageTarget(titleAndBodyView, ALPHA),
                };
            } else {
                subscribeController.translatedTargets = new ImageTarget[] {
                        new ImageTarget(titleAndBodyView, translationProperty),
                        domainImageTarget,
                        domainTextImageTarget,
                };
            }
        }
        if (titleAndBodyView != null) {
            titleAndBodyView.titleFormatter = TitleFormatterFactory.create();
            titleAndBodyView.fallbackTitleFormatter = TextFormatters.defaultTitleFormatter;
        }
        if (domainAsyncTextView != null) {
            domainAsyncTextView.bodyFormatter = BodyFormatterFactory.create();
            domainAsyncTextView.fallbackBodyFormatter = TextFormatters.defaultBodyFormatter;
        }
        actionBar = findViewById(R.id.card_action_bar);

        // The three feedback views passed here are the ones applyPullUpAlpha fades when the layout
        // has no action bar.
        cardController.setup(cardContext,
                         this,
                         this,
                         new View[] {rootGroup},
                         domainAsyncTextView,
                         (TextView) findViewById(R.id.card_feedback_comments),
                         (ImageView) findViewById(R.id.card_feedback_more),
                         (ImageView) findViewById(R.id.card_feedback_less));
        findViewById(R.id.zen_fixed_layout);
        cardController.attachBackground(backgroundView, subscribeController);

        // unbind, onVisibilityChanged, the pause/resume methods and onFadeOut all use this
        // controller without a null check.
        fadeController = new FadeController(cardContext, this);

        CardClickListener clickListener = new CardClickListener(cardController,
                                                                this.cardContext.itemClickHandler,
                                                                subscribeController);
        setOnClickListener(clickListener);
        setOnLongClickListener(cardContext.longClickListener);

        // A dedicated logo view gets a plain loader. Otherwise the logo is drawn as a square
        // compound image on the promo label, using the same dimension for width and height.
        if (zenLogoView != null) {
            logoLoader = new PhotoLoader(cardContext.getLogoImageLoader(), zenLogoView);
        } else if (promoLabel != null) {
            int logoHeight = getResources().getDimensionPixelSize(R.dimen.zen_card_content_compound_instant_logo_size);
            logoLoader = new CompoundLogoLoader(cardContext.getLogoImageLoader(),
                                                promoLabel,
                                                logoHeight, logoHeight, false);
        }

        ImageView menuButton = (ImageView) findViewById(R.id.card_menu_button);
        if (null != menuButton) {
            menuButtonController = new MenuButtonController(menuButton, cardContext);
        }

        if (domainView != null) {
            // The loader is later cast to ImageViewLoader to reach its image view for visibility,
            // click and color changes.
            domainLogoLoader = new DomainLogoLoader(this, cardContext.getLogoImageLoader(), domainView, domainView);
        }
        if (photoView != null) {
            photoLoader = new PhotoLoader(cardContext.getPhotoImageLoader(), photoView);
        }

    }

    /**
     * The order matters: visibility and click targets are set first, then text, promo and images,
     * then colors, and the fade and subscribe controllers are bound last.
     */
    @Override
    public void bindItem(CardContent content) {
        final String feedTitle = content.getFeedTitle();
        // With a feed title and a logo loader, the domain is shown as a logo instead of as text,
        // so the two text views are hidden and the logo image is shown.
        final boolean showFeedTitle = !TextUtils.isEmpty(feedTitle) && domainLogoLoader != null;
        final String logoUrl = content.getLogoUrl();
        final boolean showLogo = hasText(logoUrl) && logoLoader != null;

        ViewUtils.setVisibility(domainView, showFeedTitle ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(domainAsyncTextView, showFeedTitle ? View.GONE : View.VISIBLE);

        if (domainLogoLoader != null) {
            ((ImageViewLoader) domainLogoLoader).imageView.setVisibility(showFeedTitle ? View.VISIBLE : View.GONE);
        }

        final String id = content.getSource().channel.id;
        // The listener is set only when domain clicks are enabled and the source channel has an
        // id. Otherwise null is set, which replaces a listener left over from an earlier bind.
        View.OnClickListener domainClickListener = cardContext.settings.isDomainClickEnabled() && !TextUtils.isEmpty(id)
                ? createDomainClickListener()
                : null;
        ViewUtils.setOnClickListener(domainView, domainClickListener);
        ViewUtils.setOnClickListener(domainAsyncTextView, domainClickListener);
        if (domainLogoLoader != null) {
            ViewUtils.setOnClickListener(((ImageViewLoader) domainLogoLoader).imageView, domainClickListener);
        }

        // unbind clears this tag again.
        setTag(content);

        cardController.bind(content);

        if (!showFeedTitle) {
            ViewUtils.setText(domainView, content.getDomain());
            if (domainAsyncTextView != null) {
                domainAsyncTextView.setText(content.getDomain());
            }
        }

        if (titleAndBodyView != null) {
            // With a logo but no photo, the title gets titleMarginRight as extra right margin.
            if (showLogo && photoLoader == null) {
                titleAndBodyView.setTitleAndBodyWithMargin(content.getTitle(), content.getText(), titleMarginRight);
            } else {
                titleAndBodyView.setTitleAndBody(content.getTitle(), content.getText());
            }
        } else {
            ViewUtils.setText(titleView, content.getTitle());
            // Without the combined view, a title as long as or longer than the limit hides the
            // body. With a limit of 60, a 60-char title hides it and a 59-char title shows it.
            final boolean hideText = content.getTitle().length() >= titleLengthLimit;
            if (hideText) {
                ViewUtils.setVisibility(textView, View.GONE);
            } else {
                ViewUtils.setVisibility(textView, View.VISIBLE);
                ViewUtils.setText(textView, content.getText());
            }
        }

        final String promoText = content.getPromoText();
        ViewUtils.setText(promoLabel, promoText);
        ViewUtils.setVisibility(promoFadeView, TextUtils.isEmpty(promoText) ? View.GONE : View.VISIBLE);

        cardController.bind(content);

        if (menuButtonController != null) {
            menuButtonController.bind(content);
        }
        if (showFeedTitle) {
            domainLogoLoader.load(feedTitle, null);
        }
        // Passing null when the logo is not shown clears any logo from the previous item.
        if (logoLoader != null) {
            logoLoader.setUrl(showLogo ? logoUrl : null);
            updatePromoVisibility();
        }
        if (photoLoader != null) {
            // useSelectedText is true here, so the theme- and size-dependent URL from
            // selectTextForItem is used. Overriding it to return false makes the view use
            // getPhotoUrl directly.
            final String title = useSelectedText() ? selectTextForItem(content) : content.getPhotoUrl();
            photoLoader.load(title, content.getPhotoParams());
        }
        if (useCardColors) {
            final CardColors colors = getCardColors();
            // A source without colors (NONE) keeps the layout's default colors.
            if (colors != CardColors.NONE) {
                ViewUtils.setBackgroundColor(backgroundView, colors.backgroundColor);
                if (titleAndBodyView != null) {
                    titleAndBodyView.setTitleColor(colors.textColor);
                    titleAndBodyView.setBodyColor(colors.textColor);
                } else {
                    ViewUtils.setTextColor(titleView, colors.textColor);
                    ViewUtils.setTextColor(textView, colors.textColor);
                }
                cardController.applyColors(colors);
                if (domainLogoLoader != null) {
                    ((ImageViewLoader) domainLogoLoader).imageView.setColorFilter(colors.textColor);
                }
                ViewUtils.setTextColor(domainView, colors.textColor);
                if (domainAsyncTextView != null) {
                    domainAsyncTextView.setTextColor(colors.textColor);
                }
                if (logoLoader != null) {
                    logoLoader.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
                }
                if (subscribeController != null) {
                    subscribeController.setTextColor(colors.textColor);
                    // The card background color is also applied to the subscribe button.
                    int transparentColor = colors.backgroundColor;
                    subscribeController.setBackgroundColor(transparentColor);
                }
                ViewUtils.setTextColor(promoLabel, colors.textColor);
                ViewUtils.setColorFilter(promoFadeView, colors.backgroundColor);
                if (menuButtonController != null) {
                    menuButtonController.applyColors(colors);
                }
            }
        }

        fadeController.bind(content);

        if (subscribeController != null) {
            subscribeController.bind(content);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        resetSubscriptions();
        resetPullUpAnimation();
        fadeController.reset();
    }

    protected boolean useSelectedText() {
        return true;
    }

    /**
     * The secondary views get the remapped alpha. The menu button is called again afterward with
     * the raw progress, and the zen logo takes the raw progress directly.
     */
    @Override
    public void applyPullUpProgress(float progress) {
        applyPullUpAlpha(progress);

        if (pullUpAnimator == null) {
            // Created once, named by the XML attribute, and reused for later calls.
            pullUpAnimator = CardPullUpAnimatorBase.create(pullUpAnimationName, this);
        }

        pullUpAnimator.applyProgress(progress);

        if (subscribeController != null) {
            subscribeController.applyProgress(progress);
        }

        if (menuButtonController != null) {
            menuButtonController.applyAlpha(progress);
        }

        if (zenLogoView != null) {
            zenLogoView.setAlpha(progress);
        }
    }

    /**
     * Requires bound content, since cardContent is dereferenced. The logo is allowed only when a
     * URL exists and, if the context has a logo policy, the policy allows it after prepareItem is
     * called for this item.
     */
    @Override
    public void updateContent() {
        updateItemAlpha();

        cardController.refresh();

        final String logoUrl = cardContent.getLogoUrl();
        final CardContent content = cardContent;
        boolean logoAllowed;
        if (hasText(logoUrl)) {
            if (cardContext.logoPolicy != null) {
                LogoPolicy logoPolicy = cardContext.logoPolicy;
                cardContext.prepareItem(cardContent);
                logoAllowed = logoPolicy.isLogoAllowed();
            } else {
                logoAllowed = true;
            }
        } else {
            logoAllowed = false;
        }
        // The result is stored on the content, so the loader below and later readers see the same
        // decision.
        content.logoVisible = logoAllowed;
        if (logoLoader != null) {
            logoLoader.setUrl(cardContent.logoVisible ? logoUrl : null);
        }
        updatePromoVisibility();
        // The "less" feedback view is moved to the front only once, while cardController still
        // reports it is not in front.
        if (cardContent.stackOrder == StackOrder.LessToFront) {
            if (!cardController.lessInFront) {
                moveLessToFront();
            }
        }
        if (pullUpAnimator != null) {
            pullUpAnimator.refresh();
        }
    }

    @Override
    public final void onShown() {
        if (cardContent != null) {
            cardContext.onItemShown(cardContent);
        }

        if (subscribeController != null) {
            subscribeController.onShown();
        }
    }

    public View getCardBackgroundView() {
        return backgroundView;
    }

    /**
     * These getters require a bound item, since cardContent is dereferenced without a check.
     */
    public String getDomainText() {
        return cardContent.getDomain();
    }

    public String getText() {
        return cardContent.getText();
    }

    public ImageView getPhotoView() {
        return photoLoader == null ? null : ((ImageViewLoader) photoLoader).imageView;
    }

    public ImageView getLogoView() {
        return domainLogoLoader == null ? null : ((ImageViewLoader) domainLogoLoader).imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTextView() {
        return textView;
    }

    public String getTitleText() {
        return cardContent.getTitle();
    }

    public TitleAndBodyView getTitleAndBodyView() {
        return titleAndBodyView;
    }

    @Override
    public final void pauseAnimation() {
        // Saves the current play time before cancelling the fade animation, so resumeAnimation can
        // continue from that point.
        FadeController controller = this.fadeController;
        // запоминаем позицию анимации, чтобы продолжить её при возобновлении
        if (controller.fadeAnimator != null && controller.fadeAnimator.isStarted()) {
            controller.pausedPlayTime = controller.fadeAnimator.getCurrentPlayTime();
            controller.fadeAnimator.cancel();
        }
    }

    @Override
    public final void resumeAnimation() {
        FadeController controller = this.fadeController;
        if (controller.fadeAnimator != null && !controller.fadeAnimator.isStarted()) {
            // A saved time of 0 leaves the animator to start from its beginning.
            if (controller.pausedPlayTime > 0L) {
                controller.fadeAnimator.setCurrentPlayTime(controller.pausedPlayTime);
            }
            controller.fadeAnimator.start();
        }
    }

    public CardColors getCardColors() {
        return cardContent.getSource().cardColors;
    }

    public int getCardColorForPullup() {
        // Uses the source background color only when card colors are enabled and present, and
        // otherwise the theme's content card color attribute. The text color below falls back to
        // black in the same way.
        return useCardColors && cardContent.getSource().cardColors != CardColors.NONE
                ? cardContent.getSource().cardColors.backgroundColor
                : DisplayUtils.resolveColor(getContext(), R.attr.zen_content_card_color);
    }

    public int getTextColorForPullup() {
        return useCardColors && cardContent.getSource().cardColors != CardColors.NONE
                ? cardContent.getSource().cardColors.textColor
                : Color.BLACK;
    }

    @Override
    public final void onDeactivated() {
        if (cardContent != null) {
            cardContext.onItemDeactivated(cardContent);
        }
    }

    @Override
    public final void onFadeOut() {
        updateItemAlpha();

        cardController.refresh();

        // Unless the fade state keeps the overlay, the overlay fades to 0 over 300 ms, with
        // FadeOutListener given its container. Without a container, the overlay reference is
        // dropped instead. The fade animator is then cancelled and released.
        FadeController controller = this.fadeController;
        if (controller.fadeState != null) {
            if (controller.fadeState != null && !controller.fadeState.keepsOverlay() && controller.overlayView != null) {
                FrameLayout container = controller.getOverlayContainer();
                if (container != null) {
                    controller.overlayView.animate().alpha(0.0F).setDuration(300L)
                            .setListener(new FadeOutListener(controller, container)).start();
                } else {
                    controller.overlayView = null;
                }
                if (controller.fadeAnimator != null) {
                    controller.fadeAnimator.cancel();
                    controller.fadeAnimator = null;
                }
            }
            // Restores the content to full alpha over 300 ms, unless the state keeps it faded, it
            // is already opaque, or a restore animation is already running.
            if (!controller.fadeState.keepsContentFaded() && controller.contentView.getAlpha() != 1.0F
                    && (controller.alphaAnimator == null || !controller.alphaAnimator.isRunning())) {
                controller.alphaAnimator = ObjectAnimator.ofFloat(controller.contentView, View.ALPHA, new float[]{1.0F})
                        .setDuration(300L);
                controller.alphaAnimator.start();
            }
        }

        if (subscribeController != null) {
            subscribeController.onFadeOut();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (subscribeController != null) {
            subscribeController.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscribeController != null) {
            subscribeController.onDetached();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The card controller re-lays out its parts after every layout pass.
        cardController.updateLayout();
    }

    @Override
    public final void refreshText() {
        // Updates only the plain title and text views, not the combined title/body view.
        ViewUtils.setText(textView, cardContent.getText());
        ViewUtils.setText(titleView, cardContent.getTitle());
    }

    void moveLessToFront() {
        cardController.bringLessToFront();
    }

    @Override
    public float getItemAlpha() {
        // Returns 0.2 for a dismissed item and 1 otherwise, including when nothing is bound.
        return cardContent != null && cardContent.dismissed ? 0.2f : 1;
    }

    public TextView getDomainView() {
        return domainView;
    }

    public ViewGroup getRootGroup() {
        return rootGroup;
    }

    public ImageView getGradientUnderPhoto() {
        return gradientUnderPhoto;
    }

    @Override
    public void resetPullUpAnimation() {
        applyPullUpAlpha(1);
        if (pullUpAnimator != null) {
            pullUpAnimator.reset();
        }
        if (subscribeController != null) {
            subscribeController.applyProgress(1);
        }
        if (menuButtonController != null) {
            menuButtonController.applyAlpha(1);
        }
        if (zenLogoView != null) {
            zenLogoView.setAlpha(1);
        }
    }
}
