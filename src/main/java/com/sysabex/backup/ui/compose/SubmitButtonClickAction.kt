/*
 * Wraps a callback as a function object, so invoking it just calls the callback.
 */
package com.sysabex.backup.ui.compose

class SubmitButtonClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
