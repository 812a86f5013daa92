/*
 * Acts as the root view that shows one screen at a time, chosen from the feed controller's state:
 * the feed list, one shared welcome layout for the welcome, waiting, offline and error states, a
 * WebView onboarding page, or a native onboarding list. setModeFromFeedController maps the
 * controller state to a FeedMode. setMode then tears down the previous child view and creates the
 * new one. Insets, translation, logos, custom header and content, menu visibility and the menu
 * pivot are kept in fields, so every newly created child receives them, and each setter also
 * pushes its value to whichever child currently exists. The controllers come from init (when the
 * enabled attribute is true) or from setFeedTag; most methods dereference them, so one of those
 * must run first. Attaching and detaching the view registers and unregisters the network,
 * subscription, auth, session and theme listeners.
 */
package com.yandex.zenkit.feed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.ZenAdsOpenHandler;
import com.yandex.zenkit.ZenFeedMenuItem;
import com.yandex.zenkit.ZenPageOpenHandler;
import com.yandex.zenkit.ZenTeasers;
import com.yandex.zenkit.ZenTeasersListener;
import com.yandex.zenkit.annotation.PublicInterface;
import com.yandex.zenkit.config.ZenTheme;
import com.yandex.zenkit.feed.feedlistview.ScrollAwareListView;

import java.util.HashMap;
import java.util.List;

import res.Injection;

import zen.ZenFlags;
import zen.ZenAnalytics;
import zen.DebugLog;
import zen.ThemedContext;
import zen.TextStyler;
import zen.ZenWebHeaders;
import zen.ErrorReporter;
import zen.ScrollToTopRunnable;
import zen.Logger;
import zen.ViewUtils;
import zen.DeviceUtils;
import zen.FeedListenerSet;
import zen.ZenJsBridge;
import zen.SettingsStorage;
import zen.OnboardingRequest;
import zen.WelcomeRequest;
import zen.ZenFeedChangeListener;
import unnamed.DomainClickListener;
import zen.WelcomeRequestListener;
import zen.SearchClickListener;
import zen.FeedState;
import zen.SubscriptionsListener;
import zen.WelcomeCountryAdapter;
import zen.NetworkListener;
import zen.VisibilityListener;
import zen.FeedViewParams;
import zen.OnboardingWebViewClient;
import zen.OnboardingJsBridge;
import zen.SavedState;
import zen.ChannelsSourceClickHandler;
import zen.ThemeChangeListener;
import zen.AuthChangeListener;
import zen.CustomScrollListener;
import zen.ProfilePreDrawListener;
import zen.FeedSessionCallback;
import zen.StartClickListener;
import zen.EulaClickListener;
import zen.LoginClickListener;
import zen.OfflineClickListener;
import zen.ErrorClickListener;
import zen.WebviewRetryClickListener;
import zen.DomainClickHandler;
import zen.SearchClickHandler;
import zen.SubscriptionsChangeListener;
import zen.NetworkChangeListener;
import zen.WelcomeRequestHandler;
import zen.VisibilityChangeListener;
import zen.CardItem;
import zen.StackHost;
import zen.TabBarHost;
import zen.FeedMode;
import zen.TeaserRegistrable;
import zen.ViewCallback;
import zen.ScrollListener;
import zen.ScreenView;
import zen.IceboardHost;
import zen.CardContext;
import zen.OverscrollListener;

/**
 * Entry point to Zen.
 */
@PublicInterface
public class ZenTopView extends FrameLayout implements ZenMainView, ZenFeedChangeListener, ScreenView
{
    /**
     * The logger is shared with IceboardHost rather than created per view.
     */
    public static final Logger logger = IceboardHost.logger;

    /**
     * onDetachedFromWindow clears every pending callback and message posted to this handler.
     */
    public   final  Handler             handler                 = new Handler();
    /**
     * This is the screen currently shown; NONE means no child view exists. Change it only through
     * setMode, which destroys the old child view before creating the new one.
     */
    public          FeedMode            mode                    = FeedMode.NONE;
    /**
     * While this is true, the next call to setModeFromFeedController whose state is not
     * LOADING_NEW switches to FEED and clears the flag.
     */
    public          boolean             waitingFeed             = false;
    /**
     * In the WELCOME state, an onboarding screen is chosen over an existing welcome request only
     * once this is true.
     */
    public          boolean             zenStarted              = false;
    /**
     * Reset to false each time the WebView onboarding page is successfully started.
     */
    public          boolean             pageUpdated             = false;
    /**
     * Reset to false just before the onboarding URL is loaded.
     */
    public          boolean             hasPageError            = false;

    /**
     * Stays null until init runs with the enabled attribute or setFeedTag is called.
     */
    public          IceboardHost        zenController;
    public          CardContext         feedController;
    public          FeedView            feedView;

    /**
     * Together with zenWelcomeReported, this makes the open event and the welcome event each
     * reported at most once per view.
     */
    private         boolean             zenOpenReported         = false;
    private         boolean             zenWelcomeReported      = false;

    public          StackHost           stackHost;
    public          TabBarHost          tabBarHost;

    /**
     * Copied from the controller in the WELCOME state and cleared on entering FEED. While it is
     * set, back from either onboarding mode returns to the welcome screen.
     */
    public          WelcomeRequest      welcomeRequest;
    private         WelcomeView         welcomeView;
    private         Drawable            welcomeLogoDrawable;

    /**
     * An empty URL selects native onboarding and a non-empty URL selects WebView onboarding; see
     * isNativeOnboarding and isWebviewOnboarding.
     */
    public          OnboardingRequest   onboardingRequest;
    public          WebView             onboardingView;

    /**
     * Header logo, custom views and menu items are stored here so that each feed or onboarding
     * view created later receives them.
     */
    private         Drawable            headerLogoDrawable;
    private         View                customHeaderView;
    protected       View                customContentView;
    protected       List                customFeedMenuItemList;
    protected       OnboardingView      nativeOnboardingView;

    /**
     * These insets are reported by fitSystemWindows and used only when feedViewParams.insets is
     * null.
     */
    private         Rect                windowInsets;

    /**
     * Defaults to visible and is applied to each child view when it is created.
     */
    private         boolean             menuVisibility          = true;
    /**
     * These flags let destroy clear only the open handlers this view installed itself.
     */
    private         boolean             pageOpenHandlerSet      = false;
    private         boolean             adsOpenHandlerSet       = false;

    /**
     * Each listener wraps this view and is created once, so the same instance that is added can
     * later be removed.
     */
    private final   TeaserRegistrable   themeListener           = new ThemeChangeListener(this);
    private final   ViewCallback        authListener            = new AuthChangeListener(this);
    private         ScrollListener      customScrollListener    = new CustomScrollListener(this);

    private final   ViewTreeObserver.OnPreDrawListener
                                        profilePredrawListener  = new ProfilePreDrawListener(this);
    private final   CardItem            feedSessionCallback     = new FeedSessionCallback(this);

    private final   View.OnClickListener
                                        startClickListener      = new StartClickListener(this);
    private final   View.OnClickListener
                                        eulaClickListener       = new EulaClickListener(this);
    private final   View.OnClickListener
                                        loginClickListener      = new LoginClickListener(this);
    private final   View.OnClickListener
                                        offlineClickListener    = new OfflineClickListener(this);
    private final   View.OnClickListener
                                        errorClickListener      = new ErrorClickListener(this);
    private final   View.OnClickListener
                                        webviewRetryClickListener = new WebviewRetryClickListener(this);
    private final   DomainClickListener
                                        domainClickListener     = new DomainClickHandler(this);
    private final   SearchClickListener searchClickListener     = new SearchClickHandler(this);
    private final   SubscriptionsListener
                                        subscriptionsListener   = new SubscriptionsChangeListener(this);

    private final   NetworkListener     networkListener         = new NetworkChangeListener(this);
    private final   WelcomeRequestListener
                                        welcomeRequestListener  = new WelcomeRequestHandler(this);

    private final   VisibilityListener  zenVisibilityListener   = new VisibilityChangeListener(this);
    private final   ZenJsBridge         channelsSourceClickListener
                                                                = new ChannelsSourceClickHandler();

    protected       FeedListenerSet     zenFeedListeners        = new FeedListenerSet();

    /**
     * Holds the feed translation, insets, extra insets, progress (-1.0 means unset) and
     * overscrollDisabled. These are pushed to the feed view by applyFeedViewParams and copied to
     * the native onboarding view when it is created.
     */
    protected final FeedViewParams      feedViewParams          = new FeedViewParams();
    /**
     * The pivot is stored so that menus of child views created later get the same pivot.
     */
    private         float               openAnimationPivotX;
    private         float               openAnimationPivotY;

    /**
     * Stores the pivot and forwards it to the feed menu and the onboarding menu, whichever of them
     * exist.
     */
    @Override
    public void setMenuOpenAnimationPivot(float pivotX, float pivotY) {
        openAnimationPivotX = pivotX;
        openAnimationPivotY = pivotY;
        if (feedView != null) {
            feedView.feedMenuHelper.setPivot(pivotX, pivotY);
        }
        if (nativeOnboardingView != null) {
            nativeOnboardingView.menuController.setPivot(pivotX, pivotY);
        }
    }

    /**
     * Needs a controller and a feed menu provider; when both onboarding and feed views exist, the
     * onboarding menu wins.
     */
    @Override
    public void showFeedMenu() {
        if (feedController != null && zenController.feedMenuProvider != null) {
            if (nativeOnboardingView != null) {
                nativeOnboardingView.menuController.show(nativeOnboardingView);
            } else if (feedView != null) {
                feedView.feedMenuHelper.show(feedView);
            }
        }
    }

    /**
     * Unregisters the controller listeners through deinit, then clears the ads and page open
     * handlers, but only if this view set them.
     */
    @Override
    public void destroy() {
        deinit();
        if (feedView != null) {
            feedView.bindController();
        }
        if (nativeOnboardingView != null) {
            nativeOnboardingView.controller.removeListener(nativeOnboardingView.menuListener);
        }
        if (adsOpenHandlerSet) {
            setAdsOpenHandler(null);
        }
        if (pageOpenHandlerSet) {
            setPageOpenHandler(null);
        }
    }

    /**
     * Starts at true and ANDs in the check for the active mode, so it returns true in every mode
     * other than FEED and NATIVEONBOARDING.
     */
    @Override
    public boolean isOnTopOfFeed() {
        boolean res = true;
        if (isFeedMode()) {
            res &= feedView != null && feedView.feedListView.isScrollOnTop();
        }

        if (isNativeOnboardingMode()) {
            res &= nativeOnboardingView != null && nativeOnboardingView.listView.getScrollFromTop() == 0;
        }
        return res;
    }

    /**
     * Returns the scroll check of the active mode, or true when neither FEED nor NATIVEONBOARDING
     * is active with its view present.
     */
    @Override
    public boolean isScrollOnTop() {
        if (isFeedMode()) {
            return feedView.feedListView.isScrollOnTop();
        } else if (isNativeOnboardingMode()) {
            return nativeOnboardingView.listView.getScrollFromTop() == 0;
        }

        return true;
    }

    /**
     * Throws if a feed view already exists, so setMode reuses an existing feed view instead of
     * calling this. The view is inflated with this as the layout parent but is not attached, then
     * it is added explicitly with match-parent size.
     */
    protected void createFeedView() {
        DebugLog.start("createFeedView");
        if (feedView != null) {
            throw new IllegalStateException("Feed view already exists");
        }

        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        feedView = (FeedView)inflater.inflate(R.layout.yandex_zen_feed, this, false);
        addView(feedView, matchParent());
        // When the feed is hidden, INVISIBLE keeps the view laid out; showFeedView later makes it
        // visible unless the feed is still hidden.
        feedView.setVisibility(zenController.feedHidden ? View.INVISIBLE : View.VISIBLE);

        // bind the feed view to the controllers and register its listeners
        feedView.feedSource = IceboardHost.getInstance();
        feedView.controller = feedController;
        feedView.headerState = feedView.feedListView.createAdapter(feedView.getContext(), feedController);
        feedView.bindController();
        FeedView.triggerStateChange(feedView);

        applyFeedViewParams();
        feedView.setMenuVisibility(menuVisibility);

        // apply custom header, content and footer
        feedView.detachCustomViews();
        // The existing footer is removed first so that it is never added twice. It is added again
        // below only when the header is attached.
        if (feedView.feedFooterView != null) {
            feedView.feedListView.removeFooterView(feedView.feedFooterView);
        }
        feedView.logoHeaderEnabled = DeviceUtils.isLogoHeaderEnabled();
        feedView.headerAttached = DeviceUtils.isHeaderAttached();
        feedView.customHeaderView = customHeaderView;
        feedView.customContentView = customContentView;
        feedView.attachCustomViews();
        if (feedView.headerAttached) {
            feedView.feedListView.addFooterView(feedView.getFeedListFooter());
        } else {
            // Without an attached header, the footer reference is dropped so later code does not
            // see a stale footer.
            feedView.feedFooterView = null;
        }

        // Replays the stored header logo, menu items and pivot so the new feed view matches what
        // earlier setter calls asked for.
        if (headerLogoDrawable != null) {
            feedView.setCustomLogo(headerLogoDrawable);
        }
        feedView.setCustomFeedMenuItemList(customFeedMenuItemList);
        feedView.feedMenuHelper.setPivot(openAnimationPivotX, openAnimationPivotY);
        DebugLog.stop("createFeedView");
    }

    /**
     * Does nothing until a feed view exists. The progress value -1.0 means no pull progress was
     * set, so no translation progress is applied. When overscroll is disabled, the NOOP listener
     * replaces the feed view's own overscroll listener.
     */
    protected void applyFeedViewParams() {
        if (feedView != null) {
            feedView.setFeedTranslationY(feedViewParams.feedTranslationY);
            feedView.setInsets(getInsets());
            feedView.setFeedExtraInsets(getFeedExtraInsets());
            if (feedViewParams.progress != -1.0F) {
                if (feedView.feedListView != null) {
                    feedView.feedListView.setTranslationProgress(feedViewParams.progress);
                }
            }
            if (feedViewParams.overscrollDisabled) {
                feedView.feedListView.setOverscrollListener(OverscrollListener.NOOP);
            } else {
                feedView.feedListView.setOverscrollListener(feedView.overscrollListener);
            }
        }
    }

    /**
     * Throws if a native onboarding view already exists. The pull-up animator is created lazily,
     * and only when a progress value has been set. Insets come from feedViewParams.insets
     * directly, without the window-inset fallback that getInsets applies for the feed view.
     */
    protected void createNativeOnboardingView() {
        if (nativeOnboardingView != null) {
            throw new IllegalStateException("Native onboarding view already exists");
        }

        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        nativeOnboardingView = (OnboardingView)inflater.inflate(R.layout.yandex_zen_onboarding_view, this, false);
        if (feedViewParams.progress != -1.0F) {
            if (nativeOnboardingView.pullUpAnimator == null) {
                nativeOnboardingView.pullUpAnimator = DeviceUtils.getThemeInfo().createProgressHandler(nativeOnboardingView);
            }
            nativeOnboardingView.pullUpAnimator.applyProgress(feedViewParams.progress);
        }
        nativeOnboardingView.setInsets(feedViewParams.insets);
        nativeOnboardingView.setMenuVisibility(menuVisibility);
        nativeOnboardingView.setExtraInsets(feedViewParams.extraInsets);
        nativeOnboardingView.setListTranslationY(feedViewParams.feedTranslationY);
        addView(nativeOnboardingView, matchParent());

        nativeOnboardingView.feedMenu = IceboardHost.getInstance();
        nativeOnboardingView.controller = feedController;
        // The menu listener registered here is removed again by destroyNativeOnboardingView and by
        // destroy.
        feedController.addListener(nativeOnboardingView.menuListener);
        nativeOnboardingView.setScreen(onboardingRequest);

        if (headerLogoDrawable != null) {
            nativeOnboardingView.setCustomLogo(headerLogoDrawable);
        }
        if (customHeaderView != null) {
            nativeOnboardingView.setCustomHeader(customHeaderView);
        }
        if (customContentView != null) {
            nativeOnboardingView.setCustomContent(customContentView);
        }
        nativeOnboardingView.setCustomFeedMenuItemList(customFeedMenuItemList);
        nativeOnboardingView.menuController.setPivot(openAnimationPivotX, openAnimationPivotY);
    }

    /**
     * Custom header and content are cleared before removal, because the same header and content
     * objects are handed to the next child view that gets created.
     */
    private void destroyNativeOnboardingView() {
        if (nativeOnboardingView != null) {
            nativeOnboardingView.setCustomHeader(null);
            nativeOnboardingView.setCustomContent(null);
            nativeOnboardingView.controller.removeListener(nativeOnboardingView.menuListener);
            removeView(nativeOnboardingView);
            nativeOnboardingView = null;
        }
    }

    public ZenTopView(Context context) {
        this(context, null, 0);
    }

    public ZenTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is wrapped before super is called, so getContext() returns the ThemedContext
     * that setTheme later casts to.
     */
    public ZenTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createContextWrapper(context), attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Clears touch state first, then handles the back action. From either onboarding mode it
     * returns to WELCOME when a welcome request exists; otherwise native onboarding handles back
     * itself. Only when topViewNeedUp is true, the "refresh_on_back" setting is on and the view is
     * not at the top does it consume the action, scrolling to the top unless a refresh is already
     * pending. Returns false otherwise.
     */
    private boolean back(boolean topViewNeedUp) {
        boolean res = false;
        feedController.resetTouch();

        if (mode == FeedMode.WEBVIEWONBOARDING && welcomeRequest != null) {
            setMode(FeedMode.WELCOME);
            res = true;
        } else if (mode == FeedMode.NATIVEONBOARDING) {
            if (welcomeRequest != null) {
                setMode(FeedMode.WELCOME);
                res = true;
            } else if (nativeOnboardingView != null) {
                res = nativeOnboardingView.handleBack();
            }
        } else if (topViewNeedUp &&
                ((SettingsStorage)zenController.settings.getStorage()).getBoolean("refresh_on_back") &&
                !isOnTopOfFeed()) {
            if (!feedController.hasPendingRefresh()) {
                scrollToTop();
            }
            res = true;
        }

        return res;
    }

    /**
     * Static so it can run inside the super(...) argument, before any instance field exists. The
     * TextStyler-wrapped context is wrapped again in a ThemedContext holding the current Zen
     * theme.
     */
    private static Context createContextWrapper(Context context) {
        DebugLog.stop("after init");
        DebugLog.setTag("ZenTopView");
        ZenWebHeaders.init();
        return new ThemedContext(TextStyler.wrap(context), DeviceUtils.getZenTheme());
    }

    /**
     * Inflates a container that holds the WebView; the container is what gets added, so
     * destroyOnboardingView removes the WebView's parent. Top and bottom padding come from
     * getInsets when insets are present.
     */
    private void createOnboardingView(ZenJsBridge bridge) {
        if (onboardingView != null) {
            throw new IllegalStateException("Onboarding view already exists");
        }

        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.yandex_zen_onboarding, this, false);
        onboardingView = (WebView)view.findViewById(R.id.zen_web_view);
        ViewUtils.setClickListener(view.findViewById(R.id.zen_menu_state_error), webviewRetryClickListener);
        addView(view, matchParent());
        final Rect insets = getInsets();
        if (insets != null) {
            view.setPadding(0, insets.top, 0, insets.bottom);
        }
        view.setVisibility(View.VISIBLE);
        onboardingView.setVerticalScrollBarEnabled(false);
        onboardingView.setHorizontalScrollBarEnabled(false);
        onboardingView.setBackgroundColor(Color.TRANSPARENT);

        onboardingView.setWebViewClient(new OnboardingWebViewClient(this));
        // The bridge is exposed to page JavaScript under the name "ZENKIT"; destroyOnboardingView
        // removes the same name.
        onboardingView.addJavascriptInterface(bridge, "ZENKIT");
        final WebSettings settings = onboardingView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMinimumFontSize(2);
        // Fixing text zoom at 100 keeps the page from following the system font scale.
        settings.setTextZoom(100);
    }

    /**
     * One welcome layout serves WELCOME, WAITING, OFFLINE and ERROR; the footer matching the
     * current mode is shown and the others are GONE. Optional views are null-checked because the
     * layout may omit them: the second text, retry buttons, EULA text, country spinner and
     * progress bar. The view is rebuilt on every change between these modes, since setMode
     * destroys and recreates it.
     */
    private void createWelcomeView() {
        if (welcomeView != null) {
            throw new IllegalStateException("Welcome view already exists");
        }

        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        welcomeView = (WelcomeView)inflater.inflate(R.layout.yandex_zen_welcome, this, false);
        addView(welcomeView, matchParent());
        welcomeView.setVisibility(View.VISIBLE);

        final TextView mainText = (TextView)welcomeView.findViewById(R.id.welcome_main);
        final TextView secondText = (TextView)welcomeView.findViewById(R.id.welcome_second);

        final View offlineText = (TextView)welcomeView.findViewById(R.id.welcome_offline);
        final View offlineRetry = welcomeView.findViewById(R.id.welcome_offline_retry);

        final TextView errorText = (TextView)welcomeView.findViewById(R.id.welcome_error);
        final View errorRetry = welcomeView.findViewById(R.id.welcome_error_retry);

        final TextView startButton = (TextView)welcomeView.findViewById(R.id.welcome_start);
        final TextView loginButton = (TextView)welcomeView.findViewById(R.id.welcome_login);

        final TextView eulaText = (TextView)welcomeView.findViewById(R.id.welcome_eula);

        final Spinner countrySpinner = (Spinner)welcomeView.findViewById(R.id.welcome_country);

        final ProgressBar progressBar = (ProgressBar)welcomeView.findViewById(R.id.welcome_progress);

        // Before Lollipop, the indeterminate spinner drawable is tinted with the accent color
        // using SRC_IN, which keeps the drawable's shape and replaces its color.
        if (progressBar != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = getResources().getColor(R.color.zen_welcome_accent);
            Drawable drawable = progressBar.getIndeterminateDrawable();
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }

        startButton.setOnClickListener(startClickListener);

        // If the layout has no separate retry view, the offline text itself takes the retry click;
        // errors below follow the same rule.
        if (offlineRetry == null) {
            offlineText.setOnClickListener(offlineClickListener);
        } else {
            offlineRetry.setOnClickListener(offlineClickListener);
        }

        if (errorRetry == null) {
            errorText.setOnClickListener(errorClickListener);
        } else {
            errorRetry.setOnClickListener(errorClickListener);
        }

        loginButton.setOnClickListener(loginClickListener);
        // shouldShowLogin returns false, so the login button is set INVISIBLE and keeps its space
        // in the layout.
        loginButton.setVisibility(shouldShowLogin() ? View.VISIBLE : View.INVISIBLE);
        if (eulaText != null) {
            eulaText.setOnClickListener(eulaClickListener);
            eulaText.setVisibility(shouldShowEula() ? View.VISIBLE : View.INVISIBLE);
        }

        if (welcomeRequest != null) {
            mainText.setText(welcomeRequest.title);
            if (secondText != null) {
                secondText.setText(welcomeRequest.subtitle);
            } else {
                loginButton.setText(welcomeRequest.subtitle);
            }
            if (eulaText != null) {
                eulaText.setText(Html.fromHtml(welcomeRequest.htmlText));
            }
            startButton.setText(welcomeRequest.buttonText);

            // The country spinner is shown only when the request carries a country list; otherwise
            // it is GONE.
            if (countrySpinner != null) {
                if (welcomeRequest.countries != null) {
                    countrySpinner.setVisibility(View.VISIBLE);

                    final WelcomeCountryAdapter adapter = new WelcomeCountryAdapter(feedController, welcomeRequest.countries);
                    countrySpinner.setAdapter(adapter);
                } else {
                    countrySpinner.setVisibility(View.GONE);
                }
            }
        }

        // When the length reported for the main text exceeds 40, its size is scaled to 80%; for
        // example 20px becomes 16px. This scaling is applied once per view creation, because the
        // welcome view is freshly inflated each time.
        final boolean large = ErrorReporter.getTextLength(mainText.getText()) > 40;
        mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainText.getTextSize() * (large ? 0.80f : 1.0f));

        findViewById(R.id.welcome_footer_active).setVisibility(mode == FeedMode.WELCOME ? View.VISIBLE : View.GONE);
        findViewById(R.id.welcome_footer_offline).setVisibility(mode == FeedMode.OFFLINE ? View.VISIBLE : View.GONE);
        findViewById(R.id.welcome_footer_waiting).setVisibility(mode == FeedMode.WAITING ? View.VISIBLE : View.GONE);
        findViewById(R.id.welcome_footer_error).setVisibility(mode == FeedMode.ERROR ? View.VISIBLE : View.GONE);

        // A configuration error shows the controller's own message; every other case shows the
        // generic welcome error string.
        if (feedController.state == FeedState.ERROR_CONFIG) {
            errorText.setText(feedController.errorMessage);
        } else {
            errorText.setText(R.string.zeninit_welcome_error);
        }

        if (welcomeLogoDrawable != null) {
            welcomeView.setCustomLogo(welcomeLogoDrawable);
        }
    }

    /**
     * Removes the listeners added in onSetControllers, along with the domain, search and channels
     * listeners that setFeedTag adds.
     */
    private void deinit() {
        feedController.removeListener(welcomeRequestListener);

        zenController.removeVisibilityListener(zenVisibilityListener);
        feedController.removeListener(customScrollListener);
        feedController.domainClickSource.removeListener(domainClickListener);
        feedController.searchClickSource.removeListener(searchClickListener);
        feedController.channelsClickSource.removeListener(channelsSourceClickListener);
    }

    /**
     * Follows the same teardown order as destroyNativeOnboardingView: clear the custom views,
     * unbind, remove, then drop the reference.
     */
    private void destroyFeedView() {
        if (feedView != null) {
            feedView.setCustomHeader(null);
            feedView.setCustomContent(null);
            feedView.bindController();
            removeView(feedView);
            feedView = null;
        }
    }

    /**
     * Removes the container added by createOnboardingView, detaches the bridge and the client,
     * then destroys the WebView.
     */
    private void destroyOnboardingView() {
        if (onboardingView != null) {
            removeView((View)onboardingView.getParent());
            onboardingView.removeJavascriptInterface("ZENKIT");
            onboardingView.setWebViewClient(null);
            onboardingView.destroy();
            onboardingView = null;
        }
    }

    private void destroyWelcomeView() {
        if (welcomeView != null) {
            removeView(welcomeView);
            welcomeView = null;
        }
    }

    /**
     * Returns the extra insets exactly as set, which may be null; getHorizontalInsets treats null
     * as zero.
     */
    private Rect getFeedExtraInsets() {
        return feedViewParams.extraInsets;
    }

    /**
     * For example, left 16 and right 16 give 32, and null gives 0.
     */
    private int getHorizontalInsets(Rect insets) {
        return insets == null ? 0 : insets.left + insets.right;
    }

    /**
     * Explicit insets from setInsets take priority; window insets apply only while none are set.
     */
    private Rect getInsets() {
        return feedViewParams.insets == null ? windowInsets : feedViewParams.insets;
    }

    /**
     * Registers the pre-draw listener and applies the theme style. It then reads the enabled
     * attribute, which defaults to true. With enabled set to false, no controllers are attached
     * and setFeedTag must supply them before the view is used.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        profilePreDraw();
        boolean enabled = true;
        Context context = getContext();

        Theme theme = context.getTheme();
        theme.applyStyle(DeviceUtils.getThemeInfo().getStyleRes(), true);

        TypedArray a = context.obtainStyledAttributes(attrs, Injection.Styleable.ZEN_TOP_ATTRS, defStyleAttr, 0);
        enabled = a.getBoolean(Injection.Styleable.ZEN_TOP_ENABLED, enabled);
        a.recycle();

        if (enabled) {
            zenController = IceboardHost.getInstance();
            feedController = zenController.getDefaultFeedController();
            onSetControllers();
        }
        DebugLog.end("ZenTopView");
        DebugLog.start("ZenTopView-afterInit");
    }

    /**
     * A null request is neither native nor WebView onboarding, so setModeFromFeedController falls
     * through to the welcome screen.
     */
    public static boolean isNativeOnboarding(OnboardingRequest request) {
        return request != null && TextUtils.isEmpty(request.url);
    }

    public static boolean isWebviewOnboarding(OnboardingRequest request) {
        return request != null && !TextUtils.isEmpty(request.url);
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Marks the controller as attached, registers the welcome and scroll listeners, and picks the
     * initial screen from the controller's current state.
     */
    private void onSetControllers() {
        feedController.controllersAttached = true;
        feedController.addListener(welcomeRequestListener);
        feedController.addListener(customScrollListener);

        zenController.addVisibilityListener(zenVisibilityListener);
        setModeFromFeedController(feedController);
    }

    private void profilePreDraw() {
        getViewTreeObserver().addOnPreDrawListener(profilePredrawListener);
    }

    private boolean shouldShowEula() {
        return welcomeRequest != null && !ErrorReporter.isEmpty(welcomeRequest.htmlText) && !ErrorReporter.isEmpty(welcomeRequest.eula);
    }

    /**
     * Records a login request and always returns false.
     */
    private boolean shouldShowLogin() {
        IceboardHost.trackLoginRequest();
        return false;
    }

    /**
     * Respects feedHidden, so a hidden feed stays invisible after a mode change.
     */
    private void showFeedView() {
        if (feedView != null && !zenController.feedHidden) {
            feedView.setVisibility(View.VISIBLE);
        }
    }

    @Deprecated
    public ZenTeasers addTeasersListener(ZenTeasersListener listener) {
        return zenController.getTeasers().addListener(listener);
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public boolean back() {
        return back(true);
    }

    @Override
    public void disableAnimationOnClick() {
        feedController.animationConfig.clickAnimation = false;
    }

    /**
     * Only this view is restored by the framework; children are restored from SavedState in
     * onRestoreInstanceState instead.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Saves only this view through the framework; the child hierarchy goes into this view's own
     * SavedState in onSaveInstanceState.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public void enableAnimationOnClick() {
        feedController.animationConfig.clickAnimation = true;
    }

    /**
     * Stores the window insets and forwards them to the feed view only when getInsets returns that
     * same object, that is when no explicit insets override them.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        windowInsets = insets;
        if (feedView != null) {
            if (getInsets() == windowInsets) {
                feedView.setInsets(windowInsets);
            }
        }

        return super.fitSystemWindows(insets);
    }

    @Override
    public Activity getActivity() {
        return TextStyler.getActivity(this);
    }

    public ScrollListener getClientScrollListener() {
        return null;
    }

    /**
     * Subtracts both kinds of horizontal insets from the feed view width. For example, width 1080
     * with no insets and extra insets of 24 and 24 gives 1032. Returns 0 when there is no feed
     * view.
     */
    @Override
    public int getFeedViewWidth() {
        if (feedView == null) {
            return 0;
        }

        return feedView.getWidth() - getHorizontalInsets(getInsets()) - getHorizontalInsets(getFeedExtraInsets());
    }

    protected FeedMode getMode() {
        return mode;
    }

    @Override
    public String getScreenName() {
        return "feed";
    }

    @Override
    public String getScreenTag() {
        return "ROOT";
    }

    /**
     * Delegates to the active view, and returns 0 in modes that have no scrolling list.
     */
    @Override
    public int getScrollFromTop() {
        return isFeedMode() ? feedView.getScrollFromTop():isNativeOnboardingMode()? nativeOnboardingView.getScrollFromTop():0;
    }

    /**
     * Notifies both controllers, whereas hideScreen notifies only the feed controller.
     */
    @Override
    public void hide() {
        feedController.onHide();
        zenController.onHide();
    }

    @Override
    public void hideScreen() {
        feedController.onHide();
    }

    /**
     * True only when a feed view exists, so callers that check it may dereference feedView.
     */
    protected boolean isFeedMode() {
        return mode == FeedMode.FEED && feedView != null;
    }

    @Override
    public boolean isLoaded() {
        return feedController.state == FeedState.LOADED;
    }

    protected boolean isNativeOnboardingMode() {
        return mode == FeedMode.NATIVEONBOARDING && nativeOnboardingView != null;
    }

    /**
     * In feed mode the feed is refreshed. In native onboarding the list is relaid out and the
     * scroll is posted, so it runs after that layout pass.
     */
    @Override
    public void jumpToTop() {
        final boolean feedMode = isFeedMode();
        if (feedMode) {
            feedView.refreshFeed();
        } else if (isNativeOnboardingMode()) {
            final ScrollAwareListView listView = nativeOnboardingView.listView;
            listView.requestLayout();
            listView.post(new ScrollToTopRunnable(listView));
        }
    }

    /**
     * Registers the network, subscription, feed change, session and auth listeners. It calls
     * onAuthChanged at once to sync with the current auth state, then applies the current theme
     * before listening for theme changes, which catches any change made while the view was
     * detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        zenController.addNetworkListener(networkListener);

        feedController.subscriptionsContextProvider.get().subscriptions.addListener(subscriptionsListener);

        feedController.addFeedChangeListener(this);
        feedController.addListener(feedSessionCallback);
        zenController.addAuthListener(authListener);
        authListener.onAuthChanged();
        setTheme(DeviceUtils.getZenTheme());
        DeviceUtils.addThemeListener(themeListener);
    }

    /**
     * Drops pending handler work first, then unregisters what onAttachedToWindow added. The
     * controller's onDetach runs only when ZenFlags.shouldReset is set.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);

        feedController.removeListener(feedSessionCallback);
        feedController.addFeedChangeListener(null);
        feedController.subscriptionsContextProvider.get().subscriptions.removeListener(subscriptionsListener);
        zenController.removeNetworkListener(networkListener);

        if (ZenFlags.shouldReset) {
            feedController.onDetach();
        }

        zenController.removeAuthListener(authListener);
        DeviceUtils.removeThemeListener(themeListener);

        final ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnPreDrawListener(profilePredrawListener);

        super.onDetachedFromWindow();
    }

    @Override
    public void onFeedMenuItemClicked(ZenFeedMenuItem menuItem) {
        zenController.onFeedMenuItemSelected(menuItem);
    }

    /**
     * Resets the controller's touch state for every intercepted event, then keeps FrameLayout's
     * default decision.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        feedController.resetTouch();
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Each current child restores from the shared child state array. This only finds matching
     * entries when the same mode's views, with the same ids, exist again.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            for (int i = 0, size = getChildCount(); i < size; i++) {
                View child = getChildAt(i);
                child.restoreHierarchyState(savedState.childStates);
            }

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Collects every child's hierarchy state into one array wrapped with this view's own state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable res = super.onSaveInstanceState();
        SparseArray<Parcelable> childStates = new SparseArray<>();
        SavedState savedState = new SavedState(res, childStates);

        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            child.saveHierarchyState(childStates);
        }
        return savedState;
    }

    @Override
    public void openTeaser(String link) {
        CardContext.openTeaserFallback();
    }

    @Deprecated
    public void pause() {
        zenController.onPause();
    }

    @Deprecated
    public void removeTeasersListener(ZenTeasersListener listener) {
        zenController.getTeasers().removeListener(listener);
    }

    /**
     * Runs once per view. It reports the mode name, and in any welcome-family mode it also reports
     * the welcome event and marks it, so setMode does not report it again.
     */
    public void reportZenOpen() {
        if (!zenOpenReported) {
            zenOpenReported = true;
            ZenAnalytics.reportMode(mode.name());
            switch (mode) {
                case WELCOME:
                case WAITING:
                case OFFLINE:
                case ERROR:
                    ZenAnalytics.reportWelcome();
                    zenWelcomeReported = true;
                    break;

                default: break;
            }
        }
    }

    @Deprecated
    public void resume() {
        zenController.onResume();
    }

    @Override
    public boolean rewind() {
        return back(false);
    }

    /**
     * In feed mode it marks a refresh as requested, stops any active scroll state, then scrolls to
     * the header. In native onboarding it jumps to the first item and also starts a smooth scroll
     * to it.
     */
    @Override
    public void scrollToTop() {
        final boolean feedMode = isFeedMode();
        if (feedMode) {
            FeedView.setRefreshRequested(feedView, true);
            final CardContext controller = feedView.controller;
            if (controller.getScrollState().isActive()) {
                controller.getScrollState().reset();
            }
            feedView.scrollToHeaderHelper.scrollToHeader();
        } else if (isNativeOnboardingMode()) {
            nativeOnboardingView.listView.setSelection(0);
            nativeOnboardingView.listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Passing null clears the handler and the flag, which is how destroy undoes a handler set
     * here.
     */
    @Override
    public void setAdsOpenHandler(ZenAdsOpenHandler handler) {
        zenController.adsOpenHandler = handler;
        adsOpenHandlerSet = handler != null;
    }

    /**
     * The header is stored for future child views, but it is pushed only to the native onboarding
     * view when one exists, and to the feed view otherwise.
     */
    @Override
    public void setCustomHeader(View view) {
        this.customHeaderView = view;
        if (nativeOnboardingView != null) {
            nativeOnboardingView.setCustomHeader(customHeaderView);
        } else if (feedView != null) {
            feedView.setCustomHeader(customHeaderView);
        }
    }

    /**
     * The same drawable serves as both the header logo and the welcome logo.
     */
    @Override
    public void setCustomLogo(Drawable drawable) {
        setHeaderLogo(drawable);
        setWelcomeLogo(drawable);
    }

    @Override
    public void setData(Bundle data) {
    }

    /**
     * Native onboarding receives the extra insets directly; the feed view receives them through
     * applyFeedViewParams.
     */
    protected void setFeedExtraInsets(Rect rect) {
        feedViewParams.extraInsets = rect;
        if (nativeOnboardingView != null) {
            nativeOnboardingView.setExtraInsets(rect);
        }
        applyFeedViewParams();
    }

    /**
     * Takes effect only while no controller is attached, such as when the enabled attribute was
     * false. Later calls are ignored, and the domain, search and channels listeners are added only
     * on this path.
     */
    public void setFeedTag(String tag) {
        if (feedController == null) {
            zenController = IceboardHost.getInstance();
            feedController = zenController.getFeedController(tag);
            feedController.domainClickSource.addListener(domainClickListener);
            feedController.searchClickSource.addListener(searchClickListener);
            feedController.channelsClickSource.addListener(channelsSourceClickListener);

            onSetControllers();
        }
    }

    /**
     * Stored for later child views and forwarded to both current ones.
     */
    @Override
    public void setHeaderLogo(Drawable drawable) {
        headerLogoDrawable = drawable;
        if (feedView != null) {
            feedView.setCustomLogo(drawable);
        }
        if (nativeOnboardingView != null) {
            nativeOnboardingView.setCustomLogo(drawable);
        }
    }

    /**
     * Passing null makes getInsets fall back to the window insets for the feed view.
     */
    @Override
    public void setInsets(Rect rect) {
        feedViewParams.insets = rect;
        if (nativeOnboardingView != null) {
            nativeOnboardingView.setInsets(rect);
        }
        applyFeedViewParams();
    }

    /**
     * Stored so that child views created later receive it too.
     */
    public void setMenuVisibility(boolean visibility) {
        menuVisibility = visibility;
        if (feedView != null) {
            feedView.setMenuVisibility(visibility);
        }
        if (nativeOnboardingView != null) {
            nativeOnboardingView.setMenuVisibility(visibility);
        }
    }

    /**
     * Does nothing when the mode is unchanged. The view belonging to the old mode is destroyed,
     * the field is updated, then the view for the new mode is created. Because the welcome-family
     * modes share one welcome view, a change such as WELCOME to ERROR rebuilds that view so the
     * footers match the new mode.
     */
    public void setMode(final FeedMode value) {
        if (value != mode) {
            switch (mode) {
                case FEED:
                    destroyFeedView();
                    break;

                case WELCOME:
                case WAITING:
                case OFFLINE:
                case ERROR:
                    destroyWelcomeView();
                    break;

                case WEBVIEWONBOARDING:
                    destroyOnboardingView();
                    break;

                case NATIVEONBOARDING:
                    destroyNativeOnboardingView();
                    break;

                default : break;
            }
            mode = value;
            switch (mode) {
                case FEED:
                    // Clearing the request means back from the feed never returns to the welcome
                    // screen.
                    welcomeRequest = null;
                    // An existing feed view is reused and only made visible, because
                    // createFeedView throws if one exists.
                    if (feedView != null) {
                        showFeedView();
                    } else {
                        createFeedView();
                    }
                    break;

                case WELCOME:
                case WAITING:
                case OFFLINE:
                case ERROR:
                    createWelcomeView();
                    // listeners are iterated but not notified
                    if (zenFeedListeners.isEmpty()) {
                        for (Object listener : zenFeedListeners) {
                        }
                    }
                    // This covers entering WELCOME after the open event was already reported in
                    // another mode, so the welcome event is still sent exactly once.
                    if (mode == FeedMode.WELCOME && zenOpenReported && !zenWelcomeReported) {
                        zenWelcomeReported = true;
                        ZenAnalytics.reportWelcome();
                    }
                    break;

                case WEBVIEWONBOARDING:
                    IceboardHost.logEvent("onboarding", "", "");
                    // Headers are built from the context and applied before the page is loaded
                    // with them.
                    final HashMap<String, String> headers = ZenWebHeaders.create(getContext());
                    ZenWebHeaders.apply(headers);
                    if(!showOnboardingView(onboardingRequest.url, headers, new OnboardingJsBridge(this))) {
                        // If creating or loading the page throws, the view falls back to FEED. The
                        // nested setMode still sees WEBVIEWONBOARDING as the old mode, so it
                        // destroys any onboarding view that was partly created.
                        setMode(FeedMode.FEED);
                    } else {
                        if (zenFeedListeners.isEmpty()) {
                            for (Object listener : zenFeedListeners) {
                            }
                        }
                        pageUpdated = false;
                    }
                    break;

                case NATIVEONBOARDING:
                    IceboardHost.logEvent("onboarding", "", "");
                    createNativeOnboardingView();
                    if (zenFeedListeners.isEmpty()) {
                        for (Object listener : zenFeedListeners) {
                        }
                    }

                    if (feedController != null) {
                        // The onboarding content is refreshed only when a controller exists.
                        feedController.refreshOnboarding();
                    }
                    break;

                default : break;
            }
        }
    }

    /**
     * Maps the controller state to a screen, and the order of the checks matters. Native
     * onboarding is left as soon as the state is no longer WELCOME. The offline screen is used only
     * when there is no cached content. The waiting and error screens also need the device to be
     * online. Every other case shows the feed.
     */
    public void setModeFromFeedController(CardContext feedController) {
        final FeedState status = feedController.state;
        final boolean hasContent = feedController.hasCachedContent();
        final boolean isOnline = DeviceUtils.isOnline();

        // A state other than WELCOME while native onboarding is showing always leads back to the
        // feed, before any other check.
        if (status != FeedState.WELCOME && mode == FeedMode.NATIVEONBOARDING) {
            setMode(FeedMode.FEED);
        } else if (status == FeedState.WELCOME) {
            welcomeRequest = feedController.welcomeRequest;
            onboardingRequest = feedController.onboardingRequest;
            // A welcome request is shown first until zenStarted is set; with no welcome request,
            // onboarding is chosen straight away when one exists.
            if (welcomeRequest == null || zenStarted) {
                if (isNativeOnboarding(onboardingRequest)) {
                    setMode(FeedMode.NATIVEONBOARDING);
                    return;
                } else if (isWebviewOnboarding(onboardingRequest)) {
                    setMode(FeedMode.WEBVIEWONBOARDING);
                    return;
                }
            }
            setMode(FeedMode.WELCOME);
        } else if ((status != FeedState.LOADING_NEW && waitingFeed)) {
            waitingFeed = false;
            setMode(FeedMode.FEED);
        } else if (!hasContent && status == FeedState.NONET_NEW) {
            setMode(FeedMode.OFFLINE);
        } else if (!hasContent && isOnline && (status == FeedState.ERROR_NEW || status == FeedState.ERROR_CONFIG)) {
            setMode(FeedMode.ERROR);
        } else if (!hasContent && isOnline && (status == FeedState.LOADING_NEW || status == FeedState.LOADING_CACHE)) {
            setMode(FeedMode.WAITING);
        } else if (hasContent && (mode == FeedMode.WAITING || mode == FeedMode.OFFLINE || mode == FeedMode.ERROR || mode == FeedMode.NONE)) {
            setMode(FeedMode.FEED);
        } else {
            setMode(FeedMode.FEED);
        }
    }

    @Override
    public void setPageOpenHandler(ZenPageOpenHandler handler) {
        zenController.pageOpenHandler = handler;
        pageOpenHandlerSet = handler != null;
    }

    @Override
    public void setStackHost(StackHost host) {
        this.stackHost = host;
    }

    @Override
    public void setTabBarHost(TabBarHost host) {
        this.tabBarHost = host;
    }

    /**
     * The cast relies on the constructor's context wrapping. On an actual theme change, an active
     * screen is torn down to NONE, the theme is switched, and the old mode is recreated so its
     * views are inflated with the new theme.
     */
    public void setTheme(ZenTheme zenTheme) {
        final ThemedContext themedContext = (ThemedContext)getContext();
        if (themedContext.theme != zenTheme) {
            final FeedMode oldMode = mode;
            if (mode != FeedMode.NONE) {
                setMode(FeedMode.NONE);
                themedContext.setTheme(zenTheme);
                setMode(oldMode);
            } else {
                themedContext.setTheme(zenTheme);
            }
        }
    }

    @Override
    public void setWelcomeLogo(Drawable drawable) {
        welcomeLogoDrawable = drawable;
        if (welcomeView != null) {
            welcomeView.setCustomLogo(drawable);
        }
    }

    /**
     * Notifies both controllers, then reports the open event, which only happens on the first
     * call.
     */
    @Override
    public void show() {
        zenController.onShow();
        feedController.onShow();
        reportZenOpen();
    }

    @Deprecated
    public void showFeedMenu(int feedMenuId) {
        showFeedMenu();
    }

    /**
     * Returns false when creating the view or loading the URL throws, and true otherwise.
     */
    protected boolean showOnboardingView(final String url, final HashMap headers, final ZenJsBridge bridge) {
        boolean result = true;

        try {
            createOnboardingView(bridge);
            hasPageError = false;
            onboardingView.loadUrl(url, headers);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    @Override
    public void showScreen() {
        feedController.onShow();
    }

    /**
     * Uses the identity hash code, so the text is stable for this instance and does not depend on
     * its state.
     */
    @Override
    public String toString() {
        return "ZenTopView#" + Integer.toHexString(System.identityHashCode(this));
    }
}
