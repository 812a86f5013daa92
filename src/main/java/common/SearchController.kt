package common

import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * A screen's toolbar search (BaseFragmentToolbarActivity makes one on its search item and hands it to
 * bindSubscription): the typed queries as a stream, and whether the search is open.
 */
class SearchController(searchView: SearchView) {

    /** Told when the search opens (true) or closes (false). */
    fun interface SearchModeListener {
        fun onSearchModeChanged(searching: Boolean)
    }

    @JvmField
    var searchModeListener: SearchModeListener? = null

    private val queries = BehaviorSubject.create<String>()

    init {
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
            false
        }
    }

    /** The search text, each time it changes. */
    fun queries(): Observable<String> = queries

    companion object {
        /** One of the code's hidden strings: it stays hidden (its table is not in the build), so this refuses. */
        @JvmStatic
        fun decodeString(length: Int, key: Char, offset: Int): String = throw IllegalStateException("hidden string: its table is not in the build")
    }
}
