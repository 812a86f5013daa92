package com.sysabex.bip.ui.customize

/** The customization list's row buttons: Add (a menu place onto the bar) and Remove (a bar place into the menu). */
interface CustomizationListener {
    fun onActionClicked(adapter: CustomizationRecyclerViewAdapter, entry: CustomizationRecyclerViewAdapter.AdapterEntry)
}
