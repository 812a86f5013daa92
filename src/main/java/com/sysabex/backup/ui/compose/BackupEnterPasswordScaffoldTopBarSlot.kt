/*
 * Resolves the screen title and builds the top bar, mapping its back and skip callbacks to
 * PasswordAction values.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysabex.backup.BackupStrings
import com.sysabex.backup.ui.PasswordAction
import com.sysabex.backup.ui.PasswordScreenConfig

@Composable
internal fun BackupEnterPasswordScaffoldTopBarSlot(
    state: PasswordScreenConfig,
    modifier: Modifier,
    submitAction: (PasswordAction) -> Unit
) {
    // state.titleId is used as a format string, with the app name string as its one format
    // argument.
    val title = stringResource(state.titleId, stringResource(BackupStrings.app_name))
    
    BackupEnterPasswordTopBar(
        modifier = modifier,
        isRestoring = state.isRestoring,
        title = title,
        onBackPressed = { submitAction(PasswordAction.BackPressed) },
        skipBackup = { submitAction(PasswordAction.SkipBackup) }
    )
}
