package com.sysabex.bip.ui.emergency.ui

/** What the emergency screen does for a contact: call, chat, ask for their location, delete them from the list. */
interface EmergencyHost {
    fun onCallRequested(number: String, name: String, isSosContactClick: Boolean)
    fun openChat(jid: String)
    fun onLocationRequested(jid: String)
    fun onDeleteContactRequested(jid: String)
}
