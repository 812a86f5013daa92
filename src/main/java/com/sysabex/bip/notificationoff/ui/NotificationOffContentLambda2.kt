/*
 * Stores the confirm and dismiss callbacks and renders NotificationOffContent with them when
 * invoked as a composable lambda.
 */
package com.sysabex.bip.notificationoff.ui

import androidx.compose.runtime.Composable

internal class NotificationOffContentLambda2(private val onConfirm: () -> Unit, private val onDismiss: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        return NotificationOffContent(onConfirm = onConfirm, onDismiss = onDismiss)
    }
}
