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
