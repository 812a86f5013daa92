package com.sysabex.data.util

/** A chat's import finished on the phone. */
data class contentState(val jid: String?)
