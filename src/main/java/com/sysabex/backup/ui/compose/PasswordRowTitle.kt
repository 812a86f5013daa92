/*
 * Label above the password row that shows the enter-security-code string in the theme's labelText
 * color.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sysabex.backup.BackupStrings
import com.sysabex.bip.theme.compose.BipComposeTheme

@Composable
fun PasswordRowTitle() {
    Text(
        text = stringResource(id = BackupStrings.backup_restore_enter_security_code),
        color = BipComposeTheme.colors.labelText
    )
}
