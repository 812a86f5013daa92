/*
 * Loads call history into the dialpad screen's search adapter and mirrors each result onto that
 * fragment's views. Paging is off, so setEntities gets the whole list: it opens the dialpad on the
 * first result after view creation, then sets nested scrolling, the empty-search placeholder and
 * list visibility.
 */
package com.sysabex.bip.voip.callhistory

import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.ui.search.SearchAdapterLoader
import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter
import com.sysabex.biputil.ViewUtils

class CallHistoryLoader(
    private val fragment: DialpadCallFragment,
    activity: FragmentActivity,
    adapter: SearchRecyclerViewListAdapter
) : SearchAdapterLoader(activity, adapter, null, false) {

    override fun canLoadMore(): Boolean {
        return false
    }

    // Scrolls the call list back to the top once results are committed
    override fun getCommitCallback(): Runnable {
        return Runnable {
            fragment.runSafely {
                fragment.binding.rvVoipCalls.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    override fun setEntities(entities: List<Any?>) {
        super.setEntities(entities)
        fragment.run {
            // onCreateView sets firstLoad to true, so this opens the dialpad once per fragment
            // view.
            if (firstLoad) {
                firstLoad = false
                showDialpad()
            }
            val notEmpty = entities.isNotEmpty()
            if (!notEmpty) {
                callHistoryVM.appBarExpanding.value = null
            }
            binding.rvVoipCalls.setNestedScrollingEnabled(notEmpty)

            val empty = entities.isEmpty()
            dialpadFragment?.let {
                // The placeholder appears only when typed dialpad text matched nothing; an empty
                // history with no input keeps it gone.
                val isSearching = (!it.editText.text.isNullOrEmpty()) && empty
                ViewUtils.setVisibleOrGone(isSearching, binding.vCallHistorySearchEmpty)
                ViewUtils.setVisibleOrGone(!empty && recyclerViewVisible, binding.rvVoipCalls)
            }
        }
    }
}
