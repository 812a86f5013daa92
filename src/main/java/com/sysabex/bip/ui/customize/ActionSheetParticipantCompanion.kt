package com.sysabex.bip.ui.customize

/**
 * The customization screen's row buttons: a bar place's Remove moves it to the head of the menu section, a menu
 * place's Add moves it to the end of the bar (the adapter refuses a fifth); the screen's Save then reflects the change.
 */
internal class ActionSheetParticipantCompanion(private val activity: CustomizationActivity) : CustomizationListener {
    override fun onActionClicked(adapter: CustomizationRecyclerViewAdapter, entry: CustomizationRecyclerViewAdapter.AdapterEntry) {
        val from = adapter.items.indexOf(entry)
        // Both moves land at the separator: a bar place just below it, a menu place just above it.
        val separator = adapter.findUnselectedSeparatorIndex()
        if (adapter.moveItemIfAllowed(from, separator)) {
            adapter.notifyDataSetChanged()
            activity.updateState(true)
        }
    }
}
