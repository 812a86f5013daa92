package com.sysabex.bip.ui.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.sysabex.bip.R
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

    /** Whether the toolbar shows the up (home) button. */
    open fun isHomeEnabled(): Boolean = false

    /** A screen that searches takes its toolbar search here; the toolbar shows a search item only for such a screen. */
    open fun bindSubscription(searchController: SearchController) {
    }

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

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (javaClass.getMethod("bindSubscription", SearchController::class.java).declaringClass == BaseFragmentToolbarActivity::class.java) {
            return super.onCreateOptionsMenu(menu)
        }
        val searchView = SearchView(this)
        menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.search).apply {
            actionView = searchView
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        }
        bindSubscription(SearchController(searchView))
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
