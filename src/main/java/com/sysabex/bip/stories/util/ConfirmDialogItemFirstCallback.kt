/*
 * A shared no-op callback taking no arguments; invoking it does nothing.
 */
package com.sysabex.bip.stories.util

object ConfirmDialogItemFirstCallback: () -> Unit {

    override fun invoke() {
        // do nothing
    }
}
