/*
 * Builds the password view for the scaffold's content area. Each of the view's callbacks is turned
 * into exactly one PasswordAction and sent through submitAction, so the view never handles state
 * itself.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysabex.backup.ui.PasswordAction
import com.sysabex.backup.ui.PasswordInput
import com.sysabex.backup.ui.PasswordScreenConfig
import com.sysabex.backup.ui.ShowPasswordToggle
import com.sysabex.bip.theme.compose.ClassicColorsLocal

@Composable
internal fun BackupEnterPasswordScaffoldContentSlot(
    innerPadding: PaddingValues,
    state: PasswordScreenConfig,
    submitAction: (PasswordAction) -> Unit
) {
    // Padding comes before background in the chain, so the background is painted only inside the
    // inset area and not under the inner padding.
    BackupEnterPasswordView(
        modifier = Modifier
            .padding(innerPadding)
            .background(color = ClassicColorsLocal.current.background),
        backupEnterPasswordState = state,
        scanQRCode = {
            submitAction(PasswordAction.ScanQRCode)
        },
        selectFromGallery = {
            submitAction(PasswordAction.SelectGallery)
        },
        onPasswordChanged = {
            submitAction(PasswordInput(it, false))
        },
        changeShowPassword = {
            submitAction(PasswordAction.ChangeShowPassword)
        },
        confirmDisable = { isShowed ->
            submitAction(ShowPasswordToggle(isShowed))
        },
        clickSubmit = {
            submitAction(PasswordAction.Submit)
        }
    )
}
