package com.sysabex.bip.notificationoff.ui

import androidx.compose.runtime.Composable
import com.sysabex.bip.theme.compose.BipComposeTheme

/** The "notifications are off" prompt in the app's theme: a close icon (onDismiss) and a go-to-settings button (onConfirm). */
@Composable
internal fun NotificationOffContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    BipComposeTheme(NotificationOffContentLambda1(onDismiss = onDismiss, onConfirm = onConfirm))
}
