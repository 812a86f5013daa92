/*
 * Fills the available width with RestoreToolbarContent, passing the title and the skip callback
 * through unchanged.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun BackupEnterPasswordTopBarRestoreSlot(title: String, skipBackup: () -> Unit) {
    RestoreToolbarContent(
        modifier = Modifier.fillMaxWidth(),
        title = title,
        skipBackup = skipBackup,
    )
}
