/*
 * A fixed Send caption, callable only from within a Row's content scope.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SendLabel() {
    Text(text = "Send")
}
