/*
 * Shows the localized go-to-settings prompt string as text within a row, colored from the current
 * theme.
 */
package com.sysabex.bip.notificationoff.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.sysabex.bip.notificationprompt.NotificationPromptResources
import com.sysabex.bip.theme.compose.ThemeLocals

@Composable
internal fun RowScope.NotificationGoToSettingsText() {
    // Reading the theme local recomposes this text whenever the provided colors change.
    Text(
        text = stringResource(NotificationPromptResources.notification_go_to_settings),
        color = ThemeLocals.LocalBipColors.current.text,
        fontSize = 16.sp,
    )
}
