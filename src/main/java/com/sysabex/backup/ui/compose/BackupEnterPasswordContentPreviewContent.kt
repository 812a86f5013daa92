/*
 * Registers a design-time Compose preview whose body is an AppThemeWrapper call given an empty
 * content lambda.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sysabex.bip.theme.compose.AppThemeWrapper

@Preview
@Composable
fun BackupEnterPasswordContentPreview() {
    AppThemeWrapper {
    }
}
