package com.sysabex.bip.ui.location

import android.app.Activity

/** A search screen's toolbar actions, by case: 1 back (the screen goes back), 2 close (the search screen ends). */
class ActionListener(private val host: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            1 -> (host as Activity).onBackPressed()
            2 -> (host as Activity).finish()
        }
    }
}
