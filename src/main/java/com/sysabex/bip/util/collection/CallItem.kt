package com.sysabex.bip.util.collection

/** One event of the call-history screen, carrying what the event is about (a call config, a jid, an error ...). */
class CallItem @JvmOverloads constructor(val value: Any? = null) {
    private var handled = false

    /** The value the first time an observer asks; null after that, so a redelivered event is not handled twice. */
    fun getContentIfNotHandled(): Any? = if (handled) null else value.also { handled = true }
}
