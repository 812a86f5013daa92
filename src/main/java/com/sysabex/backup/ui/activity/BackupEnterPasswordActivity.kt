/*
 * Keeps the whole screen as one PasswordScreenConfig in Compose state, which the content reads and
 * every user action replaces through onAction. The camera scan and the picture pick come back
 * through activity-result launchers as PasswordInput, the same path as typing. Submit runs on the
 * lifecycle scope. A refused code only sets the flag. An accepted one is marked SUCCESS, then
 * decrypted and restored. Any exception turns the screen back to a wrong-code state with NONE.
 */
package com.sysabex.backup.ui.activity

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.sysabex.backup.BackupStrings
import com.sysabex.backup.data.restoreDBHelper
import com.sysabex.backup.ui.PasswordAction
import com.sysabex.backup.ui.PasswordInput
import com.sysabex.backup.ui.PasswordScreenConfig
import com.sysabex.backup.ui.PasswordState
import com.sysabex.backup.ui.ShowPasswordToggle
import com.sysabex.backup.ui.ValidationState
import com.sysabex.backup.ui.compose.BackupEnterPasswordContent
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.logger.AppLogger
import core.FileStorage
import core.RestoreDBHelper
import kotlinx.coroutines.launch
import java.io.File

/**
 * The backup's security code, to restore a downloaded chat backup (backup.db in the backup folder): typed, or read
 * from its QR code (camera or a picture). OK checks it against the backup; a right code decrypts the backup and
 * restores it into the app (RESULT_OK once done), a wrong one says so. Skip forgets the downloaded backup.
 */
class BackupEnterPasswordActivity : BaseBackupActivity() {

    enum class Type { RESTORE }

    private var state by mutableStateOf(
        PasswordScreenConfig(
            title = BackupStrings.backup_enter_password,
            description = BackupStrings.backup_restore_description,
            passwordState = PasswordState(Type.RESTORE),
            isActionButtonVisible = true,
        )
    )

    /**
     * Built on first use, which is the first submit, so only opening the screen does not build the
     * restore helper.
     */
    private val restore: RestoreDBHelper by lazy { restoreDBHelper(applicationContext) }

    /**
     * Registered as a field because AndroidX requires result launchers to be registered before the
     * activity is started. A cancelled scan gives null contents and changes nothing.
     */
    private val scanCode = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { onAction(PasswordInput(it, true)) }
    }

    /**
     * A cancelled pick gives a null uri, and a picture without a readable code gives null from
     * readCode. Either way the state stays as it was.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { readCode(it) }?.let { onAction(PasswordInput(it, true)) }
    }

    override fun screenName(): String = "BackupEnterPassAct"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { BipComposeTheme { BackupEnterPasswordContent(state, ::onAction) } }
    }

    /**
     * Each branch copies the state instead of changing it, so Compose sees a new value and
     * redraws. Here password is the password state as it was when the action came in.
     */
    private fun onAction(action: PasswordAction) {
        val password = state.passwordState
        when (action) {
            is PasswordInput -> state = state.copy(
                passwordState = password.copy(password = action.text.trim(), validationState = ValidationState.NONE),
                isWrongPassword = false,
            )
            is ShowPasswordToggle -> state = state.copy(passwordState = password.copy(isPasswordShown = action.isShowed))
            // Flips the shown flag, whereas ShowPasswordToggle above sets it to the box's value.
            PasswordAction.ChangeShowPassword ->
                state = state.copy(passwordState = password.copy(isPasswordShown = !password.isPasswordShown))
            PasswordAction.ScanQRCode -> scanCode.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE))
            PasswordAction.SelectGallery -> pickPicture.launch("image/*")
            PasswordAction.Submit -> submit(password.password)
            PasswordAction.BackPressed -> finish()
            PasswordAction.SkipBackup -> {
                // Deletes only the downloaded backup.db, then the screen closes without setting a
                // result.
                File(FileStorage.getInstance().getBackupFolder(), "backup.db").delete()
                finish()
            }
        }
    }

    private fun submit(password: String) {
        lifecycleScope.launch {
            try {
                // A refused code only sets the flag. Validation stays NONE, so OK stays enabled
                // for another try.
                if (!restore.checkBackupPass(password)) {
                    state = state.copy(isWrongPassword = true)
                    return@launch
                }
                // SUCCESS is set before the slow steps because it disables OK, so the code cannot
                // be submitted again while it is decrypted and restored.
                state = state.copy(passwordState = state.passwordState.copy(validationState = ValidationState.SUCCESS))
                restore.decryptAndMoveFile(password)
                // Handed a lambda rather than a value, so it reads the current isFinishing each
                // time it is invoked.
                restore.startRestore { isFinishing }
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                AppLogger.error(getTag(), "restore failed", e)
                // Any failure in checking, decrypting or restoring shows as a wrong code and puts
                // validation back to NONE, so OK can be pressed again.
                state = state.copy(isWrongPassword = true,
                    passwordState = state.passwordState.copy(validationState = ValidationState.NONE))
            }
        }
    }

    /** The text of the QR code in the picture, null when it holds none. */
    private fun readCode(uri: Uri): String? = try {
        // A null stream or data that decodeStream cannot read ends in null here.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        // Holds one ARGB int per pixel: for example, a 1000 by 800 picture gives 800,000 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        // The stride equals the width, so the rows are packed back to back.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // decode throws when it finds no code, and the catch below turns that into null.
        MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    } catch (e: Exception) {
        AppLogger.error(getTag(), "no code in the picture", e)
        null
    }
}
