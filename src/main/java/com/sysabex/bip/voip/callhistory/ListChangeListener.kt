package com.sysabex.bip.voip.callhistory

import android.view.View
import androidx.recyclerview.widget.AsyncListDiffer

/** On each new list of a calls tab: the tab's empty view shows while the list is empty. */
internal class ListChangeListener(private val tab: CallHistoryTabFragment) : AsyncListDiffer.ListListener<Any> {
    override fun onCurrentListChanged(previousList: List<Any>, currentList: List<Any>) {
        if (tab.view == null) return
        tab.binding.rvVoipCalls.emptyView?.visibility = if (currentList.isEmpty()) View.VISIBLE else View.GONE
    }
}
