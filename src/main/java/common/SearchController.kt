package common

import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A screen's toolbar search (BaseFragmentToolbarActivity makes one on its search item and hands it to
 * bindSubscription): the typed queries as a stream, and whether the search is open.
 */
class SearchController() {

    /** A controller bound to its search field at once. */
    constructor(searchView: SearchView) : this() {
        bind(searchView)
    }

    /** The search field (null until [bind]). */
    @JvmField
    var searchView: SearchView? = null

    /** Told when the search field is closed; its answer is the close listener's (true: the close is handled). */
    fun interface SearchCloseListener {
        fun onClose(): Boolean
    }

    @JvmField
    var closeListener: SearchCloseListener? = null

    /** Told when the search opens (true) or closes (false). */
    fun interface SearchModeListener {
        fun onSearchModeChanged(searching: Boolean)
    }

    @JvmField
    var searchModeListener: SearchModeListener? = null

    private val queries = BehaviorSubject.create<String>()

    /** Takes the queries typed in [searchView] from now on. */
    fun bind(searchView: SearchView) {
        this.searchView = searchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = true

            override fun onQueryTextChange(newText: String): Boolean {
                queries.onNext(newText)
                return true
            }
        })
        searchView.setOnSearchClickListener { searchModeListener?.onSearchModeChanged(true) }
        searchView.setOnCloseListener {
            searchModeListener?.onSearchModeChanged(false)
            closeListener?.onClose() ?: false
        }
    }

    /** A list under the search: dragging it closes the keyboard (the search field loses focus). */
    fun attachRecyclerView(list: androidx.recyclerview.widget.RecyclerView) {
        list.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) searchView?.clearFocus()
            }
        })
    }

    /** The search text, each time it changes. */
    fun queries(): Observable<String> = queries

    /** [queries] under the name the games search screen calls. */
    fun queryChanges(): Observable<String> = queries

    /** Opens (false) or closes (true) the search field to its icon. */
    fun update(iconified: Boolean) {
        searchView?.isIconified = iconified
    }

    /** The list under the search shows its new results from the top. */
    fun update(list: androidx.recyclerview.widget.RecyclerView) {
        list.scrollToPosition(0)
    }

    companion object {
        /** One of the code's hidden strings: it stays hidden (its table is not in the build), so this refuses. */
        @JvmStatic
        fun decodeString(length: Int, key: Char, offset: Int): String = throw IllegalStateException("hidden string: its table is not in the build")
    }
}
