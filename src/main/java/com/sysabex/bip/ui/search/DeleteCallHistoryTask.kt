package com.sysabex.bip.ui.search

/**
 * A search step run on its own, by case: 1 (a SearchFragment: run once new results are shown) puts the first result
 * at the top. Case 0 (deleting a call history row, from the left-out long-press options) is not written: it does nothing.
 */
internal class DeleteCallHistoryTask(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        if (action == 1) ScrollToTopCallback(target as SearchFragment).invoke()
    }
}
