/*
 * Function object that returns the constant 2 on every call and keeps no state.
 */
package com.sysabex.bip.ui.chat.gallery.compose

internal object PhotoAndVideoInitialPage : () -> Int {
    override fun invoke(): Int {
        return 2
    }
}
