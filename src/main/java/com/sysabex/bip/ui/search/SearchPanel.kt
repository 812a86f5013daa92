package com.sysabex.bip.ui.search

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import common.SearchController
import io.reactivex.Observable

/**
 * The toolbar search of a screen that takes one (BaseFragmentToolbarActivity.configurePanel): the search field in
 * the toolbar's search item, the screen's no-results view, and what the screen does when the user leaves the field
 * (back: the search item is closed; close: the field's close button).
 */
class SearchPanel @JvmOverloads constructor(
    private val item: MenuItem, @JvmField val searchView: SearchView, @JvmField val emptyView: View?,
    private val controller: SearchController = SearchController(searchView),
) {

    @JvmField
    var onBackClickListener: Runnable? = null

    @JvmField
    var onCloseClickListener: Runnable? = null

    /** Told each search text the user types (the screen's search). */
    @JvmField
    var searchListener: com.sysabex.bip.ui.ToolbarSearchListener? = null

    /** Told when the user opens or closes the search field (a searching screen's own reaction). */
    @JvmField
    var listener: Listener? = null

    interface Listener {
        fun onSearchOpened(view: SearchPanel): Boolean
        fun onSearchClosed(view: SearchPanel): Boolean
    }

    /** While the screen itself opens or closes the field, the user's back/close actions are not reported. */
    private var settingState = false

    init {
        controller.queries().subscribe { query -> searchListener?.onQueryChanged(query) }
        controller.searchModeListener = SearchController.SearchModeListener { searching ->
            if (!searching && !settingState) onCloseClickListener?.run()
        }
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                if (!settingState) listener?.onSearchOpened(this@SearchPanel)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                if (!settingState) {
                    onBackClickListener?.run()
                    listener?.onSearchClosed(this@SearchPanel)
                }
                return true
            }
        })
    }

    /** Opens (true) or closes (false) the search field in the toolbar. */
    fun setExpanded(expanded: Boolean) {
        settingState = true
        if (expanded) item.expandActionView() else item.collapseActionView()
        settingState = false
    }

    /** A list under the search: dragging it closes the keyboard (the search field loses focus). */
    fun attachRecyclerView(list: androidx.recyclerview.widget.RecyclerView) {
        list.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) searchView.clearFocus()
            }
        })
    }

    /** A tapped search result goes here (the screen's own listener). */
    @JvmField
    var clickListener: Any? = null

    fun attach(list: androidx.recyclerview.widget.RecyclerView) = attachRecyclerView(list)

    /** The search words (the text split at spaces), each time the user changes the text. */
    fun getSearchResults(): Observable<List<String>> = queryChanges().map { text -> text.split(" ").filter { it.isNotBlank() } }

    /** Clears the search text. */
    fun reset() = searchView.setQuery("", false)

    fun setVisible(visible: Boolean) {
        item.isVisible = visible
    }

    /** The toolbar search shows no progress of its own (no such view in it): nothing to hide or show. */
    fun setProgressVisible(visible: Boolean) {
    }

    /** The search text, each time the user changes it. */
    fun queryChanges(): Observable<String> = controller.queries()

    /** The typed text, as it changes. */
    fun getSearchInput(): Observable<String> = queryChanges()

    fun attachTo(list: androidx.recyclerview.widget.RecyclerView) = attachRecyclerView(list)

    /** Closes the search field. */
    fun hide() = setExpanded(false)
}
