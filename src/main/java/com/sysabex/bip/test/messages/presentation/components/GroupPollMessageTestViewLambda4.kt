/*
 * Singleton composable content that renders a fixed hint asking for the position of the correct
 * option in quiz mode.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GroupPollMessageTestViewLambda4 : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(text = "Write correct option position for quizMode")
}
