package com.sysabex.backup.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.sysabex.backup.BackupFeatures
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.ui.settings.FaqActivity
import io.reactivex.disposables.CompositeDisposable

/** Base of the backup's screens: their subscriptions end with the screen, and the routes they share. */
abstract class BaseBackupActivity : AppCompatActivity() {
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /** The screen's name in the logs. */
    open fun getTag(): String = javaClass.simpleName

    /** The screen's name in the analytics (logged when it shows). */
    open fun screenName(): String = getTag()

    /** The backup screens' view models. */
    val viewModelFactory: androidx.lifecycle.ViewModelProvider.Factory by lazy { BackupViewModelFactory() }

    /** Colours the screen's views after the current theme (once its content is set). */
    open fun applyTheme(theme: com.sysabex.bip.theme.Theme) {
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        applyTheme(com.sysabex.bip.theme.ThemeManager.getCurrentTheme())
    }

    override fun onResume() {
        super.onResume()
        common.AnalyticsLogger().logScreenView(screenName(), false)
    }

    /** Before a backup screen hands over to the main screen: a screen with something to settle first overrides it. */
    open fun prepareReturnToMain() {
    }

    /** The details of the backup's move: the help pages. */
    fun launchMigrationWizard() {
        startActivity(Intent(this, FaqActivity::class.java))
    }

    /** Moves the backup now: the new backup's settings, for a result. */
    fun ActivityResultLauncher<Intent>.launchBackupMigrationActivity() {
        launch(Intent(this@BaseBackupActivity, BackupSettingsActivity::class.java))
    }

    /** Asks again later: the reminder is stored, and the main screen opens. */
    fun ActivityResultLauncher<Intent>.redirectBackupMigrationActivityWithReminder() {
        BackupFeatures.remindMigrationLater()
        launch(Intent(this@BaseBackupActivity, BiPActivity::class.java))
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}

/** Makes the backup screens' view models with their repository, analytics and password source. */
class BackupViewModelFactory : androidx.lifecycle.ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        require(modelClass == com.sysabex.backup.viewmodel.BackupCreatePasswordViewModel::class.java) { "no backup view model $modelClass" }
        val context = com.sysabex.bip.AppContextHolder.context
        return com.sysabex.backup.viewmodel.BackupCreatePasswordViewModel(
            dagger.Lazy { com.sysabex.backup.data.BackupRepositoryImpl(context) },
            dagger.Lazy { com.sysabex.backup.analytics.BackupAnalyticsImpl() },
            dagger.Lazy { com.sysabex.backup.domain.GetOrGenerateBackupPasswordInteractor() },
        ) as T
    }
}
