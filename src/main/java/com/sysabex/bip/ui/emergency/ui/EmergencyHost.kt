package com.sysabex.bip.ui.emergency.ui

/**
 * What the emergency screen does for a contact: call, chat, ask for their location, delete them from the list. The
 * emergency page also colours the main screen's header as a tab, and is the main screen's emergency view.
 */
interface EmergencyHost : com.sysabex.bip.ui.navigation.TabHeaderColors, o.EmergencyView {
    fun onCallRequested(number: String, name: String, isSosContactClick: Boolean)
    fun openChat(jid: String)
    fun onLocationRequested(jid: String)
    fun onDeleteContactRequested(jid: String)
}
