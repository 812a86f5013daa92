/*
 * Builds and refreshes a discover screen of service tabs. onViewCreated looks up the views,
 * creates the lazy providers and subscribes to the selection, theme, refresh and event streams,
 * all held in one CompositeDisposable. onResume, and onHiddenChanged when the fragment becomes
 * visible, call refreshServices. It either requests the service list over the network or emits on
 * the module's refreshSubject, which the fragment already subscribes to. render throws away every
 * tab view and rebuilds it from the sections of a DiscoverRender, rebuilding the entity, category
 * and trend-id state on the fragment along the way. onDestroyView disposes the tab subscriptions
 * and clears the composite so the next view can subscribe again.
 */
package com.sysabex.bip.ui.saac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hannesdorfmann.mosby3.mvi.MviFragment;
import com.polidea.rxandroidble2.internal.connection.x;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.config.AppConfigProvider;
import com.sysabex.bip.config.impl.AppConfigImpl;
import com.sysabex.bip.core.analytics.api.AnalyticsTracker;
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent;
import com.sysabex.bip.data.ServiceDataMapper;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.discover.DiscoverIds;
import com.sysabex.bip.discover.DiscoverLayouts;
import com.sysabex.bip.discover.adapters.CategoriesRecyclerViewAdapter;
import com.sysabex.bip.discover.adapters.CategoriesTabRecyclerViewAdapter;
import com.sysabex.bip.discover.adapters.MyFollowsPagerAdapter;
import com.sysabex.bip.discover.adapters.NewServicesPagerAdapter;
import com.sysabex.bip.discover.adapters.TrendServiceAdapter;
import com.sysabex.bip.discover.event.DiscoverEvent;
import com.sysabex.bip.discover.items.CategoriesTabView;
import com.sysabex.bip.discover.items.GravitySnapHelper;
import com.sysabex.bip.discover.items.HeroTabView;
import com.sysabex.bip.discover.items.MyFollowsPageListener;
import com.sysabex.bip.discover.items.MyFollowsTabView;
import com.sysabex.bip.discover.items.NewServicePageListener;
import com.sysabex.bip.discover.items.NewServiceTabView;
import com.sysabex.bip.discover.items.SnapScrollListener;
import com.sysabex.bip.discover.items.TabScrollListener;
import com.sysabex.bip.discover.items.TrendTabView;
import com.sysabex.bip.discover.module.DiscoverModule;
import com.sysabex.bip.discover.module.DiscoverModuleApi;
import com.sysabex.bip.discover.presenter.DiscoverPresenter;
import com.sysabex.bip.discover.presenter.DiscoverPresenterCallback;
import com.sysabex.bip.discover.render.DiscoverRender;
import com.sysabex.bip.discover.view.DiscoverView;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.chat.ServiceChatActivity;
import com.sysabex.bip.ui.navigation.NavigationCallbacks;
import com.sysabex.bip.ui.saac.newdiscover.NewDiscoverWebViewActivity;
import com.sysabex.bip.ui.search.SearchEveryWhereActivity;
import com.sysabex.bip.ui.search.SearchTypeAction;
import com.sysabex.bip.utils.DeviceInfoUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.modulemanagement.ModuleRegistry;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.views.WrapContentHeightViewPager;
import com.sysabex.biputil.ui.util.rxjava.ImageOptions;
import com.sysabex.bipvideo.impl.compressor.telegram.internal.CompressTransformer;
import com.sysabex.data.discover.DiscoverViewEntity;
import com.sysabex.data.discover.ServiceEntity;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements DiscoverView so the Mosby MVI presenter can drive it, and NavigationCallbacks so the
 * host navigation can ask for title, toolbar and header settings. Most navigation hooks are empty,
 * and the header getters return 0 or null.
 */
public class NewDiscoverFragment extends MviFragment<DiscoverView, DiscoverPresenter> implements DiscoverView, NavigationCallbacks {
    /**
     * Fallback category position that render writes into the adapter's shared selectedPosition
     * when the stored position no longer matches a tab.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the hero, new, followed and trend tab views. render empties it and refills it on every
     * call, then walks its children by type to push data into them.
     */
    public LinearLayout tabContainer;
    /**
     * Holds the CategoriesTabView kept apart from the other tabs. clearTabs empties it together
     * with tabContainer.
     */
    public LinearLayout categoryContainer;
    /**
     * Vertical list backed by categoryItems. showProgress hides it while loading and shows it
     * again afterwards.
     */
    public BipRecyclerView categoryList;
    public CategoriesRecyclerViewAdapter categoryAdapter;
    public ProgressBar progressBar;
    public AppBarLayout appBar;
    /**
     * Filled in onViewCreated with DoubleCheck.lazy, so each dependency is resolved once, on its
     * first get. refreshServices reads configProvider, so it needs onViewCreated to have run
     * first, or it fails with a NullPointerException.
     */
    public Lazy dataProvider;
    public Lazy configProvider;
    public Lazy analyticsProvider;
    /**
     * Maps serviceId to entity across all sections of one render. When the same id appears in two
     * sections, the entity from the later section replaces the earlier one.
     */
    public final HashMap entitiesById = new HashMap<>();
    /**
     * One entity per distinct serviceId, copied from entitiesById at the end of the first pass of
     * render.
     */
    public final ArrayList uniqueEntities = new ArrayList<>();
    /**
     * Maps a category name to its entities. Insertion order is kept, so tabs appear in the order
     * in which each name is first seen in the category section.
     */
    public final LinkedHashMap categoryGroups = new LinkedHashMap<>();
    /**
     * Backing list handed to categoryAdapter in onViewCreated. The adapter gets the same list
     * object.
     */
    public final ArrayList categoryItems = new ArrayList<>();
    /**
     * Carries the service list of the selected category. render emits into it, and the categories
     * tab view is given the same subject. The one subscription is made in onViewCreated, and a
     * PublishSubject does not replay values sent before that.
     */
    public final PublishSubject selectionSubject = PublishSubject.create();
    /**
     * String serviceIds of the entities in the latest trend section. onToolbarItemClick hands them
     * to the search screen.
     */
    public final ArrayList serviceIds = new ArrayList<>();
    /**
     * Subscriptions owned by this fragment. onDestroyView calls clear rather than dispose, so the
     * same composite still accepts the subscriptions added in the next onViewCreated.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public NewDiscoverFragment() {
    }

    /**
     * Call this only after the tab has been added to a LinearLayout. Before that, getLayoutParams
     * returns null and the cast and setMargins would fail. It sets full width, wrapped height and
     * a 15dp bottom gap, then hides the tab. render makes the tab visible later, and only when the
     * render carries services.
     */
    public static void applyTabLayoutParams(LinearLayout tab) {
        int bottomMargin = ViewUtils.dpToPx(15.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tab.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tab.setLayoutParams(layoutParams);
        ViewUtils.setVisible(false, new View[]{tab});
    }

    /**
     * Switches between loading and content. The progress bar takes the loading flag, and the
     * category list and app bar take its inverse. For example, showProgress(true) shows only the
     * spinner.
     */
    public final void showProgress(boolean loading) {
        ViewUtils.setVisible(loading, new View[]{this.progressBar});
        boolean contentVisible = !loading;
        ViewUtils.setVisible(contentVisible, new View[]{this.categoryList});
        ViewUtils.setVisible(contentVisible, new View[]{this.appBar});
    }

    /**
     * Each hero tab's own disposables are disposed before removeAllViews, because removing a view
     * from its parent does not dispose them. Both containers are emptied, so the next render
     * starts from no views.
     */
    public final void clearTabs() {
        for(int index = 0; index < this.tabContainer.getChildCount(); ++index) {
            View child = this.tabContainer.getChildAt(index);
            if (child instanceof HeroTabView) {
                ((HeroTabView)child).disposables.dispose();
            }
        }

        this.tabContainer.removeAllViews();
        this.categoryContainer.removeAllViews();
    }

    /**
     * The work runs in three passes. The first pass walks the section keys, creates one view per
     * recognised key and collects entities. The second pass gives heroes and services to the
     * matching tab types and shows them. The third pass builds the category tabs. All shared
     * collections except categoryItems and serviceIds are reset first, so each render starts
     * clean. A null sections map stops the call with a NullPointerException.
     */
    public final void render(DiscoverRender render) {
        AppLogger.log(AppLogger.DEFAULT_LEVEL, "NewDiscoverFragment", "new discover : render (render type : " + render.renderType + ")");
        this.clearTabs();
        this.entitiesById.clear();
        this.uniqueEntities.clear();
        this.categoryGroups.clear();
        LinkedHashMap sections = render.sections;
        Objects.requireNonNull(sections);

        // Keys are iterated in the LinkedHashMap's insertion order, so tabs are stacked in the
        // order the render supplied its sections. Keys are matched without regard to case.
        for (String key : (Set<String>) sections.keySet()) {
            if (key.equalsIgnoreCase("hero")) {
                HeroTabView heroTab = new HeroTabView(this.getContext());
                this.tabContainer.addView(heroTab);
                applyTabLayoutParams(heroTab);
                // A new hero tab is immediately told that its page is selected. onHiddenChanged
                // later sends FALSE or TRUE as the fragment is hidden or shown.
                heroTab.pageSelectSubject.onNext(Boolean.TRUE);
            } else {
                // This check is not chained with else to the followed/trend/category chain below.
                // A "new" key still passes through those tests, which cannot match it. Keys that
                // match nothing add no view, but their entities are still indexed by the loop at
                // the end of the iteration.
                if (key.equalsIgnoreCase("new")) {
                    NewServiceTabView newTab = new NewServiceTabView(this.getContext());
                    newTab.shownServices = new ArrayList();
                    newTab.allServices = new ArrayList();
                    newTab.discoverViewEntities = null;
                    Context newContext = this.getContext();
                    // The default tab layout is inflated into the tab view itself before any
                    // findViewById on it, because the lookups below depend on those inflated
                    // children.
                    View.inflate(newContext, DiscoverLayouts.view_default_tab, newTab);
                    newTab.context = newContext;
                    newTab.headerWrapper = (RelativeLayout)newTab.findViewById(DiscoverIds.viewPagerWrapper);
                    newTab.tabHeader = (TextView)newTab.findViewById(DiscoverIds.tabHeader);
                    newTab.emptyStateWrapper = (RelativeLayout)newTab.findViewById(DiscoverIds.headerWrapper);
                    newTab.emptyStateWrapper.setOnClickListener(new com.google.android.material.snackbar.a_2(newTab, newContext, 13));
                    newTab.tabHeader.setText(com.huawei.wisesecurity.ucs.common.utils.a_2.k(newContext, "new"));
                    newTab.viewPager = new WrapContentHeightViewPager(newTab.getContext());
                    newTab.headerWrapper.addView(newTab.viewPager);
                    newTab.adapter = new NewServicesPagerAdapter(newContext, newTab.shownServices, this.disposables);
                    newTab.context.getResources();
                    newTab.viewPager.setClipToPadding(false);
                    // With clipToPadding off, the 70dp right padding lets the next page show
                    // inside the padded area. The offscreen limit keeps up to 3 pages on each side
                    // of the current page attached.
                    int padding = ViewUtils.dpToPx(70);
                    newTab.viewPager.setPadding(0, 0, padding, 0);
                    int pageMargin = ViewUtils.dpToPx(5);
                    newTab.viewPager.setPageMargin(pageMargin);
                    newTab.viewPager.setOffscreenPageLimit(3);
                    newTab.viewPager.setAdapter(newTab.adapter);
                    newTab.viewPager.addOnPageChangeListener(new NewServicePageListener());
                    // The entities of this section are handed to the tab here. setNewServiceList
                    // in the second pass later supplies the matching services.
                    newTab.setDiscoverViewEntities((List)render.sections.get(key));
                    this.tabContainer.addView(newTab);
                    applyTabLayoutParams(newTab);
                }

                if (key.equalsIgnoreCase("followed")) {
                    Context followsContext = this.getContext();
                    MyFollowsTabView followsTab = new MyFollowsTabView(followsContext);
                    followsTab.services = new ArrayList();
                    followsTab.discoverViewEntities = null;
                    View.inflate(followsContext, DiscoverLayouts.view_default_tab, followsTab);
                    followsTab.headerWrapper = (RelativeLayout)followsTab.findViewById(DiscoverIds.viewPagerWrapper);
                    followsTab.tabHeader = (TextView)followsTab.findViewById(DiscoverIds.tabHeader);
                    followsTab.tabHeader.setText(com.huawei.wisesecurity.ucs.common.utils.a_2.k(followsContext, "followed"));
                    followsTab.emptyStateWrapper = (RelativeLayout)followsTab.findViewById(DiscoverIds.headerWrapper);
                    followsTab.emptyStateWrapper.setOnClickListener(new com.google.android.material.snackbar.a_2(followsTab, followsContext, 12));
                    followsTab.viewPager = new WrapContentHeightViewPager(followsTab.getContext());
                    followsTab.headerWrapper.addView(followsTab.viewPager);
                    followsTab.adapter = new MyFollowsPagerAdapter(followsContext, followsTab.services);
                    followsTab.viewPager.setClipToPadding(false);
                    // Same pager setup as the new tab, but with a narrower 40dp peek area.
                    int padding = ViewUtils.dpToPx(40);
                    followsTab.viewPager.setPadding(0, 0, padding, 0);
                    int pageMargin = ViewUtils.dpToPx(5);
                    followsTab.viewPager.setPageMargin(pageMargin);
                    followsTab.viewPager.setOffscreenPageLimit(3);
                    followsTab.viewPager.setAdapter(followsTab.adapter);
                    followsTab.viewPager.addOnPageChangeListener(new MyFollowsPageListener());
                    followsTab.setDiscoverViewEntities((List)render.sections.get(key));
                    this.tabContainer.addView(followsTab);
                    applyTabLayoutParams(followsTab);
                } else if (key.equalsIgnoreCase("trend")) {
                    Context trendContext = this.getContext();
                    TrendTabView trendTab = new TrendTabView(trendContext);
                    trendTab.shownServices = new ArrayList();
                    trendTab.allServices = new ArrayList();
                    trendTab.discoverViewEntities = null;
                    View.inflate(trendContext, DiscoverLayouts.view_trend_tab, trendTab);
                    trendTab.wrapper = (RelativeLayout)trendTab.findViewById(DiscoverIds.headerWrapper);
                    trendTab.wrapper.setOnClickListener(new com.google.android.material.snackbar.a_2(trendTab, trendContext, 14));
                    trendTab.header = (TextView)trendTab.findViewById(DiscoverIds.tabHeader);
                    trendTab.header.setText(com.huawei.wisesecurity.ucs.common.utils.a_2.k(trendContext, "trend"));
                    trendTab.recyclerView = (BipRecyclerView)trendTab.findViewById(DiscoverIds.trend_item_recyclerview);
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the list is not
                    // reversed. Nested scrolling is turned off so the horizontal list does not
                    // take part in the outer vertical scroll.
                    trendTab.layoutManager = new LinearLayoutManager(trendContext, 0, false);
                    trendTab.recyclerView.setLayoutManager(trendTab.layoutManager);
                    trendTab.recyclerView.setNestedScrollingEnabled(false);
                    GravitySnapHelper snapHelper = new GravitySnapHelper();
                    snapHelper.scrollSpeed = 100.0F;
                    snapHelper.maxFlingDistance = -1;
                    snapHelper.maxFlingFraction = -1.0F;
                    snapHelper.scrollListener = new SnapScrollListener(snapHelper);
                    snapHelper.snapToLastItem = false;
                    snapHelper.gravity = Gravity.START;
                    // scrollSpeed was set to 100 above. This later assignment of 50 is the value
                    // the snap helper holds when it is attached on the next line.
                    snapHelper.scrollSpeed = 50.0F;
                    snapHelper.attachToRecyclerView(trendTab.recyclerView);
                    trendTab.adapter = new TrendServiceAdapter(trendContext, trendTab.allServices);
                    trendTab.recyclerView.setAdapter(trendTab.adapter);
                    trendTab.recyclerView.addScrollListener(new TabScrollListener(trendTab, 1));
                    trendTab.setDiscoverViewEntities((List)render.sections.get(key));
                    // The ids are replaced only when a trend section is present. A render without
                    // one leaves the ids from the previous trend section for search.
                    this.serviceIds.clear();
                    if (trendTab.getDiscoverViewEntities() != null) {
                        for (DiscoverViewEntity entity : trendTab.getDiscoverViewEntities()) {
                            // Each serviceId is turned into a String because the search intent
                            // carries a string ArrayList extra.
                            this.serviceIds.add(String.valueOf(entity.getServiceId()));
                        }
                    }

                    this.tabContainer.addView(trendTab);
                    applyTabLayoutParams(trendTab);
                } else if (key.equalsIgnoreCase("category")) {
                    for (DiscoverViewEntity entity : (List<DiscoverViewEntity>) ViewUtils.orEmpty((List) render.sections.get(key))) {
                        // Groups entities by name. For example, entities (Music, id 1), (News, id
                        // 2) and (Music, id 3) give {Music: [1, 3], News: [2]}. Music stays first
                        // because it was seen first.
                        if (!this.categoryGroups.containsKey(entity.getName())) {
                            this.categoryGroups.put(entity.getName(), new ArrayList());
                        }

                        List group = (List) this.categoryGroups.get(entity.getName());
                        Objects.requireNonNull(group, "WTF: It must never happen - we just put the absent object into the map");
                        group.add(entity);
                    }

                    Context categoryContext = this.getContext();
                    CategoriesTabView categoriesTab = new CategoriesTabView(categoryContext);
                    categoriesTab.categoryMap = new LinkedHashMap();
                    View.inflate(categoryContext, DiscoverLayouts.view_categories_tab, categoriesTab);
                    categoriesTab.recyclerView = (BipRecyclerView)categoriesTab.findViewById(DiscoverIds.category_recyclerview);
                    // categoryMap was just created and is still empty, so the adapter starts with
                    // no tabs. The third pass of render fills the map and the tab list.
                    Set categoryKeys = categoriesTab.categoryMap.keySet();
                    ArrayList categoryTabs = new ArrayList(categoryKeys);
                    Theme theme = ThemeManager.INSTANCE.getCurrentTheme();
                    CategoriesTabRecyclerViewAdapter tabsAdapter = new CategoriesTabRecyclerViewAdapter(theme);
                    tabsAdapter.tabs = categoryTabs;
                    categoriesTab.adapter = tabsAdapter;
                    categoriesTab.recyclerView.setAdapter(categoriesTab.adapter);
                    Context tabContext = categoriesTab.getContext();
                    LinearLayoutManager tabsLayoutManager = new LinearLayoutManager(tabContext, 0, false);
                    categoriesTab.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // Clears any recycled views of the tab list before its layout manager is set.
                    categoriesTab.recyclerView.getRecycledViewPool().clear();
                    categoriesTab.recyclerView.setLayoutManager(tabsLayoutManager);
                    categoriesTab.recyclerView.addScrollListener(new TabScrollListener(categoriesTab, 0));
                    this.categoryContainer.addView(categoriesTab);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)categoriesTab.getLayoutParams();
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Unlike applyTabLayoutParams, no
                    // bottom margin is set. The tab stays hidden until the category pass fills it.
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                    categoriesTab.setLayoutParams(layoutParams);
                    ViewUtils.setVisible(false, new View[]{categoriesTab});
                }

                // Runs for every section key, including hero, category and unrecognised keys. All
                // their entities are indexed by serviceId.
                for (DiscoverViewEntity entity : (List<DiscoverViewEntity>) ViewUtils.orEmpty((List) render.sections.get(key))) {
                    this.entitiesById.put(entity.getServiceId(), entity);
                }
            }
        }

        this.uniqueEntities.addAll(this.entitiesById.values());
        List services = render.services;

        for(int index = 0; index < this.tabContainer.getChildCount(); ++index) {
            // A hero tab receives heroes only when the render carries them. Its visibility is
            // still decided by the services check below.
            if (render.heroes != null && this.tabContainer.getChildAt(index) instanceof HeroTabView) {
                HeroTabView heroTab = (HeroTabView)this.tabContainer.getChildAt(index);
                if (heroTab != null) {
                    heroTab.setHeroList(render.heroes);
                }
            }

            // When render.services is null, no tab gets service data and none is made visible.
            // Every tab, hero included, then stays hidden as applyTabLayoutParams left it.
            if (services != null) {
                if (this.tabContainer.getChildAt(index) instanceof NewServiceTabView) {
                    NewServiceTabView newTab = (NewServiceTabView)this.tabContainer.getChildAt(index);
                    newTab.setNewServiceList(services);
                }

                if (this.tabContainer.getChildAt(index) instanceof MyFollowsTabView) {
                    MyFollowsTabView followsTab = (MyFollowsTabView)this.tabContainer.getChildAt(index);
                    followsTab.setNewServiceList(services);
                }

                if (this.tabContainer.getChildAt(index) instanceof TrendTabView) {
                    TrendTabView trendTab = (TrendTabView)this.tabContainer.getChildAt(index);
                    trendTab.setTrendServiceList(services);
                }

                ViewUtils.setVisible(true, new View[]{this.tabContainer.getChildAt(index)});
            }
        }

        for(int index = 0; index < this.categoryContainer.getChildCount(); ++index) {
            // The categories tab is filled and shown only when services are present. Otherwise it
            // stays hidden.
            if (services != null && this.categoryContainer.getChildAt(index) instanceof CategoriesTabView) {
                CategoriesTabView categoriesTab = (CategoriesTabView)this.categoryContainer.getChildAt(index);
                LinkedHashMap categoryMap = categoriesTab.categoryMap;
                categoryMap.clear();
                // The tab view is given the fragment's subject, so a category it selects reaches
                // the same consumer as the initial emission below.
                categoriesTab.selectionSubject = this.selectionSubject;

                // Keep only active and visible services of each category group
                for (String category : (Set<String>) this.categoryGroups.keySet()) {
                    ArrayList categoryServices = new ArrayList();

                    // Each entity in the group is compared with every service, so the cost is
                    // entities × services. Example: group ids [5, 9], service 5 inactive and
                    // service 9 active and visible gives [service 9]. The result follows the
                    // entity order of the group.
                    for (DiscoverViewEntity entity : (List<DiscoverViewEntity>) this.categoryGroups.get(category)) {
                        for (ServiceEntity service : (List<ServiceEntity>) services) {
                            if (service.isActive() && service.getVisible() && entity.getServiceId().intValue() == service.getId()) {
                                categoryServices.add(service);
                            }
                        }
                    }

                    // A category is stored even when none of its services qualify. It still gets a
                    // tab, backed by an empty list.
                    categoryMap.put(category, categoryServices);
                }

                CategoriesTabRecyclerViewAdapter tabsAdapter = categoriesTab.adapter;
                Set categoryKeys = categoryMap.keySet();
                ArrayList categoryTabs = new ArrayList(categoryKeys);
                // The adapter's own list is cleared and refilled in place, because the adapter
                // reads from that list object. notifyDataSetChanged then redraws it.
                ArrayList tabs = tabsAdapter.tabs;
                tabs.clear();
                AppLogger.debug("CategoriesTabRVAdapter", "addViews : " + categoryTabs.size());
                tabs.addAll(categoryTabs);
                categoriesTab.adapter.notifyDataSetChanged();
                RecyclerView tabsRecyclerView = categoriesTab.recyclerView;
                // selectedPosition is a static field of the adapter class, shared by every
                // instance, so the chosen category survives re-renders. When it does not index an
                // existing tab, the first tab becomes the selected one.
                if (CategoriesTabRecyclerViewAdapter.selectedPosition >= tabs.size()) {
                    CategoriesTabRecyclerViewAdapter.selectedPosition = DEFAULT_INDEX;
                }
                // With no tabs there is nothing to scroll to and nothing is emitted, so any
                // subscriber keeps the last list it received.
                if (!tabs.isEmpty()) {
                    tabsRecyclerView.scrollToPosition(CategoriesTabRecyclerViewAdapter.selectedPosition);
                    List selectedServices = (List)categoryMap.get(categoriesTab.adapter.tabs.get(CategoriesTabRecyclerViewAdapter.selectedPosition));
                    // Sends the services of the selected category, looked up by its tab name, to
                    // the selection subscriber set up in onViewCreated.
                    categoriesTab.selectionSubject.onNext(selectedServices);
                }
                ViewUtils.setVisible(true, new View[]{this.categoryContainer.getChildAt(index)});
            }
        }

        // The spinner shown by onHiddenChanged is hidden only here, once a render finishes.
        this.showProgress(false);
    }

    @Override
    public final boolean onToolbarItemClick(int itemId) {
        // Only the search item is handled. It opens the search screen in discover mode with the
        // trend ids collected by the last render. Other ids return false so the caller can handle
        // them.
        if (itemId == R.id.action_search) {
            Intent intent = new Intent(this.getContext(), SearchEveryWhereActivity.class);
            intent.putExtra("EXTRA_TYPE", SearchTypeAction.DISCOVER);
            intent.putStringArrayListExtra("EXTRA_SERVICE_IDS", this.serviceIds);
            this.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int getHeaderLayoutRes() {
        // 0 means no header layout. getHeaderFragment and getHeaderText return null to match.
        return 0;
    }

    @Override
    public final void onNavigationReselected() {
    }

    @Override
    public final void onHeaderViewCreated(View view) {
    }

    @Override
    public final int getHeaderDividerColorAttr() {
        return R.attr.themeHeaderDividerColor;
    }

    @Override
    public final DiscoverPresenter createPresenter() {
        // The module must be a DiscoverModule, or the cast fails with a ClassCastException. Its
        // web view and chat intents are set before the presenter is taken from its provider, so
        // they are in place when the presenter is obtained.
        DiscoverModuleApi discoverModuleApi = ModuleRegistry.getModule(DiscoverModuleApi.class);
        FragmentActivity activity = this.getActivity();
        DiscoverModule discoverModule = (DiscoverModule) discoverModuleApi;
        discoverModule.webViewIntent = new Intent(activity, NewDiscoverWebViewActivity.class);
        discoverModule.serviceChatIntent = new Intent(this.getContext(), ServiceChatActivity.class);
        AppLogger.log(AppLogger.DEFAULT_LEVEL, "NewDiscoverFragment", "new discover : createPresenter ()");
        return discoverModule.presenterProvider.get();
    }

    @Override
    public final void onNavigationAttached(Context context) {
    }

    @Override
    public final void setupFloatingActionButtons(ArrayList buttons) {
        // Hides every floating action button the host passes in, since this screen shows none.
        Iterator iterator = buttons.iterator();

        while(iterator.hasNext()) {
            ViewUtils.setVisible(false, new View[]{(FloatingActionButton) iterator.next()});
        }

    }

    @Override
    public final void onNavigationSelected() {
    }

    @Override
    public final List getToolbarItemIds() {
        // The single toolbar item listed here is the one onToolbarItemClick responds to.
        return Collections.singletonList(R.id.action_search);
    }

    @Override
    public final void onNavigationUnselected() {
    }

    @Override
    public final int getTitleRes() {
        return R.string.discover;
    }

    @Override
    public final Fragment getHeaderFragment() {
        return null;
    }

    @Override
    public final int getHeaderBackgroundAttr() {
        return R.attr.themeHeaderBackground;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_new_discover, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Tabs are cleared first, so each hero tab's subscriptions are disposed while the views
        // still exist. Then the fragment's composite is cleared, before the superclass tears down
        // the view.
        this.clearTabs();
        this.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible shows the spinner and starts a refresh, and the spinner stays until
        // render runs. Becoming hidden only tells the hero tab.
        if (!hidden) {
            this.showProgress(true);
            this.refreshServices();
        }

        // Only the first HeroTabView found is signalled. The break stops the search there.
        for(int i = 0; i < this.tabContainer.getChildCount(); ++i) {
            if (this.tabContainer.getChildAt(i) instanceof HeroTabView) {
                HeroTabView heroTab = (HeroTabView)this.tabContainer.getChildAt(i);
                if (hidden) {
                    heroTab.pageSelectSubject.onNext(Boolean.FALSE);
                } else {
                    heroTab.pageSelectSubject.onNext(Boolean.TRUE);
                }
                break;
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume triggers refreshServices, which picks between a network call and a cached
        // refresh.
        this.refreshServices();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The app component must be an AppComponent4, or the cast fails with a ClassCastException.
        // The three lazy providers must exist before refreshServices or onViewCreated's last line
        // calls get.
        AppComponent4 appComponent = (AppComponent4) BipApplication.getInstance().getAppComponent();
        this.dataProvider = DoubleCheck.lazy(appComponent.discoverDataProvider);
        this.configProvider = DoubleCheck.lazy(appComponent.appConfigProvider);
        this.analyticsProvider = DoubleCheck.lazy(appComponent.analyticsTrackerProvider);
        this.appBar = (AppBarLayout)view.findViewById(R.id.appBar);
        this.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        this.tabContainer = (LinearLayout)view.findViewById(R.id.itemContainer);
        this.categoryContainer = (LinearLayout)view.findViewById(R.id.itemContainer2);
        this.categoryList = (BipRecyclerView)view.findViewById(R.id.categoryList);
        this.categoryAdapter = new CategoriesRecyclerViewAdapter(this.getContext(), this.categoryItems);
        this.categoryList.setAdapter(this.categoryAdapter);
        this.categoryList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.categoryList.setLifecycleOwner(this.getViewLifecycleOwner());
        AppLogger.log(AppLogger.DEFAULT_LEVEL, "NewDiscoverFragment", "new discover : onCreateView ()");
        // The drag callback is installed only when the app bar already has layout params. The cast
        // assumes the app bar's parent is a CoordinatorLayout.
        if (this.appBar.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)this.appBar.getLayoutParams();
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarDragCallback(this));
            layoutParams.setBehavior(behavior);
        }

        CompressTransformer transformer = new CompressTransformer();
        // Every emission from render or the categories tab passes through the transformer before
        // reaching its consumer. Each of the four consumers in this method is built with a
        // different integer, 0 to 3.
        Disposable selectionDisposable = this.selectionSubject.compose(transformer).subscribe(new DiscoverFragmentConsumer(this, 0));
        CompositeDisposable disposables = this.disposables;
        disposables.add(selectionDisposable);
        disposables.add(ThemeManager.INSTANCE.themeChanges.compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(new DiscoverFragmentConsumer(this, 1)));
        DiscoverModuleApi discoverModuleApi = (DiscoverModuleApi) ModuleRegistry.getModule(DiscoverModuleApi.class);
        DiscoverModule discoverModule = (DiscoverModule) discoverModuleApi;
        ImageOptions schedulerTransformer = freemarker.log.SchedulerTransformers.ioToMain();
        // refreshServices emits on this subject when the cached list is still fresh. That emission
        // runs through ServiceDataMapper and reaches consumer 2, so the screen is refreshed
        // without a network call.
        disposables.add(discoverModule
                .refreshSubject
                .compose(schedulerTransformer)
                .flatMap(new ServiceDataMapper(this, discoverModuleApi, 16))
                .subscribe(new DiscoverFragmentConsumer(this, 2)));
        // DiscoverEvent instances from the app-wide bus are delivered on the io scheduler.
        disposables.add(RxBus.observe(DiscoverEvent.class).observeOn(Schedulers.io()).subscribe(new DiscoverFragmentConsumer(this, 3)));
        ((AnalyticsTracker)this.analyticsProvider.get()).track(new AnalyticsEvent("r87gis", null));
    }

    @Override
    public final void onHeaderClick(View view) {
    }

    @Override
    public final int getStatusBarColorAttr() {
        return R.attr.themeHeaderBackground;
    }

    @Override
    public final boolean showsBackButton() {
        return false;
    }

    /**
     * Chooses between two paths: a network request, or an emission on refreshSubject that reuses
     * cached data.
     */
    public final void refreshServices() {
        // Age in milliseconds of the stored cache timestamp. If no timestamp is stored, the
        // default 0 makes the age equal to the current epoch time, which exceeds any configured
        // lifetime. Example: a lifetime of 300 seconds is 300000 ms, so a cache written 400000 ms
        // ago goes to the network path.
        long cacheAge = System.currentTimeMillis() - BipApplication.getAppContext().getSharedPreferences("com.sysabex.bip.SETTINGS", Context.MODE_PRIVATE).getLong("last_cache_update_tes_list_serv_v3", 0L);
        AppLogger.log(AppLogger.DEFAULT_LEVEL, "NewDiscoverFragment", "new discover : listServiceCallAsync -> diff : " + cacheAge);
        DiscoverModuleApi discoverModuleApi = ModuleRegistry.getModule(DiscoverModuleApi.class);
        // Request the service list again only when the cached copy is older than the configured lifetime
        if (com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.F() && cacheAge > TimeUnit.SECONDS.toMillis(((AppConfigImpl)((AppConfigProvider)this.configProvider.get())).getConfig().serviceListCacheSeconds)) {
            Context context = this.getContext();
            String accountId = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t();
            String deviceInfo = DeviceInfoUtils.getDeviceInfo();
            DiscoverModule discoverModule = (DiscoverModule) discoverModuleApi;
            // Each network refresh adds two new subscriptions to the fragment's composite: the
            // list call and a serviceUpdates stream. They live until onDestroyView clears the
            // composite.
            Disposable listDisposable = discoverModule.listServices(context, accountId, deviceInfo).compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(new DiscoverPresenterCallback(1, discoverModuleApi), new DiscoverPresenterCallback(2, discoverModuleApi));
            CompositeDisposable disposables = this.disposables;
            disposables.add(listDisposable);
            x updateMapper = new x(this, 20);
            disposables.add(discoverModule.serviceUpdates.flatMap(updateMapper).subscribeOn(Schedulers.io()).subscribe());
        } else {
            ((DiscoverModule) discoverModuleApi).refreshSubject.onNext(Boolean.TRUE);
        }

    }

    @Override
    public final String getHeaderText() {
        return null;
    }
}
