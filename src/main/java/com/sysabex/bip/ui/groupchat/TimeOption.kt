package com.sysabex.bip.ui.groupchat

/** One row of the group time list: its id, the text shown and the duration (ms, 0 = no end) it sets. */
class TimeOption(val id: Int, var label: String, var durationMillis: Long) {
    var selected = false
}
