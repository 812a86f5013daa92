package com.sysabex.data.util

/** A message of a chat was displayed (read) by its receiver. */
data class DisplayStateEvent(val pid: String, val chatId: String?)
