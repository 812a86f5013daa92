/*
 * Shared no-op callback for any () -> Unit parameter that must do nothing.
 */
package com.sysabex.bip.test.messages.presentation

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
