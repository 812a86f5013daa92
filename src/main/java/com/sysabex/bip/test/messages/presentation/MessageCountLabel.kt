/*
 * A static caption for the message count that shows no actual number.
 */
package com.sysabex.bip.test.messages.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun MessageCountLabel() {
    Text(text = "Message count")
}
