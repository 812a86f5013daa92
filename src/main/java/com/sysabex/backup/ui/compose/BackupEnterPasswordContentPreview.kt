/*
 * Renders BackupEnterPasswordContent in the IDE preview inside a BipThemeScope, using the
 * enter-password title together with the restore description.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sysabex.backup.BackupStrings
import com.sysabex.backup.ui.PasswordScreenConfig
import com.sysabex.backup.ui.PasswordState
import com.sysabex.backup.ui.ValidationState
import com.sysabex.backup.ui.activity.BackupEnterPasswordActivity
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
@Preview(showBackground = true, name = "Backup Enter Password")
private fun BipThemeScope.BackupEnterPasswordContentPreview() {
    // Preview state is the RESTORE type with a six-digit password already marked SUCCESS and the
    // action button shown; onEvent drops every event, so taps do nothing in the preview.
    BackupEnterPasswordContent(
        PasswordScreenConfig(
            title = BackupStrings.backup_enter_password,
            description = BackupStrings.backup_restore_description,
            passwordState = PasswordState(
                type = BackupEnterPasswordActivity.Type.RESTORE,
                password = "123456",
                validationState = ValidationState.SUCCESS,
            ),
            isActionButtonVisible = true,
        ),
        onEvent = {},
    )
}
