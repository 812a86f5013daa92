/*
 * Singleton composable content that renders a fixed hint asking for poll options separated by
 * spaces, with an example.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GroupPollMessageTestViewLambda2 : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(text = "Write options using space. Example: option1 option2 option3")
}
