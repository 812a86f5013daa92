/*
 * Hosts the feed list inside this frame layout, adds the custom header, logo header and custom
 * content views to it, and shows the feed controller's state on a floating new-posts button.
 * onFinishInflate must run before most other methods, since it inflates the list from a layout
 * chosen by DeviceUtils and attaches the scroll, overscroll and recycler listeners. bindController
 * later registers this view's handler objects on the controller and the feed source. Insets and
 * extra insets are added together to give the list padding, and the inset top and bottom also go
 * into the button's margins. Header views are swapped by detaching all custom views, changing one
 * field, and attaching them all again in a fixed order.
 */
package com.yandex.zenkit.feed;

import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.ZenEventListener;
import com.yandex.zenkit.ZenFeedMenuListener;
import com.yandex.zenkit.feed.views.ContentCardView;
import com.yandex.zenkit.feed.views.TipView;

import java.util.List;

import feedview.FeedViewContract;

import zen.AnimationTarget;
import zen.CardLifecycle;
import zen.CardContext;
import zen.CardItem;
import zen.CardMenuItem;
import zen.DataListener;
import zen.DeviceUtils;
import zen.FeedAdapter;
import zen.FeedEventListener;
import zen.FeedItem;
import zen.FeedListener;
import zen.FeedMenuHelper;
import zen.FeedPopupMenu;
import zen.FeedState;
import zen.IceboardHost;
import zen.Logger;
import zen.LoadingListener;
import zen.ModelListener;
import zen.NewPostsChangeListener;
import zen.NewPostsListener;
import zen.NewPostsState;
import zen.OneColumnAdapter;
import zen.OverscrollListener;
import zen.PopupItemClickListener;
import zen.PullListener;
import zen.ScrollListener;
import zen.ScrollToHeaderHelper;
import zen.AutoscrollHost;
import zen.ListenerHolder;
import zen.Registrar;
import zen.StateListener;
import zen.TipDismissListener;
import zen.DismissHandler;
import zen.TipDismissHandler;
import zen.ScrollToHeaderHandler;
import zen.ScrollHandler;
import zen.MenuClickHandler;
import zen.SearchClickHandler;
import zen.PopupDismissHandler;
import zen.DataStateHandler;
import zen.LoadingHandler;
import zen.NewPostsButtonHandler;
import zen.OnboardingStateHandler;
import zen.RecyclerHandler;
import zen.CardItemHandler;
import zen.OverscrollHandler;
import zen.AnimatorHandler;
import zen.PullHandler;
import zen.NewPostsHandler;
import zen.StateHandler;
import unnamed.MenuHandler;
import zen.FeedListenerHandler;

public class FeedView extends FrameLayout implements FeedMenuView$HostView {

	/**
	 * Shared placeholder meaning no insets: setInsets and setFeedExtraInsets store it when given
	 * null, and getFeedNewPostsButton compares against it by identity.
	 */
	private static final Rect EMPTY_RECT = new Rect();

	public CardContext controller;
	public IceboardHost feedSource;
	View feedFooterView;
	View customHeaderView;
	public FeedListLogoHeader logoHeader;
	public Logger initialState = IceboardHost.DEFAULT;
	public TextView swipeHintView;
	public Drawable swipeHintDrawable;
	public float swipeHintTranslationModifier;
	View customContentView;
	/**
	 * Assigned in onFinishInflate; methods that read it without a null check, such as
	 * getFirstVisibleItemPosition and refreshFeed, must not run before inflation finishes.
	 */
	public FeedViewContract feedListView;
	/** The same list, under the name the SDK's internal top view reads. */
	public FeedViewContract listView;
	public boolean menuEnabled = true;
	public TipView tipView;

	boolean headerAttached;
	/**
	 * Read by attachCustomViews: when false, the cached logo header is dropped, so it is inflated
	 * again the next time it is enabled.
	 */
	boolean logoHeaderEnabled;

	/**
	 * Must be declared before feedMenuHelper, because field initializers run in order and the
	 * helper receives this listener when it is built.
	 */
	private PopupWindow.OnDismissListener popupDismissListenerField = new DismissHandler(this);
	public final FeedMenuHelper feedMenuHelper = new FeedMenuHelper(this, popupDismissListenerField);
	public boolean refreshing;
	/**
	 * Checked in bindController, where only a OneColumnAdapter has its items registered and its
	 * item listener added again.
	 */
	FeedAdapter headerState = FeedAdapter.NONE;

	private FeedPopupMenu popupMenu;
	private boolean popupMenuShowing;
	/**
	 * Set when the state becomes LOADING_NEW and cleared on any other state, so that
	 * onFeedStateChanged can tell a LOADING_NEW to LOADED change from any other LOADED.
	 */
	private boolean loadingNewFlag = false;
	private boolean refreshRequested;
	/**
	 * After a fresh load finishes, decides whether scrollToHeaderHelper is started or stopped.
	 */
	private boolean forceScrollToHeader = true;
	private boolean newPostsStateEnabled = true;
	public boolean reloadOnPullToRefresh = false;
	public boolean showStatesEnabled = true;
	private boolean menuVisibility = true;
	private boolean overscrollEnabled;
	private Rect insets = EMPTY_RECT;
	private Rect extraInsets = EMPTY_RECT;
	private float moreCardThreshold;
	private FeedNewPostsButton newPostsButton;
	private AutoscrollHost autoscrollController;

	/**
	 * These handler objects are built with this view as their argument; onFinishInflate and
	 * bindController register them on the list and the controller.
	 */
	private AbsListView.RecyclerListener recyclerListener = new RecyclerHandler(this);
	final OverscrollListener overscrollListener = new OverscrollHandler(this);
	public final AnimatorListenerAdapter animatorListener = new AnimatorHandler(this);
	PullListener pullListener = new PullHandler(this);
	NewPostsChangeListener newPostsListener = new NewPostsHandler(this);
	StateListener stateListener = new StateHandler(this);
	ZenFeedMenuListener menuListener = new MenuHandler(this);
	final FeedEventListener feedListener = new FeedListenerHandler(this);
	public final TipDismissListener onboardingListener = new TipDismissHandler(this);
	ScrollToHeaderHelper scrollToHeaderHelper = new ScrollToHeaderHandler(this);
	private final ScrollListener feedScrollListener = new ScrollHandler(this);
	private View.OnClickListener menuClickListener = new MenuClickHandler(this);
	private View.OnClickListener searchClickListener = new SearchClickHandler(this);
	/**
	 * Unlike popupDismissListenerField, built without this view; it is handed out through
	 * getPopupDismissListener.
	 */
	private final PopupWindow.OnDismissListener popupDismissListener = new PopupDismissHandler();
	DataListener dataListener = new DataStateHandler(this);
	final LoadingListener loadingListener = new LoadingHandler(this);
	private NewPostsListener newPostsButtonListener = new NewPostsButtonHandler(this);
	FeedListener onboardingStateListener = new OnboardingStateHandler(this);
	CardItem feedBindingListener = new CardItemHandler(this);

    public FeedView(Context context) {
        super(context);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the logo header once and caches it. The click listeners and the initial menu and
     * search visibility are applied only on that first inflation; later changes come through
     * updateMenuVisibility and updateSearchVisibility.
     */
    @SuppressLint("InflateParams")
	private View getFeedListLogoHeader() {
		if (logoHeader != null) {
			return logoHeader;
		}

		logoHeader = (FeedListLogoHeader) LayoutInflater.from(getContext())
				.inflate(R.layout.yandex_zen_feed_header_logo, null);
		logoHeader.setMenuClickListener(menuClickListener);
		logoHeader.setSearchClickListener(searchClickListener);
		updateMenuVisibility();
		updateSearchVisibility();
		return logoHeader;
	}

	/**
	 * Keeps the button clear of the system insets: a top dimension of 16px with insets.top of 24
	 * gives a top margin of 40px. Left and right margins are kept as they are. Does nothing until
	 * the button exists.
	 */
	private void updateNewPostsButtonMargins() {
		if (newPostsButton == null) {
			return;
		}
		final int top = (int) getResources().getDimension(R.dimen.zen_new_posts_top_margin);
		final int bottom = (int) getResources().getDimension(R.dimen.zen_new_posts_bot_margin);
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) newPostsButton.getLayoutParams();
		params.setMargins(params.leftMargin, top + insets.top, params.rightMargin, bottom + insets.bottom);
		newPostsButton.setLayoutParams(params);
	}

	public static boolean isOverscrollEnabled(FeedView receiver) {
		return receiver.overscrollEnabled;
	}

	public static float getMoreCardThreshold(FeedView receiver) {
		return receiver.moreCardThreshold;
	}


	/**
	 * Pads each side of the list by the sum of both rects, so insets.top 24 plus extraInsets.top 8
	 * gives a top padding of 32. Skipped before inflation; onFinishInflate calls setInsets to
	 * apply any values set earlier.
	 */
	private void updatePadding() {
		if (feedListView != null) {
			feedListView.setPadding(
					insets.left + extraInsets.left,
					insets.top + extraInsets.top,
					insets.right + extraInsets.right,
					insets.bottom + extraInsets.bottom);
		}
	}

	/**
	 * Autoscroll is allowed when no autoscroll controller was set.
	 */
	public static boolean isAutoscrollAllowed(FeedView receiver) {
		return receiver.autoscrollController == null || receiver.autoscrollController.isAllowed();
	}

	public static FeedPopupMenu setPopupMenu(FeedView receiver, FeedPopupMenu popupMenu2) {
		return receiver.popupMenu = popupMenu2;
	}

	public static boolean isPopupMenuShowing(FeedView receiver) {
		return receiver.popupMenuShowing;
	}

	public static boolean setPopupMenuShowing(FeedView receiver, boolean popupMenuShowing2) {
		return receiver.popupMenuShowing = popupMenuShowing2;
	}

	public static FeedPopupMenu getPopupMenu(FeedView receiver) {
		return receiver.popupMenu;
	}

	/**
	 * Custom views sit in the list inside an inflated wrapper, so removal goes through each view's
	 * parent. The wrapper is emptied, which frees the custom view so it can be added to a new
	 * wrapper, and the wrapper is then removed from the list. A custom view that has no parent is
	 * left alone.
	 */
	final void detachCustomViews() {
		if (logoHeader != null) {
			feedListView.removeHeaderView(logoHeader);
		}

		if (customHeaderView != null) {
			View view = customHeaderView;
			ViewGroup p = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
			if (p != null) {
				p.removeAllViews();
				feedListView.removeHeaderView(p);
			}
		}
		if (customContentView != null) {
			View view = customContentView;
			ViewGroup p = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
			if (p != null) {
				p.removeAllViews();
				feedListView.removeHeaderView(p);
			}
		}
	}

	/**
	 * The order of the steps fixes the order in the list: custom header first, then the logo
	 * header, then the custom content. Each custom view gets a fresh wrapper, so callers run
	 * detachCustomViews first; a view still inside an old wrapper cannot be added to another
	 * parent.
	 */
	final void attachCustomViews() {
		if (customHeaderView != null) {
			FeedViewContract feedListView2 = this.feedListView;
			View v = customHeaderView;
			ViewGroup wrapper = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_feed_wrapper_custom_view, null);
			wrapper.addView(v);
			feedListView2.addChildHeaderView(wrapper);
		}
		if (logoHeaderEnabled) {
			feedListView.addChildHeaderView(getFeedListLogoHeader());
		} else {
			logoHeader = null;
		}
		if (customContentView != null) {
			FeedViewContract feedListView2 = this.feedListView;
			View v = customContentView;
			ViewGroup wrapper = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_feed_wrapper_custom_view, null);
			wrapper.addView(v);
			feedListView2.addContentView(wrapper);
		}
	}

    /**
     * Adds one row per menu item and tags each row with its CardMenuItem. If the menu has no
     * container, no rows are added and an empty menu is returned.
     */
    public static FeedPopupMenu buildPopupMenu(FeedView receiver, CardMenuItem[] cardMenuItemArr) {
        FeedPopupMenu feedPopupMenu = new FeedPopupMenu(receiver.getContext());
        for (CardMenuItem cardMenuItem : cardMenuItemArr) {
            int titleResId = cardMenuItem.titleResId;
            if (feedPopupMenu.container != null) {
                View itemView = feedPopupMenu.inflater.inflate(R.layout.yandex_zen_popup_menu_sub_item, feedPopupMenu.container, false);
                itemView.setTag(cardMenuItem);
                TextView itemText = (TextView) itemView.findViewById(R.id.menu_sub_item_text);
                itemText.setText(titleResId);
                itemText.setOnClickListener(new PopupItemClickListener(feedPopupMenu));
                feedPopupMenu.container.addView(itemView);
            }
        }
        return feedPopupMenu;
    }

	public static ScrollToHeaderHelper getScrollToHeaderHelper(FeedView receiver) {
		return receiver.scrollToHeaderHelper;
	}

	public static FeedListLogoHeader getLogoHeader(FeedView receiver) {
		return receiver.logoHeader;
	}

	public static boolean setRefreshRequested(FeedView receiver, boolean refreshRequested2) {
		return receiver.refreshRequested = refreshRequested2;
	}

    public static FeedAdapter getHeaderState(FeedView receiver) {
        return receiver.headerState;
    }

	/**
	 * Inflated on first use and cached afterwards.
	 */
	@SuppressLint("InflateParams")
	View getFeedListFooter() {
		if (feedFooterView != null) {
			return feedFooterView;
		}

		feedFooterView = LayoutInflater.from(getContext()).inflate(R.layout.yandex_zen_feed_footer, null);
		return feedFooterView;
	}

	/**
	 * Creates the button lazily and adds it as a child of this frame. Margins are updated only
	 * when insets are set to something other than the empty placeholder; otherwise the margins
	 * from the layout stay as they are.
	 */
	public FeedNewPostsButton getFeedNewPostsButton() {
		if (newPostsButton == null) {
			newPostsButton = (FeedNewPostsButton) LayoutInflater.from(getContext())
					.inflate(R.layout.yandex_zen_feed_new_posts_button, this, false);
			addView(newPostsButton);
			newPostsButton.setListener(newPostsButtonListener);
			if (insets != EMPTY_RECT) {
				updateNewPostsButtonMargins();
			}
		}
		return newPostsButton;
	}

    public static FeedNewPostsButton getNewPostsButton(FeedView receiver) {
        return receiver.newPostsButton;
    }

	/**
	 * Turns list positions into item positions by subtracting the header count. With 2 headers and
	 * a first visible position of 0, firstPos is -2: if the last visible position is 3, an item is
	 * on screen and 0 is returned; if it is 1, only headers show and -1 results. Also returns -1
	 * while the list is not shown.
	 */
	public int getFirstVisibleItemPosition() {
		if (feedListView.isShown()) {
			int headerCount = feedListView.getHeaderViewsCount();
			int firstPos = feedListView.getFirstVisiblePosition() - headerCount;
			if (firstPos >= 0) {
				return firstPos;
			}

			if (feedListView.getLastVisiblePosition() >= headerCount) {
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Uses the same header offset: with 2 headers and a last visible position of 5, the result is
	 * 3. Returns -1 when only headers are visible or the list is hidden.
	 */
	public int getLastVisibleItemPosition() {
		if (feedListView.isShown()) {
			int headerCount = feedListView.getHeaderViewsCount();
			int lastPos = feedListView.getLastVisiblePosition() - headerCount;
			if (lastPos >= 0) {
				return lastPos;
			}
		}
		return -1;
	}

	public int getScrollFromTop() {
		return feedListView.getScrollFromTop();
	}

	@Override
	public CardContext getController() {
		return controller;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		feedMenuHelper.onAttached();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		feedMenuHelper.onDetached();
	}

    /**
     * The layout must contain a ViewStub with id feed_list_view. Its layout comes from
     * DeviceUtils, and the second findViewById expects the inflated view to carry that same id.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

		final ViewStub stub = (ViewStub)findViewById(R.id.feed_list_view);
		stub.setLayoutResource(DeviceUtils.getStubLayout().get());
		stub.inflate();
		feedListView = (FeedViewContract) findViewById(R.id.feed_list_view);
		listView = feedListView;

		swipeHintView = (TextView) findViewById(R.id.feed_swipe_hint);
		// Index 1 of getCompoundDrawables is the top drawable.
		swipeHintDrawable = swipeHintView.getCompoundDrawables()[1];

		feedListView.setScrollListener(feedScrollListener);
        feedListView.setOverscrollListener(overscrollListener);
		feedListView.setRecyclerListener(recyclerListener);

		// Only phones whose text gravity is top-aligned get a 2dp fading edge; at a density of 3.0
		// that is 6px.
		final boolean notTablet = !DeviceUtils.isTablet();
		final boolean topGravity = (DeviceUtils.getTextGravity().get() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
		if (notTablet && topGravity) {
			final View listView = feedListView.getListView();
			listView.setVerticalFadingEdgeEnabled(true);
			listView.setFadingEdgeLength((int) (2.0f * getResources().getDisplayMetrics().density));
		}

        // Applies any insets set before inflation now that the list exists.
        setInsets(insets);
		moreCardThreshold = getResources().getDimension(R.dimen.zen_more_card_threshold);

		// Read as a raw float value rather than a dimension, so no unit conversion is applied.
		final TypedValue value = new TypedValue();
		getResources().getValue(R.dimen.feed_swipe_hint_translation_modifier, value, true);
		swipeHintTranslationModifier = value.getFloat();
	}

	public void setAutoscrollController(AutoscrollHost autoscrollController) {
		this.autoscrollController = autoscrollController;
	}

	/**
	 * Detaching and attaching again removes the old view and re-adds every custom view in order.
	 */
	public void setCustomContent(View v) {
		detachCustomViews();
		customContentView = v;
		attachCustomViews();
	}

	public void setCustomFeedMenuItemList(List customFeedMenuList) {
		feedMenuHelper.setCustomItems(customFeedMenuList);
	}

	/**
	 * Same detach, set and attach sequence as setCustomContent, so the header keeps its place
	 * ahead of the logo header.
	 */
	public void setCustomHeader(View v) {
		detachCustomViews();
		customHeaderView = v;
		attachCustomViews();
	}

	public void setCustomLogo(Drawable logo) {
		// set custom logo at header and menu
		if (logoHeader != null) {
			logoHeader.setCustomLogo(logo);
		}
		feedMenuHelper.setCustomLogo(logo);
	}

	/**
	 * Null resets to no extra insets.
	 */
	public void setFeedExtraInsets(Rect insets2) {
		this.extraInsets = insets2 == null ? EMPTY_RECT : insets2;
		updatePadding();
	}

	public void setFeedTranslationY(float offset) {
		feedListView.setTranslationY(offset);
	}

	public void setForceScrollToHeader(boolean forceScrollToHeader) {
		this.forceScrollToHeader = forceScrollToHeader;
	}

    public void setInsets(Rect insets) {
        this.insets = insets == null ? EMPTY_RECT : insets;
        updatePadding();
        updateNewPostsButtonMargins();
    }

    public void setMenuVisibility(boolean menuVisibility) {
    	this.menuVisibility = menuVisibility;
    	updateMenuVisibility();
    }

	/**
	 * Creates the button if it does not exist yet, so this call can add it to the view.
	 */
	public void setNewPostsButtonTranslationY(float offset) {
		if (showStatesEnabled) {
			getFeedNewPostsButton().setOffset(offset);
		}
	}

	public void setNewPostsStateEnabled(boolean newPostsStateEnabled) {
		this.newPostsStateEnabled = newPostsStateEnabled;
	}

	public void setReloadOnPullToRefresh(boolean reloadOnPullToRefresh) {
		this.reloadOnPullToRefresh = reloadOnPullToRefresh;
	}

	public void setShowStatesEnabled(boolean showStatesEnabled) {
		this.showStatesEnabled = showStatesEnabled;
	}


	/**
	 * Requires controller and feedSource to be set. After registering the handlers, it restarts
	 * the bounce of an existing new-posts button and removes the custom views from the list. For a
	 * one-column adapter, it also registers the header item and each item with Registrar and adds
	 * the adapter's item listener back to the model source's shared listeners.
	 */
	public final void bindController() {
		feedSource.addMenuListener(menuListener);
		controller.feedEventListeners.add(feedListener);
		controller.stateListeners.add(stateListener);
		controller.loadingListeners.add(loadingListener);
		controller.dataListeners.add(dataListener);
		controller.addListener(onboardingStateListener);
		controller.addListener(feedBindingListener);
		controller.scrollToHeaderListeners.add(scrollToHeaderHelper);
		controller.newPostsListeners.add(newPostsListener);
		controller.addListener(pullListener);

		if (newPostsButton != null) {
			newPostsButton.startBounce();
		}

        detachCustomViews();

        if (headerState instanceof OneColumnAdapter) {
            OneColumnAdapter adapter = (OneColumnAdapter) headerState;
            Registrar.register(adapter.headerItem);
            for (FeedItem item : (List<FeedItem>) adapter.items) {
                Registrar.register(item);
            }
            ListenerHolder holder = adapter.modelSource.get();
            ModelListener itemListener = adapter.itemListener;
            holder.sharedListeners.add(itemListener);
        }
    }

	@Override
	public final void reset() {
		feedMenuHelper.reset();
	}

	/**
	 * The menu shows only when it is enabled and the feed source has a menu; there is no effect
	 * until the logo header exists.
	 */
	public final void updateMenuVisibility() {
        if (logoHeader != null) {
        	logoHeader.setMenuVisibility(
        			menuVisibility && feedSource != null && feedSource.feedMenu != null);
        }
	}

	/**
	 * Search shows only when the controller reports search as available and its search info has an
	 * item under the key "search".
	 */
	public final void updateSearchVisibility() {
        if (logoHeader != null) {
        	logoHeader.setSearchVisibility(
        			(controller != null && controller.searchState.isAvailable()) &&
        			(controller == null ? null : controller.searchInfo) != null &&
        			(controller == null ? null : controller.searchInfo).items.get("search") != null);
        }
	}

	/**
	 * Sets refreshing first, which stops showNewPostsButton from acting. The controller's refresh
	 * action runs only when it is enabled, but the list refresh runs either way.
	 */
	public final void refreshFeed() {
		refreshing = true;
		if (controller.getRefreshAction().isEnabled()) {
			controller.getRefreshAction().run();
		}
		feedListView.refresh();
	}

	/**
	 * Maps the controller state to a button state. Both error states give Error, a config error
	 * shows the controller's message, the three no-network states give NoNet, and loading new or
	 * previous gives Loading; loading from cache gives Loading only when DeviceUtils reports a
	 * cache. Any other state hides an existing button without creating one. The whole mapping is
	 * skipped when showStatesEnabled is false.
	 */
	final void onFeedStateChanged() {
		FeedState feedState = controller.state;

		if (showStatesEnabled) {
			if (feedState == FeedState.ERROR_NEW) {
				getFeedNewPostsButton().changeState(NewPostsState.Error);
			} else if (feedState == FeedState.ERROR_ONBOARD) {
				getFeedNewPostsButton().changeState(NewPostsState.Error);
			} else if (feedState == FeedState.ERROR_CONFIG) {
				final FeedNewPostsButton button = getFeedNewPostsButton();
				button.errorMessage = controller.errorMessage;
				button.changeState(NewPostsState.ErrorMsg);
			} else if (feedState == FeedState.NONET_NEW) {
				getFeedNewPostsButton().changeState(NewPostsState.NoNet);
			} else if (feedState == FeedState.NONET_ONBOARD) {
				getFeedNewPostsButton().changeState(NewPostsState.NoNet);
			} else if (feedState == FeedState.NONET_PREV) {
				getFeedNewPostsButton().changeState(NewPostsState.NoNet);
			} else if (feedState == FeedState.LOADING_NEW) {
				getFeedNewPostsButton().changeState(NewPostsState.Loading);
			} else if (feedState == FeedState.LOADING_CACHE && DeviceUtils.isCacheAvailable()) {
				getFeedNewPostsButton().changeState(NewPostsState.Loading);
			} else if (feedState == FeedState.LOADING_PREV) {
				getFeedNewPostsButton().changeState(NewPostsState.Loading);
			} else if (newPostsButton != null) {
				newPostsButton.hide();
			}
		}

		// Tracks a fresh load: LOADING_NEW sets the flag and reports a refresh start to the feed
		// source. If the next state is LOADED, refreshing is set and the helper scrolls to the
		// header or stops, as forceScrollToHeader says. Any other state in between, such as an
		// error, clears the flag, so a later LOADED does not scroll.
		if (feedState == FeedState.LOADING_NEW) {
			loadingNewFlag = true;
			feedSource.onEvent(ZenEventListener.Type.ON_START_FEED_REFRESH, null);
		} else {
			if (loadingNewFlag && feedState == FeedState.LOADED) {
				refreshing = true;

				if (forceScrollToHeader) {
					scrollToHeaderHelper.start();
				} else {
					scrollToHeaderHelper.stop();
				}
			}

			loadingNewFlag = false;
		}
	}

	/**
	 * Only a hidden button is switched to NewPosts, so a loading or error state already on screen
	 * is not overwritten; nothing happens while refreshing.
	 */
	public static void showNewPostsButton(FeedView receiver) {
		if (!receiver.refreshing && receiver.newPostsStateEnabled && receiver.showStatesEnabled) {
			final FeedNewPostsButton button = receiver.getFeedNewPostsButton();
			if (button.state == NewPostsState.Hidden) {
				button.changeState(NewPostsState.NewPosts);
			}
		}
	}

	public static boolean isRefreshRequested(FeedView receiver) {
		return receiver.refreshRequested;
	}

	public static void triggerStateChange(FeedView receiver) {
		receiver.onFeedStateChanged();
	}

	public static boolean setOverscrollEnabled(FeedView receiver, boolean overscrollEnabled2) {
		return receiver.overscrollEnabled = overscrollEnabled2;
	}

	/**
	 * Returns null when the card has no zen_card_content view or when that view is not an
	 * AnimationTarget.
	 */
	public static AnimationTarget findCardView(View card) {
		final View content = card.findViewById(R.id.zen_card_content);
		if (content instanceof AnimationTarget) {
			return (AnimationTarget) content;
		}
		return null;
	}

	public static PopupWindow.OnDismissListener getPopupDismissListener(FeedView receiver) {
		return receiver.popupDismissListener;
	}

	public static FeedViewContract getFeedListView(FeedView receiver) {
		return receiver.feedListView;
	}

	/**
	 * Hides the button only in the NewPosts state, so loading and error indicators stay visible.
	 */
	public static void dismissNewPostsButton(FeedView receiver) {
		if (receiver.newPostsButton != null) {
			if (receiver.newPostsButton.state == NewPostsState.NewPosts) {
				receiver.newPostsButton.hide();
			}
		}
	}

	/**
	 * The content view is either a ContentCardView itself or a CardLifecycle that supplies one;
	 * otherwise null is returned.
	 */
	public static ContentCardView findContentCardView(View card) {
		final View content = card.findViewById(R.id.zen_card_content);
		if (content instanceof ContentCardView) {
			return (ContentCardView) content;
		}
		if (content instanceof CardLifecycle) {
			return ((CardLifecycle) content).getContentCardView();
		}
		return null;
	}

	public static IceboardHost getFeedSource(FeedView receiver) {
		return receiver.feedSource;
	}
}
