/*
 * Draws the theme's back-arrow icon, with the chat back-button string as its accessibility
 * description and Material Icon's default tint and size.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysabex.backup.BackupStrings
import com.sysabex.bip.theme.ThemeDrawables

@Composable
fun BackupEnterPasswordBackIcon() {
    Icon(
        painter = painterResource(id = ThemeDrawables.ic_back_arrow),
        contentDescription = stringResource(id = BackupStrings.chatActivityBackBtnDesc)
    )
}
