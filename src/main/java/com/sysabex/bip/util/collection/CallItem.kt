package com.sysabex.bip.util.collection

/** One event of the call-history screen, carrying what the event is about (a call config, a jid, an error ...). */
class CallItem @JvmOverloads constructor(val value: Any? = null)
