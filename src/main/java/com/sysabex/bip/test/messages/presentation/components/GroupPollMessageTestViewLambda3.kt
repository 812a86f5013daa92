/*
 * Singleton composable content that renders a fixed hint: the expiry is entered in minutes and
 * added to the current time.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GroupPollMessageTestViewLambda3 : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text(text = "Write expire time (will be current time + your time in minutes)")
}
