/*
 * Function object that passes each new password text unchanged to onPasswordChanged.
 */
package com.sysabex.backup.ui.compose

private class PasswordViewValueChanged(
    private val onPasswordChanged: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        onPasswordChanged(newValue)
    }
}
