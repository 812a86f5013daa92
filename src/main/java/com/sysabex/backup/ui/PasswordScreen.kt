package com.sysabex.backup.ui

import com.sysabex.backup.ui.activity.BackupEnterPasswordActivity

/** What the backup password screen shows: its title and description, the entered password, the action button. */
data class PasswordScreenConfig(
    val title: Int,
    val description: Int,
    val passwordState: PasswordState,
    val isActionButtonVisible: Boolean,
    /** The entered password was refused (or the backup could not be opened). */
    val isWrongPassword: Boolean = false,
) {
    /** The title's string resource (formatted with the app's name). */
    val titleId: Int get() = title

    /** The screen restores a downloaded backup (its toolbar offers to skip it). */
    val isRestoring: Boolean get() = passwordState.type == BackupEnterPasswordActivity.Type.RESTORE
}

/** The password being entered: for what, its text, whether it was accepted, whether it shows in clear. */
data class PasswordState(
    val type: BackupEnterPasswordActivity.Type,
    val password: String = "",
    val validationState: ValidationState = ValidationState.NONE,
    val isPasswordShown: Boolean = false,
)

/** What the user does on the password screen. */
sealed class PasswordAction {
    object ScanQRCode : PasswordAction()
    object SelectGallery : PasswordAction()
    object ChangeShowPassword : PasswordAction()
    object Submit : PasswordAction()
    object BackPressed : PasswordAction()
    object SkipBackup : PasswordAction()
}

/** The password field's new text ([fromCode]: read from a QR code). */
data class PasswordInput(val text: String, val fromCode: Boolean) : PasswordAction()

/** The "show password" box was set to [isShowed]. */
data class ShowPasswordToggle(val isShowed: Boolean) : PasswordAction()
