/*
 * A fixed caption, callable only inside a Row, that names the message choice type.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ChoiceTypeLabel() {
    Text(text = "Choice type of message")
}
