package com.sysabex.bip.ui.emergency.ui

/** The screen that hosts the emergency page: it takes the page's requests for a location, a call or a chat. */
interface EmergencyListener {
    fun onLocationRequested(jid: String)

    fun onLocationShared(jid: String)

    fun onEmergencyCallRequested(jid: String, alias: String, isTimsUser: Boolean)

    /** The emergency page it hosts (null while none is shown). */
    fun getEmergencyView(): EmergencyHost?

    fun onChatRequested(jid: String)
}
