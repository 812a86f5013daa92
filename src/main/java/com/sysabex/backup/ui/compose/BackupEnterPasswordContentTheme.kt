/*
 * Reads the classic color palette from its composition local and sets the status bar to that
 * palette's background color. It then hands the screen state, action callback and modifier on to
 * BackupEnterPasswordScaffold.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.sysabex.backup.ui.PasswordAction
import com.sysabex.backup.ui.PasswordScreenConfig
import com.sysabex.bip.theme.compose.ClassicColorsLocal
import com.sysabex.bip.theme.compose.extension.BipThemeScope

@Composable
internal fun BackupEnterPasswordContentTheme(
    bipThemeScope: BipThemeScope,
    state: PasswordScreenConfig,
    modifier: Modifier,
    submitAction: (PasswordAction) -> Unit
) {
    val colors = ClassicColorsLocal.current
    
    // toArgb packs the Compose Color into the Int that statusBarColor takes, and this call repeats
    // on every recomposition.
    bipThemeScope.statusBarColor(colors.background.toArgb())
    
    BackupEnterPasswordScaffold(state, submitAction, modifier)
}
