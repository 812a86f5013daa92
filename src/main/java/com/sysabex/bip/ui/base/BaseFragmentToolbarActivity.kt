package com.sysabex.bip.ui.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.sysabex.bip.R
import com.sysabex.bip.ui.search.SearchPanel
import common.SearchController
import o.BipTheme

/** Base of the screens with a toolbar. */
abstract class BaseFragmentToolbarActivity : BaseFragmentActivity() {

    /** The views every toolbar screen's layout has (its empty-list text), looked up when the content is set. */
    class ContentViews {
        @JvmField
        var emptyView: TextView? = null
    }

    @JvmField
    val contentViews = ContentViews()

    /** Whether the screen may be left by the navigation (the profile editor turns it off while a picker is open). */
    open fun isNavigationEnabled(): Boolean = true

    /** Whether the toolbar shows the up (home) button. */
    open fun isHomeEnabled(): Boolean = shouldShowBackButton()

    /** [isHomeEnabled] under the name other screens override. */
    open fun shouldShowBackButton(): Boolean = false

    /** A screen whose toolbar is a search field sets it up here (its title, what it searches), like [configurePanel]. */
    open fun setupSearchView(searchPanel: SearchPanel) {
    }

    /** The toolbar search's queries, there from the start; the search field is bound to it when the toolbar is made. */
    @JvmField
    val searchController = SearchController()

    /** The id of the screen's content list (the list its content views belong to). */
    @JvmField
    var contentListId = android.view.View.NO_ID

    fun setContentListId(id: Int) {
        contentListId = id
    }

    /** A list helper of the screen: it hears the screen's lifecycle. */
    fun registerListHelper(helper: androidx.lifecycle.LifecycleObserver) = lifecycle.addObserver(helper)

    // The injected dependencies of the toolbar screens (set by their injector blocks).
    @JvmField var userManagerLazy: dagger.Lazy<*>? = null
    @JvmField var connectionManagerLazy: dagger.Lazy<*>? = null
    @JvmField var notificationHelperLazy: dagger.Lazy<*>? = null
    @JvmField var toolbarHelperLazy: dagger.Lazy<*>? = null
    @JvmField var preferencesLazy: dagger.Lazy<*>? = null
    @JvmField var navigatorLazy: dagger.Lazy<*>? = null
    @JvmField var inAppMessageLazy: dagger.Lazy<*>? = null
    @JvmField var sessionManagerLazy: dagger.Lazy<*>? = null
    @JvmField var networkStateLazy: dagger.Lazy<*>? = null
    @JvmField var storageHelperLazy: dagger.Lazy<*>? = null
    @JvmField var mediaHelperLazy: dagger.Lazy<*>? = null
    @JvmField var activityDelegate: Any? = null
    @JvmField var callStateLazy: dagger.Lazy<*>? = null
    @JvmField var callManagerLazy: dagger.Lazy<*>? = null
    @JvmField var accountLazy: dagger.Lazy<*>? = null
    @JvmField var schedulersLazy: dagger.Lazy<*>? = null
    @JvmField var deeplinkHandlerLazy: dagger.Lazy<*>? = null
    @JvmField var jidHelperLazy: dagger.Lazy<*>? = null

    /** A screen that searches takes its toolbar search here; the toolbar shows a search item only for such a screen. */
    open fun bindSubscription(searchController: SearchController) {
    }

    /** The toolbar search handed to [configurePanel] (null until the toolbar's menu is made). */
    @JvmField
    var searchPanel: SearchPanel? = null

    /** A screen whose toolbar is a search field takes it here (back/close actions, what it searches). */
    open fun configurePanel(panel: SearchPanel) {
    }

    /** Whether the screen shows its toolbar (the action bar). */
    open fun isToolbarVisible(): Boolean = false

    /** A searching screen that takes its search as a [com.sysabex.bip.ui.search.SearchController] (the location screen). */
    open fun setupSearch(searchController: com.sysabex.bip.ui.search.SearchController) {
    }

    /** A screen that is a search (the games search): its toolbar is a search field, handed to [setupSearch]. */
    open fun isSearchActive(): Boolean = false

    /** A search screen ([isSearchActive]) takes its toolbar search here: what closing it does, what it filters. */
    open fun setupSearch(searchController: SearchController) {
    }

    /** The search [setupSearch] took (null until the toolbar's menu is made). */
    private var locationSearchController: com.sysabex.bip.ui.search.SearchController? = null

    fun getSearchController(): com.sysabex.bip.ui.search.SearchController? = locationSearchController

    /** A screen that searches its own list: its toolbar shows and is a search field (see [setupSearchMenu]). */
    open fun isSearchEnabled(): Boolean = false

    /** A searching screen ([isSearchEnabled]) takes its toolbar search here: its title, what it searches. */
    open fun setupSearchMenu(searchPanel: SearchPanel) {
        configureSearch(searchPanel)
    }

    /** [setupSearchMenu] under the name the social search screen overrides. */
    open fun configureSearch(searchPanel: SearchPanel) {
    }

    /** The toolbar's menu item a screen shows or hides (none by default). */
    @JvmField
    var menuItem: MenuItem? = null

    fun setHeaderTitle(titleRes: Int) = setTitle(titleRes)

    fun setSubTitle(subtitle: CharSequence?) {
        supportActionBar?.subtitle = subtitle
    }

    /** A screen's own look for its toolbar. */
    open fun styleToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
    }

    /** A screen that lists search results takes the search panel here when it is made. */
    open fun bindSearchResults(searchPanel: SearchPanel) {
    }

    /** A screen's own set-up of its toolbar (its title). */
    open fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
    }

    fun setToolbarTitleText(text: CharSequence?) {
        title = text
    }

    /** The toolbar's title. */
    fun setToolbarTitle(titleRes: Int) = setTitle(titleRes)

    fun setToolbarTitle(title: CharSequence?) = setTitle(title)

    /** Shows the screen's action bar with its title. */
    open fun setUpToolbar() {
        supportActionBar?.show()
    }

    override fun isActionBarHidden(): Boolean = !isToolbarVisible() && !isSearchEnabled() && !isSearchActive() && !listsSearchResults() && !setsUpSearchView()

    private fun setsUpSearchView() = overrides("setupSearchView", SearchPanel::class.java)

    /** A screen that takes search results ([bindSearchResults]) shows its toolbar with a search item. */
    private fun listsSearchResults() = overrides("bindSearchResults", SearchPanel::class.java)

    private fun overrides(name: String, type: Class<*>) =
        javaClass.getMethod(name, type).declaringClass != BaseFragmentToolbarActivity::class.java

    /** Paints [view] with the current theme. */
    fun registerThemeable(view: BipTheme.ThemeListener) = view.applyTheme(BipTheme.current())

    override fun onContentChanged() {
        super.onContentChanged()
        contentViews.emptyView = findViewById(R.id.emptyView)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(isHomeEnabled())
    }

    /** A screen's own options menu (0: none), put in before the search item. */
    open fun getMenuResId(): Int = 0

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (getMenuResId() != 0) menuInflater.inflate(getMenuResId(), menu)
        val panel = overrides("configurePanel", SearchPanel::class.java) || isSearchEnabled() || isSearchActive() || listsSearchResults() || setsUpSearchView()
        if (!panel && !overrides("bindSubscription", SearchController::class.java)) {
            return super.onCreateOptionsMenu(menu)
        }
        val searchView = SearchView(this)
        val item = menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.search).apply {
            actionView = searchView
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        }
        if (!panel) {
            bindSubscription(SearchController(searchView))
            return true
        }
        // A search screen opens with its search field open.
        // A screen that sets up its search view reads the typed queries from its searchController (bound here).
        val controller = if (setsUpSearchView()) searchController.also { it.bind(searchView) } else SearchController(searchView)
        searchPanel = SearchPanel(item, searchView, contentViews.emptyView, controller).also {
            configurePanel(it)
            setupSearchView(it)
            bindSearchResults(it)
            if (isSearchEnabled()) setupSearchMenu(it) else if (!listsSearchResults()) it.setExpanded(true)
        }
        if (isSearchActive()) setupSearch(controller)
        if (overrides("setupSearch", com.sysabex.bip.ui.search.SearchController::class.java)) {
            setupSearch(com.sysabex.bip.ui.search.SearchController(searchView).also { locationSearchController = it })
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home && isHomeEnabled()) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
