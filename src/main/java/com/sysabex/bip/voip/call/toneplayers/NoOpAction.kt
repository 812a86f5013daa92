/*
 * Shared do-nothing callback, the default completion action for tone playback.
 */
package com.sysabex.bip.voip.call.toneplayers

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
