/*
 * A callback that does nothing, for callers that need a () -> Unit.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }

}
