package com.sysabex.bip.ui.emergency.ui.adapter

/** What the emergency contacts' rows ask of their page: a chat, a call, the removal of a contact. */
interface EmergencyUserClickListener {
    fun openChat(jid: String)

    fun onCallRequested(number: String, name: String, isSosContactClick: Boolean)

    fun onDeleteContactRequested(jid: String)
}

/** The emergency page as the contacts list's listener. */
interface EmergencyCallingAdapterListener : EmergencyUserClickListener
