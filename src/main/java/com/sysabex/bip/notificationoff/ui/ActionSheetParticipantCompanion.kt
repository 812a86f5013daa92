package com.sysabex.bip.notificationoff.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The label of the notification prompt's confirm button. */
internal object ActionSheetParticipantCompanion {
    val buttonContent: @Composable RowScope.() -> Unit = { NotificationGoToSettingsText() }
}
