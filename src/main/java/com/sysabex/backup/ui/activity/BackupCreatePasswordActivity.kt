/*
 * Shows the backup password either for creating a new backup or for viewing the current one,
 * chosen by the "TYPE" extra. onCreate stores the password on the view model, then derives a
 * validation state from it and the confirmation checkbox and posts it to LiveData. An observer
 * turns that state into an enabled or disabled submit button, or closes the screen. Copy,
 * regenerate, share, download and submit clicks are debounced flows that read the view model's
 * password. A QR code is built from it at start and rebuilt after each regeneration.
 */
package com.sysabex.backup.ui.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sysabex.backup.R
import com.sysabex.backup.viewmodel.BackupCreatePasswordViewModel
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ImageViewUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.view.ViewVisibility

class BackupCreatePasswordActivity : BaseBackupActivity() {

    private val password by lazy { findViewById<TextView>(R.id.tv_password) }
    private val description by lazy { findViewById<TextView>(R.id.description) }
    private val passwordDescription by lazy { findViewById<TextView>(R.id.passwordDescription) }
    private val ivCopyPassword by lazy { findViewById<ImageView>(R.id.iv_copy_password) }
    private val ivUpdatePassword: ImageView by lazy { findViewById<ImageView>(R.id.iv_update_password) }
    private val qrCode by lazy { findViewById<ImageView>(R.id.qrCode) }
    private val qrLoading by lazy { findViewById<View>(R.id.qrLoading) }
    private val confirmation by lazy { findViewById<CheckBox>(R.id.confirmationCheckbox) }
    private val submit by lazy { findViewById<FloatingActionButton>(R.id.submit) }
    private val share by lazy { findViewById<View>(R.id.share) }
    private val download by lazy { findViewById<View>(R.id.download) }

    /**
     * Built by the base activity's viewModelFactory; the password held here is what every click
     * handler below reads, so a regenerated password is the one that gets copied, shown and saved.
     */
    private val viewModel: BackupCreatePasswordViewModel by viewModels { viewModelFactory }
    private val clipboardManager by lazy {
        ContextCompat.getSystemService(applicationContext, ClipboardManager::class.java)!!
    }

    override fun screenName(): String = "BackupCreatePassAct"

    /**
     * Read back from the "TYPE" intent extra in isCreateNewPasswordFlow to decide which half of
     * onCreate runs.
     */
    enum class Type {
        CREATE_NEW_PASSWORD, SHOW_CURRENT_PASSWORD
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_create_password)

        val model = viewModel

        // Computed once; it is passed as the getNew flag below and picks the flow-specific setup
        // at the end of onCreate.
        val isNewPasswordFlow = isCreateNewPasswordFlow()

        model.password = model.getOrGenerateBackupPasswordInteractor.get().getOrGenerateBackupPassword(isNewPasswordFlow)
        // LiveData keeps the latest value, so the observer registered further down still receives
        // this initial state. Example: a non-empty password with the box unchecked posts
        // CONFIRMATION_MISSING, and the observer disables submit.
        viewModel.validationState.postValue(
            when {
                viewModel.password.isEmpty() -> BackupCreatePasswordViewModel.ValidationState.MISSING_PASSWORD
                !confirmation.isChecked -> BackupCreatePasswordViewModel.ValidationState.CONFIRMATION_MISSING
                else -> BackupCreatePasswordViewModel.ValidationState.OK
            },
        )

        val formattedPassword = viewModel.formatPassword()
        val applicationName = getString(R.string.app_name)

        password.text = formattedPassword
        description.text = StringUtils.getFormattedString(this, R.string.backup_save_password_description, applicationName)
        passwordDescription.text = StringUtils.getFormattedString(this, R.string.backup_password_security_info, applicationName)
        confirmation.text = StringUtils.getFormattedString(
            this,
            R.string.backup_create_password_approve_message,
            ViewUtils.resolveString(R.string.postfix_5, this),
            applicationName,
        )

        // MISSING_PASSWORD closes the screen, so an empty password never reaches the rest of the
        // UI. NONE changes nothing here.
        viewModel.validationState.observe(this) {
            when (it) {
                BackupCreatePasswordViewModel.ValidationState.MISSING_PASSWORD -> finish()
                BackupCreatePasswordViewModel.ValidationState.CONFIRMATION_MISSING -> submit.isEnabled = false
                BackupCreatePasswordViewModel.ValidationState.OK -> {
                    submit.isEnabled = true
                }
                BackupCreatePasswordViewModel.ValidationState.NONE -> {}
            }

            // Every state except CONFIRMATION_MISSING resets the checkbox text to the primary
            // theme color.
            if (it != BackupCreatePasswordViewModel.ValidationState.CONFIRMATION_MISSING) {
                confirmation.setTextColor(ThemeManager.getThemeColor(R.color.themeTextPrimaryColor))
            }
        }

        // Tapping the icon or the password text both copy; each click stream is debounced by 300
        // ms so a double tap copies once.
        FlowObserver.observe(this, ViewUtils.debounce(ViewVisibility.clicks(ivCopyPassword), 300L)) {
            copyPasswordToClipboard()
        }

        FlowObserver.observe(this, ViewUtils.debounce(ViewVisibility.clicks(password), 300L)) {
            copyPasswordToClipboard()
        }

        // Forces a fresh password, updates the text, then clears the old QR image and shows the
        // loader until generateQrCode delivers the new bitmap.
        FlowObserver.observe(this, ViewUtils.debounce(ViewVisibility.clicks(ivUpdatePassword), 300L)) {
            model.password = model.getOrGenerateBackupPasswordInteractor.get().getOrGenerateBackupPassword(getNew = true)

            password.text = viewModel.formatPassword()
            qrLoading.visibility = View.VISIBLE
            qrCode.setImageDrawable(null)
            generateQrCode()
        }

        generateQrCode()

        // Success is ignored; any error shows the generic error toast.
        FlowObserver.observe(this, ViewUtils.debounce(ViewVisibility.clicks(share), 300L)) {
            viewModel.shareQRCode(this)
                .compose(freemarker.log.SchedulerTransformers.ioToMain())
                .subscribe(
                    { },
                    { Toast.makeText(this, R.string.errorGeneric, 0).show() },
                )
        }

        // Success shows the saved-photo toast; any error shows the generic error toast.
        FlowObserver.observe(this, ViewUtils.debounce(ViewVisibility.clicks(download), 300L)) {
            viewModel.downloadQRCode(this)
                .compose(freemarker.log.SchedulerTransformers.ioToMain())
                .subscribe(
                    {
                        Toast.makeText(this, R.string.sharedmedia_photo_save, 0).show()
                    },
                    { Toast.makeText(this, R.string.errorGeneric, 0).show() },
                )
        }

        if (isNewPasswordFlow) {
            supportActionBar?.title = StringUtils.getFormattedString(
                this,
                R.string.backup_data_title,
                ViewUtils.resolveString(R.string.postfix_4, this),
            )

            // Registered inside onCreate, as the Activity Result API requires registration before
            // the activity starts. Only RESULT_OK from the loading screen closes this one; any
            // other result leaves it open.
            val activityResultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    finish()
                }
            }

            // Applies the same rules as the initial state, but with the new checked value instead
            // of reading the checkbox.
            confirmation.setOnCheckedChangeListener { _, isChecked ->
                model.validationState.postValue(
                    when {
                        viewModel.password.isEmpty() -> BackupCreatePasswordViewModel.ValidationState.MISSING_PASSWORD
                        !isChecked -> BackupCreatePasswordViewModel.ValidationState.CONFIRMATION_MISSING
                        else -> BackupCreatePasswordViewModel.ValidationState.OK
                    },
                )
            }
            // Saves whatever password the view model holds at click time, including one
            // regenerated after the screen opened, then forwards the "FLOW" extra to the loading
            // activity.
            FlowObserver.observe(this, ViewUtils.debounce(ViewVisibility.clicks(submit), 300L)) {
                viewModel.backupRepositoryLazy.get().saveBackupPassword(password = viewModel.password)

                val flow: BackupContainerLoadingActivity.ContainerFlow =
                    intent.getSerializableExtra("FLOW") as BackupContainerLoadingActivity.ContainerFlow
                activityResultLauncher.launch(
                    BackupContainerLoadingActivity.newIntent(this, flow),
                )
            }
        } else {
            // In the view-only flow the password cannot be confirmed, saved or regenerated, so
            // those three views are hidden.
            supportActionBar?.title = StringUtils.getFormattedString(this, R.string.backup_view_password_title, applicationName)

            ViewUtils.setViewsVisibility(
                false,
                confirmation,
                submit,
                ivUpdatePassword,
            )
        }
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)

        ivCopyPassword.background = ThemeDrawableBuilder(null, theme)
            .apply {
                setBaseColor(R.color.themeColor0)
                shape = GradientDrawable.OVAL
            }
            .build()

        ivUpdatePassword.background = ThemeDrawableBuilder(null, theme)
            .apply {
                setBaseColor(R.color.themeColor0)
                shape = GradientDrawable.OVAL
            }
            .build()

        ThemeUtils.applyThemeColor(theme, R.color.themeColorPrimary, ivUpdatePassword, ivCopyPassword)
    }

    private fun copyPasswordToClipboard() {
        // Copies the formatted text, the same string shown in the password view.
        val clip = ClipData.newPlainText("BipText", viewModel.formatPassword())
        if (ViewUtils.isClipboardSensitiveSupported()) {
            // Marks the copied password as sensitive so the system hides it in clipboard previews.
            clip.description.extras = PersistableBundle().apply {
                putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
            }
        }
        this.clipboardManager.setPrimaryClip(clip)

        // Duration 0 is Toast.LENGTH_SHORT; the analytics event is sent after the clip is set.
        Toast.makeText(this, R.string.copied_to_clipboard, 0).show()

        this.viewModel.backupAnalyticsLazy.get().trackEvent("E2E_Backup_Copy_Password")
    }

    /**
     * Also called from the regenerate handler, so each call builds a bitmap from the password
     * current at that moment.
     */
    @SuppressLint("CheckResult")
    fun generateQrCode() {
        viewModel.createQRBitmap(this, R.color.staticColorTransparent, Bitmap.Config.ARGB_8888)
            .compose(freemarker.log.SchedulerTransformers.ioToMain())
            .subscribe { bitmap ->
                qrLoading.visibility = View.GONE
                // Runs only on success, after the ioToMain transformer; the loader is hidden just
                // before the bitmap is set.
                ImageViewUtils.setBitmap(qrCode, bitmap)
            }
    }

    private fun isCreateNewPasswordFlow(): Boolean {
        // Only CREATE_NEW_PASSWORD selects the create flow; SHOW_CURRENT_PASSWORD gives the
        // view-only flow.
        return intent.extras!!.getSerializable("TYPE") as Type == Type.CREATE_NEW_PASSWORD
    }
}
