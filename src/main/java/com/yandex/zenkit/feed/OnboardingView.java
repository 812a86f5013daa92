/*
 * Hosts the onboarding flow: a list of sources below a header with header, title, description,
 * license and preview texts, plus a bottom button that switches between a "select more" prompt and
 * a final button. The screen field holds the first screen;
 * controller.screenController.currentScreen is the one actually shown. navigateBack moves forward
 * to screen.nextScreen or finishes onboarding, and handleBack returns from the next screen to the
 * first. bindScreen syncs the controller's current screen, installs a new adapter, fills the
 * texts, recomputes lastSourceIndex and updates the buttons. onFinishInflate must run first,
 * because it wires the views, the scroll listener, the insets and the optional menu header, and
 * controller must be set before any screen is bound.
 */
package com.yandex.zenkit.feed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.feedlistview.ScrollAwareListView;
import com.yandex.zenkit.feed.pullupanimation.OnboardingPullUpAnimator;
import com.yandex.zenkit.feed.views.FrameLayoutMaxWidth;

import java.util.ArrayList;
import java.util.List;

import o.BackClickListener;
import zen.ButtonClickListener;
import zen.CardContext;
import zen.CardItem;
import zen.DeviceUtils;
import zen.DisplayUtils;
import zen.FeedMenuController;
import zen.IceboardHost;
import zen.InsetsHelper;
import zen.LicenseClickListener;
import zen.MenuCardItem;
import zen.MenuClickListener;
import zen.MenuDismissListener;
import zen.OnboardingItem;
import zen.OnboardingScreen;
import zen.OnboardingScrollCallback;
import zen.OnboardingSourcesAdapter;
import zen.ScreenController;
import zen.ScrollListener;
import zen.ScrollListenerWrapper;
import zen.SelectClickListener;
import zen.SourceClickListener;
import zen.SourceItem;
import zen.ViewUtils;

public class OnboardingView extends FrameLayoutMaxWidth implements FeedMenuView$HostView {

    private RoundFrameLayout buttonBackground;
    private TextView licenseView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView previewTitleView;
    private TextView previewDescView;
    private TextView selectView;
    private TextView buttonView;
    private TextView headerView;
    private View customContent;
    private View customHeader;
    private View previewContainer;
    private View backgroundView;
    private int newPostsBgColor;
    private int switchThumbColorOn;
    ScrollAwareListView listView;
    /**
     * The number of selected sources needed before the final button appears, which is also the
     * index of that button's text in buttonTexts. bindScreen sets it to buttonTexts.size() - 1,
     * with a minimum of 0.
     */
    protected int lastSourceIndex;
    /**
     * Kept so that a new colour change can cancel the previous one before it finishes.
     */
    private Animator colorAnimator;
    /**
     * Dereferenced without null checks by bindScreen, getCurrentScreen, selectSource and
     * navigateBack.
     */
    public CardContext controller;
    private View buttonContainer;
    /**
     * The state last applied to the button. It starts false, so the colour animates the first time
     * updateButtons shows the final button.
     */
    private boolean buttonShown;
    private InsetsHelper insetsHelper;
    private ScrollListenerWrapper scrollListener;
    public FeedListLogoHeader logoHeader;
    public IceboardHost feedMenu;
    /**
     * Declared before menuController because field initializers run in order; placed after it, it
     * would still be null when passed to the constructor.
     */
    private final PopupWindow.OnDismissListener dismissListener = new MenuDismissListener(this);
    public final FeedMenuController menuController = new FeedMenuController(this, dismissListener);
    /**
     * Stored so it applies to a header inflated later and can be re-applied by setMenuVisibility.
     */
    private boolean menuVisible = true;
    public final CardItem menuListener = new MenuCardItem(this);
    private final View.OnClickListener adapterClickListener = new SourceClickListener(this);
    private View.OnClickListener selectClickListener = new SelectClickListener();
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener menuClickListener = new MenuClickListener(this);
    private final View.OnClickListener licenseClickListener = new LicenseClickListener(this);
    private final ScrollListener scrollCallback = new OnboardingScrollCallback(this);
    OnboardingPullUpAnimator pullUpAnimator;

    /**
     * The first screen given to setScreen. Back and forward logic compares the current screen
     * against it and against its nextScreen.
     */
    private OnboardingScreen screen;

    /**
     * Both containers are emptied before both custom views are added again. Adding a view that
     * already has a parent throws an IllegalStateException, so this order lets either setter run
     * repeatedly.
     */
    public void setCustomHeader(View custom) {
        ((ViewGroup) findViewById(R.id.zen_custom_header_stub)).removeAllViews();
        ((ViewGroup) findViewById(R.id.zen_custom_content_stub)).removeAllViews();

        customHeader = custom;
        attachCustomViews();
    }

    public void setCustomContent(View custom) {
        ((ViewGroup) findViewById(R.id.zen_custom_header_stub)).removeAllViews();
        ((ViewGroup) findViewById(R.id.zen_custom_content_stub)).removeAllViews();

        customContent = custom;
        attachCustomViews();
    }

    /**
     * Returns true only when the next screen is showing; the first screen is then rebound with
     * animation and force.
     */
    public final boolean handleBack() {
        if (getCurrentScreen() == screen.nextScreen) {
            bindScreen(screen, true, true);
            return true;
        }
        return false;
    }

    public OnboardingView(Context context) {
        super(context);
    }

    public OnboardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void attachCustomViews() {
        if (customHeader != null) {
            ((ViewGroup) findViewById(R.id.zen_custom_header_stub)).addView(customHeader);
        }

        if (customContent != null) {
            ((ViewGroup) findViewById(R.id.zen_custom_content_stub)).addView(customContent);
        }
    }

    private void bindScreen(OnboardingScreen screen, boolean animate, boolean force) {
        CardContext cardContext = controller;
        // Without a screenController, the adapter and texts below use the screen passed in, but
        // getCurrentScreen returns null.
        if (cardContext.screenController != null) {
            ScreenController dualScreenController = cardContext.screenController;
            if (dualScreenController.currentScreen != screen) {
                if ("dualscreen".equals(dualScreenController.mode)) {
                    // In "dualscreen" mode, beginScreenChange and endScreenChange bracket the item
                    // changes and the current-screen swap.
                    dualScreenController.beginScreenChange();
                    // The new screen's items are replaced by the filtered items of the outgoing
                    // screen. For example, current items A (selected clickable), B (unselected
                    // clickable) and C (other type) become [A, C]; B is also removed from the
                    // controller if the new screen contained it.
                    if ("domains".equals(screen.type)) {
                        // Unselected clickable items are not carried over to the new screen
                        List list = new ArrayList<>();
                        for (OnboardingItem item : dualScreenController.currentScreen.items) {
                            if (!item.selected && "clickable".equals(item.type)) {
                                if (screen.items.contains(item)) {
                                    dualScreenController.removeItem(item);
                                }
                                continue;
                            }
                            list.add(item);
                        }
                        screen.items.clear();
                        screen.items.addAll(list);
                    }
                    dualScreenController.currentScreen = screen;
                    dualScreenController.endScreenChange();
                } else {
                    dualScreenController.currentScreen = screen;
                }
            }
        }

        // A fresh adapter is built on every bind, built from the controller's current screen and
        // carrying the animate and force flags.
        listView.setAdapter(new OnboardingSourcesAdapter(getContext(), controller, getCurrentScreen(), adapterClickListener, animate, force));

        setTextOrHide(headerView, screen.header);
        setTextOrHide(titleView, screen.title);
        setTextOrHide(descriptionView, screen.description);
        String license = screen.license;
        // An empty license hides the view. Otherwise it is parsed as HTML: on Android N and later
        // with FROM_HTML_MODE_LEGACY, and with the one-argument overload below that level.
        setTextOrHide(licenseView, TextUtils.isEmpty(license) ? null : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(license, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(license));

        // The preview texts are set directly rather than through setTextOrHide, so they do not
        // fade in.
        if (TextUtils.isEmpty(screen.previewTitle)) {
            previewTitleView.setVisibility(GONE);
        } else {
            previewTitleView.setVisibility(VISIBLE);
            previewTitleView.setText(screen.previewTitle);
        }

        if (TextUtils.isEmpty(screen.previewDescription)) {
            previewDescView.setVisibility(GONE);
        } else {
            previewDescView.setVisibility(VISIBLE);
            previewDescView.setText(screen.previewDescription);
        }

        // For example, four button texts give lastSourceIndex 3, and an empty list gives 0.
        lastSourceIndex = Math.max(0, screen.buttonTexts.size() - 1);
        updateButtons(screen);

        if (logoHeader != null) {
            // The back control is shown only while the next screen is displayed.
            logoHeader.setBackVisibility(screen == this.screen.nextScreen);
        }
    }

    /**
     * Returns null for a view whose tag is missing or is not a SourceItem.
     */
    public static SourceItem getItemFromTag(View v) {
        Object tag = v.getTag();

        if (tag instanceof SourceItem) {
            return (SourceItem) tag;
        } else {
            return null;
        }
    }

    /**
     * Empty or null text hides the view. Otherwise the view fades from alpha 0 to 1 over 400 ms
     * when shouldAnimate allows it.
     */
    private void setTextOrHide(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
            if (shouldAnimate()) {
                textView.setAlpha(0.0f);
                textView.animate().alpha(1.0f).setDuration(400).start();
            }
        }
    }

    public View getBackgroundView() {
        return this.backgroundView;
    }

    @Override
    public CardContext getController() {
        return controller;
    }

    /**
     * Returns null when the controller has no screenController.
     */
    public OnboardingScreen getCurrentScreen() {
        return controller.screenController == null ? null : controller.screenController.currentScreen;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public ScrollAwareListView getListView() {
        return listView;
    }

    public View getLogoHeaderView() {
        return this.logoHeader;
    }

    /**
     * An overridable hook; updateButtons uses it as the number of selected sources.
     */
    protected int getOnboardingSourcesCount() {
        return controller.getSelectedSourcesCount();
    }

    public View getPreviewContainer() {
        return previewContainer;
    }

    public int getScrollFromTop() {
        return listView.getScrollFromTop();
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    protected boolean isFeedMenuEnabled() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        menuController.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.menuController.onDetached();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ScrollAwareListView) findViewById(R.id.zen_onboarding_list_view);
        // Inflated with the list as parent so layout params resolve, but not attached;
        // addHeaderView and addFooterView attach them below.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_onboarding_list_header, listView, false);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_onboarding_list_footer, listView, false);
        backgroundView = findViewById(R.id.zen_onboarding_background);

        headerView = (TextView) header.findViewById(R.id.zen_onboarding_view_header);
        titleView = (TextView) header.findViewById(R.id.zen_onboarding_view_title);
        descriptionView = (TextView) header.findViewById(R.id.zen_onboarding_view_desc);
        licenseView = (TextView) header.findViewById(R.id.zen_onboarding_view_license);

        buttonContainer = findViewById(R.id.zen_onboarding_button_container);
        buttonBackground = (RoundFrameLayout) findViewById(R.id.zen_onboarding_view_button_background);
        buttonView = (TextView) findViewById(R.id.zen_onboarding_view_button);
        selectView = (TextView) findViewById(R.id.zen_onboarding_view_select);

        previewContainer = header.findViewById(R.id.zen_onboarding_view_preview_container);
        previewTitleView = (TextView) header.findViewById(R.id.zen_onboarding_view_preview_title);
        previewDescView = (TextView) header.findViewById(R.id.zen_onboarding_view_preview_desc);

        // The header and footer are added here, before bindScreen installs any adapter.
        listView.addHeaderView(header);
        listView.addFooterView(footer);

        selectView.setOnClickListener(selectClickListener);
        buttonView.setOnClickListener(buttonClickListener);
        licenseView.setOnClickListener(licenseClickListener);

        // The wrapper fills the list's single scroll-listener slot and forwards events to added
        // listeners such as scrollCallback.
        scrollListener = new ScrollListenerWrapper(listView);
        scrollListener.addListener(scrollCallback);
        listView.setOnScrollListener(scrollListener);

        // Created after scrollListener because it takes the wrapper as an argument.
        insetsHelper = new InsetsHelper(listView, scrollListener, backgroundView);

        // When the menu is disabled or unsupported, logoHeader stays null, which is why its other
        // uses check for null.
        if (isFeedMenuEnabled() && DeviceUtils.isMenuSupported()) {
            ((ViewStub) header.findViewById(R.id.feed_menu_header_stub)).inflate();
            logoHeader = (FeedListLogoHeader) header.findViewById(R.id.feed_menu_header);

            logoHeader.setMenuClickListener(menuClickListener);
            logoHeader.setMenuVisibility(menuVisible);
            logoHeader.setBackClickListener(backClickListener);
            setupFeedMenu();
        }

        Context context = getContext();
        // These are the button background colours: newPostsBgColor for the prompt and
        // switchThumbColorOn for the final button.
        newPostsBgColor = DisplayUtils.getAttrColor(context, R.attr.zen_new_posts_bcg_color);
        switchThumbColorOn = context.getResources().getColor(R.color.zen_switch_thumb_color_on);
    }

    public void setCustomFeedMenuItemList(List itemList) {
        this.menuController.setCustomItems(itemList);
    }

    public void setCustomLogo(Drawable drawable) {
        if (this.logoHeader != null) {
            this.logoHeader.setCustomLogo(drawable);
        }
        this.menuController.setCustomLogo(drawable);
    }

    /**
     * A null argument is ignored. Otherwise the stored extra insets are replaced and reapplied.
     */
    public void setExtraInsets(Rect extraInsets) {
        if (extraInsets != null) {
            insetsHelper.extraInsets = extraInsets;
            insetsHelper.apply();
        }
    }

    /**
     * Beyond the shared insets, the button container's bottom margin is set to the bottom inset.
     */
    public void setInsets(Rect insets) {
        if (insets != null) {
            insetsHelper.insets = insets;
            insetsHelper.apply();

            MarginLayoutParams mlp = (MarginLayoutParams) buttonContainer.getLayoutParams();
            mlp.bottomMargin = insets.bottom;
            buttonContainer.setLayoutParams(mlp);
        }
    }

    /**
     * Translates this whole view, not only the list.
     */
    public void setListTranslationY(float listTranslationY) {
        setTranslationY(listTranslationY);
    }

    public void setMenuVisibility(boolean visible) {
        this.menuVisible = visible;
        if (logoHeader != null) {
            logoHeader.setMenuVisibility(visible);
        }
    }

    public void setNewPostsButtonTranslationY(float translation) {
        if (buttonContainer != null) {
            buttonContainer.setTranslationY(translation);
        }
    }

    public final void rebindScreen() {
        bindScreen(screen, true, true);
    }

    /**
     * Stores the first screen but binds the controller's current screen, without animation; force
     * is true when that screen has a next screen.
     */
    public final void setScreen(OnboardingScreen screen) {
        this.screen = screen;
        OnboardingScreen current = getCurrentScreen();
        bindScreen(current, false, current.nextScreen != null);
        ViewUtils.setVisibility(logoHeader, feedMenu.menuConfig == null ? View.GONE : View.VISIBLE);
    }

    public void selectSource(SourceItem item) {
        controller.selectSource(item);
    }

    protected boolean setupFeedMenu() {
        IceboardHost.initialize();
        IceboardHost.getInstance();
        return false;
    }

    /**
     * An overridable hook; setTextOrHide skips its fade-in when this returns false.
     */
    protected boolean shouldAnimate() {
        return true;
    }

    @Override
    public final void reset() {
        menuController.dismiss();
    }

    /**
     * On the first screen, when it has a next screen, this advances there with animation and
     * without force. Otherwise onboarding finishes once the selected count reaches
     * lastSourceIndex; below that, nothing happens.
     */
    public void navigateBack() {
        if (screen.nextScreen != null && getCurrentScreen() == screen) {
            bindScreen(screen.nextScreen, true, false);
        } else if (controller.getSelectedSourcesCount() >= lastSourceIndex) {
            controller.finishOnboarding();
        }
    }

    /**
     * Example with lastSourceIndex 3: one selected leaves 2, so the prompt shows buttonTexts[1]
     * formatted with 2. Three or more selected leaves 0 or fewer, so the final button shows
     * buttonTexts[3].
     */
    public final void updateButtons(OnboardingScreen screen) {
        int onboardingSources = getOnboardingSourcesCount();
        int left = lastSourceIndex - onboardingSources;
        boolean buttonShown = left <= 0;
        buttonView.setVisibility(buttonShown ? VISIBLE : GONE);
        selectView.setVisibility(buttonShown ? GONE : VISIBLE);

        buttonView.setText(screen.buttonTexts.size() > 0 ? screen.buttonTexts.get(lastSourceIndex) : "");
        // The check onboardingSources < lastSourceIndex keeps the index into buttonTexts in range
        // and blanks the prompt once the button shows.
        selectView.setText(onboardingSources < lastSourceIndex ? String.format(screen.buttonTexts.get(onboardingSources), left) : "");

        // The colour animates only when the state flips. Given a single target value, ofObject
        // starts from the property's current colour.
        if (this.buttonShown != buttonShown) {
            this.buttonShown = buttonShown;
            if (colorAnimator != null) {
                colorAnimator.cancel();
            }
            colorAnimator = ObjectAnimator.ofObject(buttonBackground, RoundFrameLayout.colorProperty, new ArgbEvaluator(), this.buttonShown ? switchThumbColorOn : newPostsBgColor);
            colorAnimator.setDuration(300);
            colorAnimator.setInterpolator(new DecelerateInterpolator());
            colorAnimator.start();
        }
    }
}
