package com.sysabex.bip.ui.base

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.ListAdapter

/**
 * Loads a list adapter's rows through the activity's LoaderManager under [loaderId]: the cursor loader (or, while
 * [searchText] holds words, the search loader) runs in the background, its rows are parsed into entities and
 * submitted to the adapter. The loader reloads when its data changes.
 */
abstract class QuickAdapterListRecyclerLoader<T : Any>(
    private val listAdapter: ListAdapter<T, *>,
    private val activity: FragmentActivity,
    private val loaderId: Int
) : QuickAdapterRecyclerLoader(), LoaderManager.LoaderCallbacks<Cursor> {

    /** The words searched for (empty: no search). */
    var searchText: String = ""

    abstract fun createCursorLoader(): CursorLoader

    open fun createSearchLoader(constraintCombinations: ArrayList<String?>): CursorLoader? = null

    abstract fun parseCursor(cursor: Cursor): ArrayList<T>

    open fun canLoadMore(): Boolean = false

    /** Run once a submitted list is shown. */
    open fun getCommitCallback(): Runnable? = null

    open fun setEntities(entities: List<T?>) {
        listAdapter.submitList(entities.filterNotNull(), getCommitCallback())
    }

    override fun load() {
        LoaderManager.getInstance(activity).restartLoader(loaderId, null, this)
    }

    override fun release() {
        LoaderManager.getInstance(activity).destroyLoader(loaderId)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val words = searchText.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return if (words.isEmpty()) createCursorLoader()
        else createSearchLoader(ArrayList<String?>(words)) ?: createCursorLoader()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        setEntities(if (data == null) emptyList() else parseCursor(data))
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
}
