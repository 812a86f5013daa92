/*
 * Function object whose invocation only calls changeShowPassword and holds no state of its own.
 */
package com.sysabex.backup.ui.compose

private class ShowPasswordToggle(
    private val changeShowPassword: () -> Unit
) : () -> Unit {
    override fun invoke() {
        changeShowPassword()
    }
}
