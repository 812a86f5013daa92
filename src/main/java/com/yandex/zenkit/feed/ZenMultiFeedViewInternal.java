/*
 * A feed container view that keeps its feed settings in a lazily created MainViewProxy and
 * forwards each one to the proxy's inner feed view when hasFeedView() reports one. Each setter
 * first stores its value on the proxy and only then forwards it, so a value given while no feed
 * view is attached is kept on the proxy rather than dropped. Pull-up progress also moves this
 * view's own top bar and content view when it is anchored to the top edge, and any progress below
 * 1 reports the "feed" tab. A custom feed menu list is pushed to profile screens both when the
 * list changes and when a stack screen is added later.
 */
package com.yandex.zenkit.feed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sysabex.bip.R;

import java.util.List;

import zen.BaseFeedView;
import zen.FeedMode;
import zen.FeedView;
import zen.MainViewProxy;
import zen.PageHandler;
import zen.ScreenEntry;
import zen.ScreenHeaderView;
import zen.ScreenView;
import zen.ScrollListener;
import zen.CardMenuItem;

public class ZenMultiFeedViewInternal extends BaseFeedView implements FeedView {
    /**
     * Raw list handed to profile screens; null means no custom items, and onScreenAdded then
     * pushes nothing.
     */
    private List customFeedMenuItems;
    /**
     * Returned by getClientScrollListener; stays null until setFeedScrollListener is called.
     */
    private ScrollListener feedScrollListener;
    /**
     * Created on first use by getMainViewProxy, so read it only through that method.
     */
    private MainViewProxy mainViewProxy;

    public ZenMultiFeedViewInternal(Context context) {
        super(context);
    }

    public ZenMultiFeedViewInternal(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @TargetApi(21)
    public ZenMultiFeedViewInternal(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Scans every screen entry and keeps overwriting the result, so with several stack headers
     * showing a profile screen, the one met last in the map's iteration order wins. Returns null
     * when no stack header currently shows a ZenProfileView.
     */
    private ZenProfileView getProfileView() {
        ZenProfileView view = null;
        for (ScreenEntry screenEntry : this.screenEntries.values()) {
            ScreenHeaderView screenHeaderView = screenEntry.header;
            if (screenHeaderView instanceof StackView) {
                ScreenView currentScreen = ((StackView) screenHeaderView).getCurrentScreen();
                if (currentScreen instanceof ZenProfileView) {
                    view = (ZenProfileView) currentScreen;
                }
            }
        }
        return view;
    }

    @Override
    public final void onResume() {
        // The active flag is stored even without a feed view, so the resumed state is kept on the
        // proxy.
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.active = Boolean.valueOf(true);
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.onResume();
        }
    }

    @Override
    public final void setPullupProgress(float f) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.pullupProgress = f;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setPullupProgress(f);
        }
        // Reported on every call with f below 1, so a drag that sends many values reports the tab
        // many times.
        if (f < 1.0f) {
            this.reporter.reportTab("feed");
        }
        // Only when the view is anchored to the top edge
        if ((this.layoutParams.getGravity() & 112) == 48) {
            this.contentView.setAlpha(f);
            // The header height counts only while the content view is VISIBLE; otherwise f
            // changes alpha but moves nothing.
            float dimensionPixelOffset = (float) (this.contentView.getVisibility() == View.VISIBLE ? this.headerHeight : 0);
            this.topBar.setTranslationY(-(1.0f - f) * dimensionPixelOffset);
            this.topBar.setTranslationY((1.0f - f) * (-dimensionPixelOffset));
            // The content view moves half as far as the top bar. With headerHeight 100 and f 0.5,
            // the top bar goes to -50 and the content view to -25. At f 1 both return to 0.
            this.contentView.setTranslationY(((-(1.0f - f)) * dimensionPixelOffset) / 2.0f);
        }
    }

    @Override
    public final void onScreenAdded(View view) {
        // Only a StackView whose current screen is a ZenProfileView receives the list. Other
        // screens added later do not receive it.
        if (this.customFeedMenuItems != null && (view instanceof StackView)) {
            ScreenView currentScreen = ((StackView) view).getCurrentScreen();
            if (currentScreen instanceof ZenProfileView) {
                ((ZenProfileView) currentScreen).setCustomFeedMenuItemList(this.customFeedMenuItems);
            }
        }
    }

    @Override
    public final void setPageHandler(PageHandler pageHandler) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.pageHandler = pageHandler;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setPageHandler(pageHandler);
        }
    }

    @Override
    public final void onPause() {
        MainViewProxy mainViewProxy = getMainViewProxy();
        // Mirrors onResume: the inactive state is kept on the proxy and forwarded only when a feed
        // view exists.
        mainViewProxy.active = Boolean.valueOf(false);
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.onPause();
        }
    }

    @Override
    public final void onPostLayout() {
        // Re-applies the pull-up offsets after each layout, since headerHeight and the content
        // view's visibility may have changed. A value of -1 skips this, and that happens only when
        // the feed view or the stored proxy value is -1.
        super.onPostLayout();
        float pullupProgress = getPullupProgress();
        if (pullupProgress != -1.0f) {
            setPullupProgress(pullupProgress);
        }
    }

    public float getCardHeight() {
        return getResources().getDimension(R.dimen.zen_card_height);
    }

    @Override
    public ScrollListener getClientScrollListener() {
        return this.feedScrollListener;
    }

    @Override
    protected MainViewProxy getMainViewProxy() {
        // Lazy creation lets setters called before any feed view exists still record their values.
        if (this.mainViewProxy == null) {
            this.mainViewProxy = new MainViewProxy();
        }
        return this.mainViewProxy;
    }

    @Override
    public FeedMode getMode() {
        MainViewProxy mainViewProxy = getMainViewProxy();
        // Without a feed view the mode is FeedMode.NONE, whatever the proxy holds.
        return mainViewProxy.hasFeedView() ? mainViewProxy.feedView.getMode() : FeedMode.NONE;
    }

    @Override
    public float getPullupProgress() {
        MainViewProxy mainViewProxy = getMainViewProxy();
        // The feed view's value wins. Otherwise the stored value is used, and NaN counts as unset
        // and becomes 0.
        return mainViewProxy.hasFeedView() ? mainViewProxy.feedView.getPullupProgress() : !Float.isNaN(mainViewProxy.pullupProgress) ? mainViewProxy.pullupProgress : 0.0f;
    }

    public int getScrollFromTop() {
        ScreenHeaderView headerView = getHeaderView();
        // Returns 0 when there is no header view, the same as being at the top.
        return headerView == null ? 0 : headerView.getScrollFromTop();
    }

    @Override
    public int getTopViewLayoutId() {
        return R.layout.yandex_zen_multi_feed_stack_zen_top_view_internal;
    }

    @Override
    public void setCardMenuItems(CardMenuItem[] cardMenuItemArr) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.cardMenuItems = cardMenuItemArr;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setCardMenuItems(cardMenuItemArr);
        }
    }

    @Override
    public void setCustomContentView(View view) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.customContentView = view;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setCustomContentView(view);
        }
    }

    public void setCustomFeedMenuItemList(List list) {
        // Compares by reference, so passing the same list object again does nothing, even if its
        // contents changed. A different list with equal contents is still pushed.
        if (this.customFeedMenuItems != list) {
            this.customFeedMenuItems = list;
            // Reaches only the profile screen current now. Screens added later get the list
            // through onScreenAdded.
            ZenProfileView profileView = getProfileView();
            if (profileView != null) {
                profileView.setCustomFeedMenuItemList(list);
            }
        }
    }

    @Override
    public void setFeedExtraInsets(Rect rect) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.feedExtraInsets = rect;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setFeedExtraInsets(rect);
        }
    }

    public void setFeedScrollListener(ScrollListener scrollListener) {
        // Stored only on this view, not on the proxy, and not forwarded to the feed view here.
        this.feedScrollListener = scrollListener;
    }

    @Override
    public void setFeedTranslationY(float f) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.feedTranslationY = f;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setFeedTranslationY(f);
        }
    }

    @Override
    public void setModeChangeListener(Runnable runnable) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.modeChangeListener = runnable;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setModeChangeListener(runnable);
        }
    }

    @Override
    public void setNewPostsButtonTranslationY(float f) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.newPostsButtonTranslationY = f;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setNewPostsButtonTranslationY(f);
        }
    }

    @Override
    public void setPagePrepareHandler(PageHandler pageHandler) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.pagePrepareHandler = pageHandler;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setPagePrepareHandler(pageHandler);
        }
    }

    @Override
    public void setPagePrepareReporter(PageHandler pageHandler) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.pagePrepareReporter = pageHandler;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setPagePrepareReporter(pageHandler);
        }
    }

    @Override
    public void setServicePageOpenHandler(PageHandler pageHandler) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.servicePageOpenHandler = pageHandler;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setServicePageOpenHandler(pageHandler);
        }
    }

    @Override
    public void setTopControlsTranslationY(float f) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.topControlsTranslationY = f;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setTopControlsTranslationY(f);
        }
        // Same top-edge gravity test as setPullupProgress. The content view's translation is set
        // to f directly, which replaces the offset setPullupProgress gave it. Whichever of the two
        // runs last decides the position.
        if ((this.layoutParams.getGravity() & 112) == 48) {
            this.contentView.setTranslationY(f);
        }
    }

    @Override
    public void setUpButtonHandler(PageHandler pageHandler) {
        MainViewProxy mainViewProxy = getMainViewProxy();
        mainViewProxy.upButtonHandler = pageHandler;
        if (mainViewProxy.hasFeedView()) {
            mainViewProxy.feedView.setUpButtonHandler(pageHandler);
        }
    }

    @Override
    public String toString() {
        // The result is the class name, a '#', then the identity hash in hex, for example
        // "ZenMultiFeedViewInternal#1b6d3586". It does not depend on the view's state.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ZenMultiFeedViewInternal");
        stringBuilder.append("#");
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        return stringBuilder.toString();
    }
}
