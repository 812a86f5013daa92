package com.sysabex.bip.ui.base

import com.jakewharton.rxbinding3.widget.textChanges

/** Loads a list's rows in the background and hands them to its adapter; load() again reloads. */
abstract class QuickAdapterRecyclerLoader {
    /** The words searched for (empty: no search). */
    var searchText: String = ""

    abstract fun load()

    abstract fun release()

    /** Loads the rows for the first time. */
    fun start() = load()

    /** Ends the loading (the list's view is gone). */
    fun destroy() = release()

    /** Searches for what the user types in [input] (its text at once, then each change). */
    fun observeSearchInput(input: android.widget.EditText): io.reactivex.disposables.Disposable =
        input.textChanges().subscribe { text ->
            searchText = text.toString()
            load()
        }

    /** Searches for what the user types in [panel]: each change reloads the rows with the new words. */
    fun subscribeToSearch(panel: com.sysabex.bip.ui.search.SearchPanel): io.reactivex.disposables.Disposable =
        panel.queryChanges().subscribe { query ->
            searchText = query
            load()
        }

    /** Searches for what the user types in the screen's toolbar search ([controller]'s queries). */
    fun subscribeTo(controller: common.SearchController): io.reactivex.disposables.Disposable =
        controller.queries().subscribe { query ->
            searchText = query
            load()
        }
}
