package com.sysabex.bip.analytics.health.event

/** Health events of sharing a contact card in a chat. */
enum class ContactShareHealth { ParseVCardHeaderError }
