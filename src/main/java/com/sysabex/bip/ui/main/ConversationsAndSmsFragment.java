/*
 * Hosts the main conversation tabs in a ViewPager2, with chats plus extra tabs whose set depends
 * on the services flag from SessionState and the channels flag from NetSettings. The fragment
 * records both flags when the view is built. On resume or when shown again it compares them with
 * the live values; a change rebuilds the adapter, returns to the first tab, resets the message
 * filter and notifies the parent. It also sets the floating buttons, tab unread badges, theme
 * colours and child visibility, and it passes fab clicks, reselection and activity results to the
 * child on screen.
 */
package com.sysabex.bip.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.badger.BadgeHelper;
import com.sysabex.bip.di.AppComponent;
import com.sysabex.bip.domain.SessionState;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.main.conversation.ChannelsFragment;
import com.sysabex.bip.ui.main.conversation.MessageFilterViewModel;
import com.sysabex.bip.ui.main.conversation.MessageFilterViewModelFactory;
import com.sysabex.bip.ui.main.conversation.ServicesFragment;
import com.sysabex.bip.ui.navigation.BipNavigationChildFragment;
import com.sysabex.bip.ui.navigation.NavigationCallbacks;
import com.sysabex.bip.ui.navigation.NavigationHost;
import com.sysabex.bip.ui.search.SearchEveryWhereActivity;
import com.sysabex.bip.ui.search.SearchTypeAction;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.utils.performance.PerformanceTrace;
import com.sysabex.bip.utils.performance.PerformanceTraceType;
import com.sysabex.bip.utils.performance.PerformanceTracker;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.ui.base.components.callbacks.UserVisibilityCallback;
import com.sysabex.data.net.NetSettings;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * * Uygulamanın ana tab (chat & sms) ui işlemlerinin yapıldığı fragment.
 */
public class ConversationsAndSmsFragment extends BipNavigationChildFragment {

    public static final int REQUEST_CODE_SEARCH = 0;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ConversationsTabsAdapter pagerAdapter;
    public TabLayoutMediator tabLayoutMediator;
    /**
     * DoubleCheck.lazy creates the object on the first get() and returns that same instance
     * afterwards.
     */
    public Lazy chatProvider;
    public Lazy channelProvider;
    public NetSettings netSettings;
    public SessionState sessionState;
    /**
     * These two fields hold the flag values the current tabs were built with; refreshTabsIfNeeded
     * rebuilds only when a live value differs from them.
     */
    public boolean lastSessionState = false;
    public boolean lastNetState = false;
    /**
     * Starts false and is sent to the search screen as "EXTRA_ENABLE_MESSAGE_UNREAD_FILTER".
     */
    public boolean enableUnreadFilter = false;

    public MessageFilterViewModel messageFilterViewModel = null;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppComponent appComponent = (AppComponent) getAppComponent();
        this.chatProvider = DoubleCheck.lazy(appComponent.chatProvider);
        this.netSettings = appComponent.netSettingsProvider.get();
        this.channelProvider = DoubleCheck.lazy(appComponent.channelProvider);
        this.sessionState = appComponent.sessionState();

        // The view model is scoped to the activity, so other fragments in the same activity that
        // request it get the same instance.
        messageFilterViewModel = new ViewModelProvider(requireActivity(), MessageFilterViewModelFactory.create(((AppComponent) getAppComponent()).messageFilterFactoryHolder.instance)).get(MessageFilterViewModel.class);
        // The fragment, not its view, is the lifecycle owner, so observation survives view
        // recreation until the fragment is destroyed.
        messageFilterViewModel.getFilterEnabled().observe(this, new UnreadFilterObserver(this));

    }

    /**
     * View oluşturuluyor.
     *
     * @param savedInstanceState Yarım kalan işlemlerin State halinde tutuldugu nesne.
     */
    @Nullable
    @Override
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The outer trace covers the whole view creation, and the inner one opened below covers
        // only tab setup; both are stopped at the end, inner first.
        PerformanceTrace performanceTracer = PerformanceTracker.startTrace(PerformanceTraceType.CONVERSATIONS_SCREEN);
        final View view = inflater.inflate(R.layout.fragment_conversations_and_sms, container, false);
        // The snapshot is taken as the tabs are built, so later comparisons in refreshTabsIfNeeded
        // measure drift from this build.
        lastSessionState = sessionState.isServicesEnabled();
        lastNetState = netSettings.isChannelsEnabled();
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        PerformanceTrace performanceTracer2 = PerformanceTracker.startTrace(PerformanceTraceType.CONVERSATIONS_TABS);
        // The mediator does not exist yet on this first call, so the detach/attach branch inside
        // setupAdapter is skipped; the attach below covers it.
        setupAdapter();
        // Every tab gets its own ConversationsTabView; applyTheme and updateTabBadges expect that
        // custom view type.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, (tab, position) -> {
            ConversationsTabView tabItem = new ConversationsTabView(getContext());
            tab.setCustomView(tabItem);
        });
        tabLayoutMediator.attach();
        // With a single tab, the tab strip is hidden.
        ViewUtils.setVisible(tabLayout.getTabCount() > 1, tabLayout);
        applyTheme(ThemeManager.INSTANCE.getCurrentTheme());

        viewPager.registerOnPageChangeCallback(new TabsPageChangeCallback(this));

        tabLayout.addOnTabSelectedListener(new TabsSelectedListener(this));

        subscribeToUpdates();

        Fragment parentFrag = getTargetFragment();
        if (parentFrag instanceof NavigationHost) {
            RecentsFragment parent = (RecentsFragment) parentFrag;
            parent.onTabsChanged();
        }
        PerformanceTracker.stopTrace(performanceTracer2);
        PerformanceTracker.stopTrace(performanceTracer);

        return view;
    }

    public final void subscribeToUpdates() {
        // The subscription is added to compositeDisposable, so it is disposed along with the
        // fragment's other subscriptions.
        Observable countsObs = Observable.fromCallable(new com.sysabex.bip.camera.camerax.IndexedCallable(10)).compose(freemarker.log.SchedulerTransformers.ioToMain());
        compositeDisposable.add(countsObs.subscribe(new com.gowit.sspandroidsdk.adunit.interstitial.a_2(this, 23)));
    }

    @Override
    public final void updateFabs(ArrayList fabs) {
        for (final FloatingActionButton fab : (ArrayList<FloatingActionButton>) fabs) {
            switch (fab.getId()) {
                case R.id.fab_new_chat:
                    // Before the view exists the position falls back to 0, which gives the chat
                    // icon.
                    final int currentPosition = viewPager != null ? viewPager.getCurrentItem() : 0;
                    Fragment currentRecentFragment = viewPager != null && pagerAdapter != null
                            ? pagerAdapter.getFragmentAt(currentPosition)
                            : null;
                    final int drawableRes;
                    final int contDescRes;
                    // If the page fragment is not created yet, the position decides. Position 1
                    // means services when the services flag was on and channels otherwise, so with
                    // services off it gets ic_channel_tab. Position 2 is channels, and anything
                    // else gets the chat icon.
                    if (currentRecentFragment == null) {
                        if (currentPosition == 0) {
                            drawableRes = R.drawable.ic_chat_white;
                            contDescRes = R.string.accessibility_fab_chat;
                        } else if (currentPosition == 1) {
                            drawableRes = lastSessionState ? R.drawable.ic_discover_service : R.drawable.ic_channel_tab;
                            contDescRes = lastSessionState ? R.string.accessibility_fab_service : R.string.accessibility_fab_channel;
                        } else if (currentPosition == 2) {
                            drawableRes = R.drawable.ic_channel_tab;
                            contDescRes = R.string.accessibility_fab_channel;
                        } else {
                            drawableRes = R.drawable.ic_chat_white;
                            contDescRes = R.string.accessibility_fab_chat;
                        }
                    } else if (currentRecentFragment instanceof ServicesFragment) {
                        drawableRes = R.drawable.ic_discover_service;
                        contDescRes = R.string.accessibility_fab_service;
                    } else if (currentRecentFragment instanceof ChannelsFragment) {
                        drawableRes = R.drawable.ic_channel_tab;
                        contDescRes = R.string.accessibility_fab_channel;
                    } else {
                        drawableRes = R.drawable.ic_chat_white;
                        contDescRes = R.string.accessibility_fab_chat;
                    }
                    fab.setImageResource(drawableRes);
                    fab.setContentDescription(BipApplication.getAppContext().getString(contDescRes));
                    ViewUtils.setVisible(true, fab);
                    break;
                case R.id.fab_emergency_call:
                    final boolean isEmergency = com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.EmergencyButton.isFeatureEnabled();
                    final boolean isHMSNumberSetUp = com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array.EmergencyButton.isShown();
                    ViewUtils.setVisible(isEmergency && isHMSNumberSetUp, fab);
                    break;
                default:
                    ViewUtils.setVisible(false, fab);
            }
        }
    }

    public final void setupAdapter() {
        // Each call builds a new adapter and registers a new data observer on it.
        pagerAdapter = new ConversationsTabsAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.registerAdapterDataObserver(new TabsDataObserver(this));
        // On later calls, detaching and reattaching the mediator rebuilds the tabs from the new
        // adapter, and each new tab gets a fresh ConversationsTabView.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
            tabLayoutMediator.attach();
        }
    }

    public final void refreshTabsIfNeeded() {
        // Rebuilds only when either flag changed since the last build, so a plain resume or unhide
        // changes nothing here.
        if (lastSessionState != sessionState.isServicesEnabled()
                || lastNetState != netSettings.isChannelsEnabled()) {
            AppLogger.info("ConversationsAndSmsFrag", "refreshTabsIfNeeded");
            lastSessionState = sessionState.isServicesEnabled();
            lastNetState = netSettings.isChannelsEnabled();

            // Cleared before the rebuild, so the filter state does not carry over to the new tab
            // set.
            messageFilterViewModel.savedStateHandle.set("isUserEnabled", Boolean.FALSE);

            setupAdapter();
            pagerAdapter.notifyDataSetChanged();
            // Going back to the first tab matters because later tab positions move when a flag
            // changes; for example, channels moves from position 2 to 1 when services turn off.
            viewPager.setCurrentItem(0);

            Fragment parentFrag = getTargetFragment();
            if (parentFrag instanceof NavigationHost) {
                RecentsFragment parent = (RecentsFragment) parentFrag;
                parent.onTabsChanged();
            }

            BadgeHelper.updateBadge(null);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible is handled here; becoming hidden leaves the children's visibility
        // as it is.
        if (!hidden) {
            setChildrenUserVisible(true);
            refreshTabsIfNeeded();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flags are checked on every resume too, so changes made while another screen was in
        // front are picked up.
        refreshTabsIfNeeded();
    }

    @Override
    public final boolean onMenuItemSelected(int menuItemId) {
        // Opens search in recent-items mode, carrying the current unread-filter flag.
        if (menuItemId == R.id.action_search) {
            Intent intent = new Intent(getContext(), SearchEveryWhereActivity.class);
            intent.putExtra("EXTRA_TYPE", SearchTypeAction.RECENT);
            intent.putExtra("EXTRA_ENABLE_MESSAGE_UNREAD_FILTER", enableUnreadFilter);
            startActivity(intent);
            return true;
        } else {
            // The message-filter item is reported as handled with no action here; any other id
            // returns false.
            return menuItemId == R.id.action_message_filter;
        }
    }

    @Override
    public final List getMenuItemIds() {
        return Collections.singletonList(R.id.action_search);
    }

    @Override
    public final void onBecameInvisible() {
        setChildrenUserVisible(false);
    }

    /**
     * Only the child on the selected tab gets true, and only when visible is true; passing false
     * makes every child invisible.
     */
    public final void setChildrenUserVisible(boolean visible) {
        if (pagerAdapter != null && tabLayout != null) {
            for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
                Fragment fragment = pagerAdapter.getFragmentAt(i);
                if (fragment instanceof UserVisibilityCallback) {
                    ((UserVisibilityCallback) fragment).setUserVisible(tabLayout.getSelectedTabPosition() == i && visible);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pager pages live in this fragment's child manager, so results are forwarded to every
        // child that is added and visible.
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (final Fragment fragment : fragments) {
            if (fragment.isAdded() && fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        applyTheme(theme);
    }

    public final void applyTheme(final Theme theme) {
        // Does nothing before the view is built; onCreateView applies the current theme once the
        // tabs exist.
        if (tabLayout != null && pagerAdapter != null) {
            tabLayout.setSelectedTabIndicatorColor(theme.getColor(R.attr.themeTabPrimarySelectedColor));
            final int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = tab != null ? tab.getCustomView() : null;
                // Only tabs that carry a ConversationsTabView are themed.
                if (customView instanceof ConversationsTabView) {
                    ConversationsTabView tabItem = (ConversationsTabView) customView;
                    tabItem.onThemeChanged(theme);
                }
            }
        }
    }

    /**
     * Uses the snapshot flags, not live values, and reads pagerAdapter without a null check, so it
     * must run after onCreateView. The type-0 tab adds the counts of tabs the flags leave out. For
     * example, with the services flag on, channels off, and counts 3, 2 and 4, the type-0 tab
     * shows 3+4=7 and the type-1 tab shows 2.
     */
    public final void updateTabBadges(int totalChatUnread, int totalSMSUnread, int totalContChUnread) {
        if (tabLayout != null) {
            for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null || tab.getCustomView() == null) {
                    continue;
                }
                ConversationsTabView tabItem = (ConversationsTabView) tab.getCustomView();
                final int fragmentType = pagerAdapter.getFragmentType(i);
                if (fragmentType == 0) {
                    if (lastSessionState && lastNetState) {
                        tabItem.setUnreadCount(totalChatUnread);
                    } else if (lastSessionState) {
                        tabItem.setUnreadCount(totalChatUnread + totalContChUnread);
                    } else if (lastNetState) {
                        tabItem.setUnreadCount(totalChatUnread + totalSMSUnread);
                    } else {
                        tabItem.setUnreadCount(totalChatUnread + totalSMSUnread + totalContChUnread);
                    }
                } else if (fragmentType == 1) {
                    tabItem.setUnreadCount(totalSMSUnread);
                } else if (fragmentType == 2) {
                    tabItem.setUnreadCount(totalContChUnread);
                }
            }
        }
    }

    @Override
    public final void onNavigationReselected() {
        // The reselection goes only to the page currently on screen, and only if it implements
        // NavigationCallbacks.
        if (viewPager != null && pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
            if (currentFragment instanceof NavigationCallbacks) {
                ((NavigationCallbacks) currentFragment).onNavigationReselected();
            }
        }
    }

    @Override
    public final Fragment getCurrentFragment() {
        // Uses the tab strip's selected position rather than the pager's current item, which the
        // attached mediator keeps in step; this needs the view to exist.
        return pagerAdapter.getFragmentAt(tabLayout.getSelectedTabPosition());
    }

    @Override
    public final void onFabClicked(View v) {
        // The event is tracked on every fab click, whichever child handles it.
        AnalyticsTracker.trackEvent("NewSMSClicked", null, getContext(), true);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof NavigationCallbacks) {
            ((NavigationCallbacks) currentFragment).onFabClicked(v);
        }
    }
}
