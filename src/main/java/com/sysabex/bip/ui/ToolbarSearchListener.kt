package com.sysabex.bip.ui

import com.sysabex.bip.ui.main.NewConversationActivity

/**
 * What a screen does with the text typed in its toolbar search (SearchPanel.searchListener); [case] picks the
 * screen: 2 = the new-conversation screen, whose contact list is searched; 3 = the new call screen, whose contact
 * loader follows the toolbar's search itself (QuickAdapterRecyclerLoader.subscribeTo). Other cases are not used in the build.
 */
class ToolbarSearchListener(private val host: Any, private val case: Int) {

    fun onQueryChanged(query: String) {
        when (case) {
            2 -> (host as NewConversationActivity).forwardDelegate?.let {
                it.searchText = query
                it.load()
            }
        }
    }
}
