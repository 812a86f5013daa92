/*
 * Connects the search list adapter to cursor loading. Query building and cursor parsing are
 * delegated to a CursorAssemblerDelegate, built lazily from the adapter's search type and the
 * service ids. A null service id list is treated as empty. The everywhere flag decides the scope
 * of both the initial loader and the search queries.
 */
package com.sysabex.bip.ui.search

import android.database.Cursor
import androidx.fragment.app.FragmentActivity
import androidx.loader.content.CursorLoader
import com.sysabex.bip.ui.base.QuickAdapterListRecyclerLoader
import com.sysabex.bip.ui.search.delegates.CursorAssemblerDelegate

open class SearchAdapterLoader constructor(
    private val activity: FragmentActivity,
    private val adapter: SearchRecyclerViewListAdapter,
    serviceIds: List<String>?,
    private val everywhere: Boolean
) : QuickAdapterListRecyclerLoader<Any>(
    adapter,
    activity,
    // loader id depends on the search type
    when (adapter.searchType) {
        /**
         * Each listed type gets its own id, and every other type shares 10011.
         */
        SearchTypeAction.INNER_DIALPAD -> 10015
        SearchTypeAction.DIALPAD -> 10014
        SearchTypeAction.CALLS -> 10012
        SearchTypeAction.MISSED_CALLS -> 10013
        SearchTypeAction.CALL_CONTACTS -> 10008
        else -> 10011
    }
) {
    private val searchEngine: CursorAssemblerDelegate by lazy {
        CursorAssemblerDelegate(adapter.searchType, serviceIds ?: emptyList())
    }

    override fun createCursorLoader(): CursorLoader = searchEngine.createCursorLoader(
        activity,
        everywhere,
        2
    )

    override fun createSearchLoader(constraintCombinations: ArrayList<String?>): CursorLoader? {
        return SearchEverywhereCursorLoader(
            activity,
            searchEngine.buildQueries(constraintCombinations, everywhere)
        )
    }

    override fun parseCursor(cursor: Cursor): ArrayList<Any> = searchEngine.assembleCursor(cursor)

    // Clears the adapter's list before handing the new entities to the base class.
    override fun setEntities(entities: List<Any?>) {
        adapter.submitList(null, null)
        super.setEntities(entities)
    }
}
