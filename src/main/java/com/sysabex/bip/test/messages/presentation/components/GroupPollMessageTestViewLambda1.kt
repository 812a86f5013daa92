/*
 * Singleton composable content function that renders the fixed label "Question" whenever it is
 * invoked.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GroupPollMessageTestViewLambda1 : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(text = "Question")
}
