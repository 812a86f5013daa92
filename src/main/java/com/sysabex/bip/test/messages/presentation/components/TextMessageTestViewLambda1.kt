/*
 * Singleton composable content that renders the fixed label "Message text" whenever it is invoked.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object TextMessageTestViewLambda1 : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(text = "Message text")
}
