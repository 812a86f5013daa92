/*
 * A feed host view that adds to ZenTopView the calls an embedding host uses: pull-up progress,
 * translations, overscroll, page handlers and listeners. Most setters store the value on the view,
 * in feedViewParams or a field, then push it to whichever child matches the current mode: the feed
 * view or the native onboarding view. createFeedView and createNativeOnboardingView re-apply the
 * stored new-posts button offset and page-prepare state when a child is built, so those setters
 * may run before the child exists. destroy unhooks the page-prepare controller and clears the
 * handlers held by the feed controller and by the shared IceboardHost instance.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysabex.bip.R;
import com.yandex.zenkit.ZenPageOpenHandler;

import java.util.List;

import zen.AutoscrollHost;
import zen.CardItem;
import zen.CardMenuItem;
import zen.DefaultPageOpenHandler;
import zen.DeviceUtils;
import zen.FeedListener;
import zen.FeedMode;
import zen.FeedViewHost;
import zen.IceboardHost;
import zen.NoOpOverscrollListener;
import zen.PageHandler;
import zen.PagePrepareController;
import zen.ScrollListener;

public class ZenTopViewInternal extends ZenTopView implements AutoscrollHost, FeedViewHost, zen.FeedView {
    private PagePrepareController pagePrepareListener;
    private ScrollListener clientScrollListener;
    /**
     * Boxed so that null means never set. Only a value that was set is pushed to newly created
     * children.
     */
    private Float newPostsButtonTranslationY;

    @Override
    public final void suppressOverscroll() {
        // The flag is stored even without a feed view. A live list gets a no-op overscroll
        // listener straight away.
        this.feedViewParams.overscrollDisabled = true;
        if (this.feedView != null) {
            this.feedView.listView.setOverscrollListener(NoOpOverscrollListener.INSTANCE);
        }
    }

    @Override
    public final void restoreOverscroll() {
        this.feedViewParams.overscrollDisabled = false;
        if (this.feedView != null) {
            FeedView feedView = this.feedView;
            // Puts the feed view's own overscroll listener back on the list.
            feedView.listView.setOverscrollListener(feedView.overscrollListener);
        }
    }

    @Override
    public final void setPullupProgress(float progress) {
        Object[] args = {this, progress};
        // Stored first so getPullupProgress and isPullupFinished read it back whatever the mode.
        this.feedViewParams.progress = progress;
        if (this.isFeedMode()) {
            FeedView feedView = this.feedView;
            if (feedView.listView != null) {
                feedView.listView.applyPullupProgress(progress);
            }
        } else if (this.isNativeOnboardingMode()) {
            OnboardingView nativeOnboardingView = this.nativeOnboardingView;
            if (nativeOnboardingView.pullUpAnimator == null) {
                // The onboarding pull-up animator is created by the theme provider on first use
                // and reused afterwards.
                nativeOnboardingView.pullUpAnimator = DeviceUtils.getThemeProvider().createPullupHandler(nativeOnboardingView);
            }
            nativeOnboardingView.pullUpAnimator.applyProgress(progress);
        }
        // A progress of exactly 0 also scrolls back to the top.
        if (progress == 0.0f) {
            this.jumpToTop();
        }
    }

    public ZenTopViewInternal(final Context context) {
        super(context);
    }

    /** The multi-feed view's lifecycle calls: the feed resumes and pauses with it. */
    @Override
    public void onResume() {
        resume();
    }

    @Override
    public void onPause() {
        pause();
    }

    /** The multi-feed view's page handler: the one a card's page opens through. */
    @Override
    public void setPageHandler(PageHandler handler) {
        setCardOpenHandler(handler);
    }

    public ZenTopViewInternal(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenTopViewInternal(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void addZenFeedListener(final PageHandler handler) {
        this.zenFeedListeners.add(handler);
        // The handler is kept both in this view's own list and in the feed controller's listener
        // list.
        this.feedController.feedListeners.add(handler);
    }

    @Override
    public final boolean isPullupFinished() {
        final float pullupProgress = this.getPullupProgress();
        // Finished means fully at either end, 1 or -1; any value in between, such as 0.5, is
        // unfinished.
        return pullupProgress == 1.0f || pullupProgress == -1.0f;
    }

    @Override
    protected void createFeedView() {
        super.createFeedView();
        if (feedView != null) {
            feedView.setAutoscrollController(this);

            if (this.pagePrepareListener != null) {
                // A page-prepare controller set before the feed view existed gets the new view's
                // visible range and is hooked onto scrolling.
                this.pagePrepareListener.updateVisibleRange(feedView.getFirstVisibleItemPosition(), feedView.getLastVisibleItemPosition());
                this.feedController.addScrollListener((ScrollListener) this.pagePrepareListener);
            }

            if (this.newPostsButtonTranslationY != null) {
                this.feedView.setNewPostsButtonTranslationY(this.newPostsButtonTranslationY);
            }
        }
    }

    @Override
    protected void createNativeOnboardingView() {
        super.createNativeOnboardingView();

        if (this.nativeOnboardingView != null && this.newPostsButtonTranslationY != null) {
            this.nativeOnboardingView.setNewPostsButtonTranslationY(this.newPostsButtonTranslationY);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Passing null unregisters the page-prepare controller from all three feed-controller
        // listener lists.
        this.setPagePrepareHandler(null);
        IceboardHost.getInstance().servicePageOpenHandler = null;
        this.feedController.cardMenuItems = null;
        this.feedController.upButtonHandler = null;
        this.feedController.pagePrepareReporter = null;

        if (this.feedView != null) {
            this.feedView.setAutoscrollController(null);
        }

        clientScrollListener = null;
    }

    public float getCardHeight() {
        return this.getResources().getDimension(R.dimen.zen_card_height);
    }

    @Override
    public ScrollListener getClientScrollListener() {
        return this.clientScrollListener;
    }

    @Override
    public FeedMode getMode() {
        return super.getMode();
    }

    @Override
    public float getPullupProgress() {
        return this.feedViewParams.progress;
    }

    @Override
    public int getScrollFromTop() {
        // Returns 0 when the view is in neither feed nor onboarding mode.
        return this.isFeedMode() ? this.feedView.getScrollFromTop() : this.isNativeOnboardingMode() ? this.nativeOnboardingView.getScrollFromTop() : 0;
    }

    @Override
    public void setCardMenuItems(CardMenuItem[] items) {
        this.feedController.cardMenuItems = items;
    }

    @Deprecated
    public void setCardOpenHandler(final PageHandler handler) {
        // A handler that isn't a ZenPageOpenHandler is not used at all; a DefaultPageOpenHandler
        // is installed in its place.
        super.setPageOpenHandler(handler instanceof ZenPageOpenHandler ? (ZenPageOpenHandler) handler : new DefaultPageOpenHandler());
    }

    @Override
    public void setCustomContentView(View customContentView) {
        this.customContentView = customContentView;

        // The onboarding view takes the content when it exists; the feed view gets it only when
        // there is no onboarding view.
        if (this.nativeOnboardingView != null) {
            this.nativeOnboardingView.setCustomContent(customContentView);
        } else if (this.feedView != null) {
            this.feedView.setCustomContent(customContentView);
        }
    }

    public void setCustomFeedMenuItemList(List customFeedMenuItemList) {
        // Only the first non-null, non-empty list is accepted, and any later call is ignored.
        // Every child that exists at that point receives the list.
        if (this.customFeedMenuItemList == null && customFeedMenuItemList != null && !customFeedMenuItemList.isEmpty()) {
            this.customFeedMenuItemList = customFeedMenuItemList;

            if (this.feedView != null) {
                this.feedView.setCustomFeedMenuItemList(this.customFeedMenuItemList);
            }

            if (this.nativeOnboardingView != null) {
                this.nativeOnboardingView.setCustomFeedMenuItemList(this.customFeedMenuItemList);
            }
        }
    }

    @Override
    public void setFeedExtraInsets(Rect insets) {
        super.setFeedExtraInsets(insets);
    }

    public void setFeedScrollListener(final ScrollListener listener) {
        this.clientScrollListener = listener;
    }

    @Override
    public void setFeedTranslationY(float y) {
        this.feedViewParams.feedTranslationY = y;
        if (this.isFeedMode()) {
            this.feedView.setFeedTranslationY(y);
        } else if (this.isNativeOnboardingMode()) {
            this.nativeOnboardingView.setListTranslationY(y);
        }
    }

    @Override
    public void setTopControlsTranslationY(float y) { }

    @Override
    public void setMode(FeedMode mode) {
        // The callback runs after the mode has switched, so it can read the new mode.
        super.setMode(mode);

        if (this.modeChangeListener != null) {
            this.modeChangeListener.run();
        }
    }

    private Runnable modeChangeListener;

    @Override
    public void setModeChangeListener(Runnable runnable) {
        this.modeChangeListener = runnable;
    }

    @Override
    public void setNewPostsButtonTranslationY(float y) {
        this.newPostsButtonTranslationY = y;
        if (this.isNativeOnboardingMode()) {
            this.nativeOnboardingView.setNewPostsButtonTranslationY(y);
        } else if (this.isFeedMode()) {
            this.feedView.setNewPostsButtonTranslationY(y);
        }
    }

    @Override
    public void setPagePrepareHandler(final PageHandler handler) {
        if (handler == null) {
            if (this.pagePrepareListener != null) {
                this.feedController.removeFeedListener((FeedListener) this.pagePrepareListener);
                this.feedController.removeCardItemListener((CardItem) this.pagePrepareListener);
                this.feedController.removeScrollListener((ScrollListener) this.pagePrepareListener);

                this.pagePrepareListener = null;
            }
        } else {
            // The controller is created once and registered as feed, card-item and scroll
            // listener. Later non-null calls only swap its handler.
            if (this.pagePrepareListener == null) {
                this.pagePrepareListener = new PagePrepareController(this.feedController);

                this.feedController.addFeedListener((FeedListener) this.pagePrepareListener);
                this.feedController.addCardItemListener((CardItem) this.pagePrepareListener);
                this.feedController.addScrollListener((ScrollListener) this.pagePrepareListener);
            }

            this.pagePrepareListener.pagePrepareHandler = handler;

            if (this.feedView != null) {
                // Seeds the current visible range, so preparing pages doesn't wait for the first
                // scroll.
                this.pagePrepareListener.updateVisibleRange(this.feedView.getFirstVisibleItemPosition(), this.feedView.getLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void setPagePrepareReporter(final PageHandler reporter) {
        this.feedController.pagePrepareReporter = reporter;
    }

    @Override
    public void setServicePageOpenHandler(final PageHandler handler) {
        IceboardHost.getInstance().servicePageOpenHandler = handler;
    }

    @Override
    public void setUpButtonHandler(final PageHandler handler) {
        this.feedController.upButtonHandler = handler;
    }

    @Override
    public String toString() {
        // The identity hash in hex tells instances apart.
        return "ZenTopViewInternal#" + Integer.toHexString(System.identityHashCode(this));
    }
}
