/*
 * Draws the backup password screen from one PasswordScreenConfig and turns taps into
 * PasswordAction values for the caller. The public entry hands its theme scope, the state and the
 * callback on to BackupEnterPasswordContentTheme. The scaffold passes the same state and callback
 * to its top bar slot and its content slot. The top bar picks its layout by isRestoring, and the
 * view maps the password state to the field, the show-password box, the QR buttons, the result row
 * and OK. None of the shown functions keeps state of its own, so every change must come back as a
 * new config.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.sysabex.backup.BackupStrings
import com.sysabex.backup.ui.PasswordAction
import com.sysabex.backup.ui.PasswordScreenConfig
import com.sysabex.backup.ui.ValidationState
import com.sysabex.bip.R
import com.sysabex.bip.theme.compose.ClassicColorsLocal
import com.sysabex.bip.theme.compose.extension.BipThemeScope

/** The backup password screen in the app's theme: [onEvent] gets each of the user's actions. */
@Composable
fun BipThemeScope.BackupEnterPasswordContent(state: PasswordScreenConfig, onEvent: (PasswordAction) -> Unit) {
    BackupEnterPasswordContentTheme(this, state, Modifier, onEvent)
}

/** The toolbar over the screen's content. */
@Composable
internal fun BackupEnterPasswordScaffold(
    state: PasswordScreenConfig,
    submitAction: (PasswordAction) -> Unit,
    modifier: Modifier,
) {
    // The background comes from the classic theme colours of the current composition. The inner
    // padding is handed to the content slot so that the content sits clear of the top bar.
    Scaffold(
        modifier = modifier,
        containerColor = ClassicColorsLocal.current.background,
        topBar = { BackupEnterPasswordScaffoldTopBarSlot(state, Modifier, submitAction) },
    ) { innerPadding ->
        BackupEnterPasswordScaffoldContentSlot(innerPadding, state, submitAction)
    }
}

/** Restoring: the title and Skip; else the back arrow and the title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BackupEnterPasswordTopBar(
    modifier: Modifier,
    isRestoring: Boolean,
    title: String,
    onBackPressed: () -> Unit,
    skipBackup: () -> Unit,
) {
    // Both branches share the toolbar colour from the classic theme.
    val colors = TopAppBarDefaults.topAppBarColors(containerColor = ClassicColorsLocal.current.toolbar)
    // While restoring there is no back arrow, and the title slot also carries Skip. The other
    // branch keeps back navigation and a plain title.
    if (isRestoring) {
        TopAppBar(modifier = modifier, colors = colors, title = { BackupEnterPasswordTopBarRestoreSlot(title, skipBackup) })
    } else {
        TopAppBar(
            modifier = modifier,
            colors = colors,
            navigationIcon = { BackupEnterPasswordTopBarNavigationSlot(onBackPressed) },
            title = { BackupEnterPasswordTopBarTitleSlot(title) },
        )
    }
}

/**
 * The description, the security code field (in clear once "show" is ticked or the eye is tapped), the two ways to
 * read the code from a QR code (camera, gallery), the answer to the last check, and OK (enabled with a code).
 */
@Composable
internal fun BackupEnterPasswordView(
    modifier: Modifier,
    backupEnterPasswordState: PasswordScreenConfig,
    scanQRCode: () -> Unit,
    selectFromGallery: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    changeShowPassword: () -> Unit,
    confirmDisable: (Boolean) -> Unit,
    clickSubmit: () -> Unit,
) {
    // Read once per composition, so everything below draws from this one snapshot.
    val password = backupEnterPasswordState.passwordState
    Column(modifier = modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(text = stringResource(backupEnterPasswordState.description))
        // Shows the text as held in state, so each keystroke goes out through onPasswordChanged
        // and appears only once the new state returns. The activity trims it on the way, so
        // leading or trailing spaces never stay in the field.
        OutlinedTextField(
            value = password.password,
            onValueChange = onPasswordChanged,
            modifier = Modifier.fillMaxWidth(),
            label = { PasswordRowTitle() },
            singleLine = true,
            visualTransformation = if (password.isPasswordShown) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = changeShowPassword) {
                    // The label names what a tap does next: Hide while the code is shown, Show
                    // while it is masked.
                    Text(stringResource(if (password.isPasswordShown) BackupStrings.backup_hide else BackupStrings.backup_show))
                }
            },
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The box is checked from the same isPasswordShown flag as the trailing button, so
            // either control keeps the other in step.
            ConfirmationCheckBox(password.isPasswordShown, confirmDisable, Modifier.padding(end = 4.dp).weight(0.2f))
            Text(stringResource(BackupStrings.backup_show_password), Modifier.weight(0.8f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both buttons are always enabled, and their equal weights split the row evenly.
            SelectButton(BackupStrings.backup_scan_qr_code, R.drawable.ic_backup_qr_logo, true, scanQRCode, Modifier.weight(1f))
            SelectButton(BackupStrings.backup_select_from_gallery, R.drawable.ic_photo_library, true, selectFromGallery, Modifier.weight(1f))
        }
        // The title is the wrong-code string only while the flag is set. Otherwise the accepted
        // string goes in, with the validation state passed along for the row to use.
        InformationRow(
            titleId = if (backupEnterPasswordState.isWrongPassword) BackupStrings.backup_wrong_password else BackupStrings.backup_password_accepted,
            validationState = password.validationState,
            isWrongOrLockedPassword = backupEnterPasswordState.isWrongPassword,
        )
        if (backupEnterPasswordState.isActionButtonVisible) {
            // Enabled only for a non-empty code that is not yet accepted. A typed "abc" with NONE
            // enables it. An empty field, or SUCCESS set by the activity before it decrypts,
            // disables it.
            SubmitButton(Modifier.fillMaxWidth(), password.password.isNotEmpty() && password.validationState != ValidationState.SUCCESS, clickSubmit)
        }
    }
}
