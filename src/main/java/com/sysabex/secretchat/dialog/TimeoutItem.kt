package com.sysabex.secretchat.dialog

/** One time choice of the secret chat timer: its text, its time and whether it is the chosen one. */
data class TimeoutItem(val text: String, val value: Timeout, val isSelected: Boolean) {
    /** A time choice in seconds. */
    data class Timeout(private val seconds: Int) {
        fun seconds(): Int = seconds
    }
}

/** What a time choice's row shows: its text and whether it is chosen. */
data class TimeoutItemState(val text: String, val isSelected: Boolean)
