/*
 * Singleton composable content that renders a fixed hint asking the user to write the quiz
 * explanation.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GroupPollMessageTestViewLambda5 : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(text = "Write quiz explanation")
}
