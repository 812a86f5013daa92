/*
 * Hosts a set of named screens declared by two parallel XML arrays of screen names and layout
 * names, keeps opened screens in screenStack, and shows one at a time. readAttributes builds one
 * ScreenSlot per name and opens the first screen; each screen is inflated into its slot on first
 * need and then reused. Open requests go through openScreen as handler messages with what 1, back
 * and rewind pop or reset the stack, and switchScreen swaps the visible screen, either through a
 * StackAnimator built by reflection or by toggling visibility. The visible flag, set by showScreen
 * and hideScreen, decides whether the current screen also receives those calls. Saved state holds
 * the stack as screen tags plus the children's hierarchy state, and restore rebuilds both.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.zenkit.feed.anim.StackAnimator;
import com.yandex.zenkit.feed.anim.StackAnimatorListener;

import java.lang.reflect.Constructor;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;

import res.Injection;

import zen.DeviceUtils;
import zen.ScreenContainer;
import zen.ScreenHeaderView;
import zen.ScreenSlot;
import zen.ScreenView;
import zen.StackAnimatorListenerImpl;
import zen.StackHandler;
import zen.StackHandlerImpl;
import zen.StackState;
import zen.TabBarHost;
import zen.TextStyler;
import zen.ThemeInitializer;
import zen.ThemedContext;

/**
 * Container that displays screens 1 by 1.
 * Maintains back stack of screens.
 */
public final class StackView extends FrameLayout implements ScreenContainer, ScreenHeaderView {

    /**
     * Current screen.
     */
    public ScreenView currentScreen;
    /**
     * Name of the first declared screen; it is opened at startup, and rewind opens it again when
     * more than one screen is stacked.
     */
    public String initialScreen;

    /**
     * Current animator.
     */
    public StackAnimator animator;

    /**
     * Back stack of screens.
     */
    public final Deque<ScreenView> screenStack = new LinkedList<ScreenView>();

    /**
     * All screens.
     */
    public final HashMap<String, ScreenSlot> screens = new HashMap<String, ScreenSlot>();

    /**
     * Created in switchScreen whenever no StackAnimator exists yet, and passed to each
     * stackAnimator.start call.
     */
    private StackAnimatorListener animatorListener;
    /**
     * Optional class name read from XML; when it is empty, screen switches only toggle visibility.
     */
    private String animatorClassName;
    /**
     * Set by restore so the restored current screen gets showScreen once the view is attached, if
     * it is visible by then.
     */
    private boolean pendingShowScreen;
    /**
     * Last value set by showScreen or hideScreen; it is false until showScreen is first called.
     */
    private boolean visible;
    /**
     * Built lazily from animatorClassName; the class needs a public constructor that takes a
     * StackView.
     */
    private StackAnimator stackAnimator;
    /**
     * Kept so that screens inflated later can be given it; setInsets replaces it by reference.
     */
    private Rect insets = new Rect();
    private TabBarHost tabBarHost;
    /**
     * Bound to the main looper; what 1 is the pending open-screen request that openScreen, back,
     * rewind and destroy check or remove.
     */
    private StackHandler handler = new StackHandlerImpl(this, Looper.getMainLooper());

	/**
	 * Main constructor.
	 *
	 * @param context
	 *            Context.
	 */
	public StackView(Context context) {
		// The themed context is needed before super runs, so createThemedContext is static;
		// readAttributes then reads from getContext(), which is the wrapped context.
		super(createThemedContext(context));
		readAttributes(getContext(), null, 0);
	}

	/**
	 * Main constructor.
	 *
	 * @param context
	 *            Context.
	 * @param attrs
	 *            Attributes set.
	 */
	public StackView(Context context, AttributeSet attrs) {
		super(createThemedContext(context), attrs);
		readAttributes(getContext(), attrs, 0);
	}

	/**
	 * Main constructor.
	 *
	 * @param context
	 *            Context.
	 * @param attrs
	 *            Attributes set.
	 * @param defStyle
	 *            Style res id.
	 */
	public StackView(Context context, AttributeSet attrs, int defStyle) {
		super(createThemedContext(context), attrs, defStyle);
		readAttributes(getContext(), attrs, defStyle);
	}

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Completes the deferred show set up by onRestoreInstanceState, once the view is attached
        // and has been marked visible.
        if (pendingShowScreen && visible) {
            pendingShowScreen = false;
            if (currentScreen != null) {
                currentScreen.showScreen();
            }
        }
    }

    @Override
    public final void showScreen() {
        visible = true;
        if (currentScreen != null) {
            currentScreen.showScreen();
        }
    }

    @Override
    public final void hideScreen() {
        visible = false;
        if (currentScreen != null) {
            currentScreen.hideScreen();
        }
    }

    /**
     * Resolves slot.layoutName by name to a layout in the app package. It inflates with
     * attachToRoot false so that the call returns the screen root itself, which must implement
     * ScreenView. The screen is wired to this host and to the stored insets and tab bar host
     * before it is added, so screens inflated late still get current values.
     */
    public final void inflateScreen(ScreenSlot slot) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int layoutId = getResources().getIdentifier(slot.layoutName, "layout", getContext().getPackageName());
        View view = layoutInflater.inflate(layoutId, this, false);
        slot.screen = (ScreenView) view;
        slot.screen.setStackHost(this);
        slot.screen.setInsets(insets);
        slot.screen.setTabBarHost(tabBarHost);
        addView(view);
    }

    /**
     * Save children hierarchy state.
     */
    private SparseArray saveChildrenState() {
        // Every child writes into one shared array keyed by view id, so restore can hand the whole
        // array back to each child.
        SparseArray<Parcelable> container = new SparseArray<Parcelable>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).saveHierarchyState(container);
        }
        return container;
    }

    private static Context createThemedContext(Context context) {
        // The context is wrapped by the text styler first and then by ThemedContext with the
        // device theme config. The provider's style is applied with force true, so it overrides
        // values already in the theme.
        ThemeInitializer.initialize();
        Context stylerContext = TextStyler.wrap(context);
        Context themedContext = new ThemedContext(stylerContext, DeviceUtils.getThemeConfig());
        Theme theme = themedContext.getTheme();
        theme.applyStyle(DeviceUtils.getThemeProvider().getThemeResId(), true);
        return themedContext;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Only constructors that receive attributes, outside edit mode, configure screens; a view
        // created from code or in the layout editor starts with none.
        if (attrs != null && !isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Injection.Styleable.StackView, defStyle, 0);

            int screensId = typedArray.getResourceId(Injection.Styleable.StackView_screens, 0);
            if (screensId == 0) {
                throw new IllegalArgumentException("Screens must be declared");
            }
            TypedArray arrayScreens = context.getResources().obtainTypedArray(screensId);
            int arrayScreensLength = arrayScreens.length();
            if (arrayScreensLength == 0) {
                throw new IllegalArgumentException("Count of screens must be > 0");
            }

            String[] screenNames = new String[arrayScreensLength];
            for (int i = 0; i < arrayScreensLength; i++) {
                String screenName = arrayScreens.getString(i);
                if (TextUtils.isEmpty(screenName)) {
                    throw new IllegalArgumentException("Screen name must be non empty");
                }
                // Each name is first stored with a null slot, so a repeated name is caught before
                // any slot is built.
                if (screens.containsKey(screenName)) {
                    throw new IllegalArgumentException("Screen name must be unique");
                }
                screens.put(screenName, null);
                screenNames[i] = screenName;
            }
            arrayScreens.recycle();

            initialScreen = screenNames[0];

            int layoutsId = typedArray.getResourceId(Injection.Styleable.StackView_views, 0);
            if (layoutsId == 0) {
                throw new IllegalArgumentException("Views must be declared");
            }
            TypedArray arrayViews = context.getResources().obtainTypedArray(layoutsId);
            int arrayViewsLength = arrayViews.length();
            // Names and layouts pair by index; screens {feed, settings} with views {a, b} map feed
            // to a and settings to b.
            if (arrayScreensLength != arrayViewsLength) {
                throw new IllegalArgumentException("Arrays must be the same size");
            }

            for (int i = 0; i < arrayScreensLength; i++) {
                String layoutName = arrayViews.getString(i);
                if (TextUtils.isEmpty(layoutName)) {
                    throw new IllegalArgumentException("Layout res id must be non empty");
                }
                String screenName = screenNames[i];
                screens.put(screenName, new ScreenSlot(layoutName));
            }
            arrayViews.recycle();

            animatorClassName = typedArray.getString(Injection.Styleable.StackView_animatorClassName);

            typedArray.recycle();

            // Opens the initial screen directly from the constructor.
            openScreen(initialScreen, null);
        }
    }

    /**
     * Change state content.
     *
     * @param from
     *            From screen.
     * @param to
     *            To screen.
     * @param direction
     *            Animated direction.
     */
    public final void switchScreen(ScreenView from, ScreenView to, StackAnimator.Direction direction) {
        // The same instance, including both being null, leaves nothing to switch.
        if (from == to) {
            return;
        }
        // The outgoing screen is told it is hidden before the transition starts.
        if (visible && currentScreen != null) {
            currentScreen.hideScreen();
        }
        // A running animator is cancelled so the new transition does not overlap it.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // A failure in loading, casting or constructing the animator class is rethrown as
        // IllegalStateException carrying the class name.
        if (stackAnimator == null) {
            if (!TextUtils.isEmpty(animatorClassName)) {
                try {
                    ClassLoader classLoader = getContext().getClassLoader();
                    Class<?> animatorClass = classLoader.loadClass(animatorClassName);
                    Class<? extends StackAnimator> animatorSubclass = animatorClass.asSubclass(StackAnimator.class);
                    Constructor<? extends StackAnimator> constructor = animatorSubclass.getConstructor(StackView.class);
                    stackAnimator = constructor.newInstance(this);
                } catch (Exception ex) {
                    throw new IllegalStateException("Unable to create StackAnimator with class name: " + animatorClassName, ex);
                }
            }
            animatorListener = new StackAnimatorListenerImpl(this);
        }
        // Without an animator the swap is immediate: the old screen goes GONE and the new one
        // becomes VISIBLE.
        if (stackAnimator != null) {
            stackAnimator.start(from, to, direction, animatorListener);
        } else {
            if (from != null) {
                ((View) from).setVisibility(View.GONE);
            }
            if (to != null) {
                ((View) to).setVisibility(View.VISIBLE);
            }
        }
        // currentScreen changes right away, even while an animator is still running the
        // transition.
        currentScreen = to;
        if (visible && currentScreen != null) {
            currentScreen.showScreen();
        }
    }

	/**
	 * Dispatches a message with the screen tag and its arguments, unless one is already pending.
	 */
	@Override
	public final void openScreen(String tag, Bundle args) {
		// The request is skipped if a what-1 message is already queued. dispatchMessage hands this
		// message straight to the handler on the calling thread instead of queuing it, so it is
		// handled before openScreen returns.
		if (!handler.hasMessages(1)) {
			Message message = Message.obtain();
			message.what = 1;
			message.obj = tag;
			message.setData(args);
			handler.dispatchMessage(message);
		}
	}

	@Override
	public final boolean isAnimating() {
		return animator != null && animator.isRunning();
	}

    /**
     * Return back.
     *
     * @return Is capture back.
     */
    @Override
    public final boolean back() {
        // A queued open request counts as the back action: it is dropped and back is reported as
        // handled.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            return true;
        }
        // With one screen or none on the stack, the current screen may handle back itself.
        if (screenStack.size() < 2) {
            return currentScreen != null && currentScreen.back();
        }
        // Example: the stack [feed, article] becomes [feed], and the switch runs from the current
        // screen to feed in the BACK direction.
        screenStack.removeLast();
        ScreenView toScreen = screenStack.peekLast();
        switchScreen(currentScreen, toScreen, StackAnimator.Direction.BACK);
        return true;
    }

    /**
     * Destroy content.
     */
    @Override
    public final void destroy() {
        // Queued open requests are removed first; only screens that were inflated are destroyed.
        handler.removeMessages(1);
        for (ScreenSlot screensSlot : screens.values()) {
            if (screensSlot.screen != null) {
                screensSlot.screen.destroy();
            }
        }
    }

    @Override
    protected final void dispatchRestoreInstanceState(SparseArray container) {
        // Only this view's own state goes through the framework pass. Children are saved and
        // restored in onSaveInstanceState and onRestoreInstanceState, so their screens can be
        // inflated before their state is applied.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected final void dispatchSaveInstanceState(SparseArray container) {
        dispatchFreezeSelfOnly(container);
    }

    public final ScreenView getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public final String getCurrentScreenTag() {
        // ROOT stands for no current screen.
        return currentScreen != null ? currentScreen.getScreenTag() : "ROOT";
    }

    @Override
    public final String getScreenName() {
        // Reads the top of the stack rather than currentScreen; with an empty stack it falls back
        // to this view's tag, which must be a String or null.
        ScreenHeaderView currentScreen = (ScreenHeaderView) screenStack.peekLast();
        return currentScreen == null ? (String) getTag() : currentScreen.getScreenName();
    }

    @Override
    public final int getScrollFromTop() {
        // Returns 0 when no screen is current.
        return currentScreen == null ? 0 : currentScreen.getScrollFromTop();
    }

    @Override
    public final boolean isScrollOnTop() {
        // Counts as on top when no screen is current.
        return currentScreen == null || currentScreen.isScrollOnTop();
    }

    /**
     * Jump to top.
     */
    @Override
    public final void jumpToTop() {
        // Reaches every inflated screen, not only the current one.
        for (ScreenSlot screensSlot : screens.values()) {
            if (screensSlot.screen != null) {
                screensSlot.screen.jumpToTop();
            }
        }
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // Any other state type is left to the default handling.
        if (!(state instanceof StackState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        StackState stackState = (StackState) state;
        super.onRestoreInstanceState(stackState.getSuperState());
        ScreenSlot currentSlot = null;
        String[] screenNames = stackState.screenNames;
        SparseArray hierarchyState = stackState.hierarchyState;
        screenStack.clear();
        // Rebuilds the stack in saved order, oldest first, skipping names that are no longer
        // declared. Each screen is inflated if needed and reset to hidden, fully opaque and
        // untranslated, which clears any mid-animation state.
        for (String screenName : screenNames) {
            currentSlot = screens.get(screenName);
            if (currentSlot == null) {
                continue;
            }
            if (currentSlot.screen == null) {
                inflateScreen(currentSlot);
            }
            View screenView = (View) currentSlot.screen;
            screenView.setVisibility(View.GONE);
            screenView.setAlpha(1.0F);
            screenView.setTranslationX(0.0F);
            screenStack.add(currentSlot.screen);
        }
        // The slot of the last saved name becomes current; if that name was skipped, currentSlot
        // is null and no screen becomes current.
        if (currentSlot != null) {
            currentScreen = currentSlot.screen;
            View currentView = (View) currentScreen;
            currentView.setVisibility(View.VISIBLE);
            currentView.setAlpha(1.0F);
            currentView.setTranslationX(0.0F);
            pendingShowScreen = true;
        }
        // Runs after inflation, so every restored screen exists to receive its saved hierarchy
        // state.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.restoreHierarchyState(hierarchyState);
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        String[] tags = getScreenTags();
        SparseArray hierarchyState = saveChildrenState();
        return new StackState(parcelable, tags, hierarchyState);
    }

    /**
     * Rewind screens to root.
     *
     * @return is rewinded
     */
    @Override
    public final boolean rewind() {
        boolean rewinded;
        handler.removeMessages(1);
        // With fewer than two stacked screens, rewinding is left to the current screen.
        if (screenStack.size() < 2) {
            rewinded = currentScreen != null && currentScreen.rewind();
        } else {
            // Clears the stack and reopens the initial screen; the queued request was removed
            // above, so openScreen is not blocked by it.
            screenStack.clear();
            openScreen(initialScreen, null);
            rewinded = true;
        }
        return rewinded;
    }

    /**
     * Scroll to top.
     */
    @Override
    public final void scrollToTop() {
        // Reaches every inflated screen, not only the current one.
        for (ScreenSlot screensSlot : screens.values()) {
            if (screensSlot.screen != null) {
                screensSlot.screen.scrollToTop();
            }
        }
    }

    @Override
    public final void setInsets(Rect insets) {
        // Stored for screens inflated later and passed on to every screen already inflated.
        this.insets = insets;
        for (ScreenSlot screensSlot : screens.values()) {
            if (screensSlot.screen != null) {
                screensSlot.screen.setInsets(this.insets);
            }
        }
    }

    /**
     * Set tab bar host.
     *
     * @param tabBarHost
     *            Tab bar host.
     */
    @Override
    public final void setTabBarHost(TabBarHost tabBarHost) {
        // Stored for screens inflated later and passed on to every screen already inflated.
        this.tabBarHost = tabBarHost;
        for (ScreenSlot screensSlot : screens.values()) {
            if (screensSlot.screen != null) {
                screensSlot.screen.setTabBarHost(this.tabBarHost);
            }
        }
    }

    /**
     * Tags run from the bottom of the stack to the top, the order in which onRestoreInstanceState
     * reads them back.
     */
    private String[] getScreenTags() {
        String[] tags = new String[screenStack.size()];
        int i = 0;
        for (ScreenView screenView : screenStack) {
            tags[ i++ ] = screenView.getScreenTag();
        }
        return tags;
    }
}
