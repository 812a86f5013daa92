package com.sysabex.bip.voip.api.domain.models

/** Who a call is with, as the call screens show it: the name (the contact's alias, else the number). */
data class ContactInfo(val displayName: String)
