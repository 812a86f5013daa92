package com.sysabex.backup.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.work.WorkManager
import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.data.constant.ContainerState
import com.sysabex.backup.ui.widget.WarnUserBeforeDisableBackupFragmentDialog
import com.sysabex.bip.R
import shared.BackupDisableListener

/**
 * The new backup's settings (Chat settings -> Chat backup). The switch shows whether the account has a backup; turning
 * it off asks for the number's last two digits first (WarnUserBeforeDisableBackupFragmentDialog), then stops the
 * backup's work and forgets the backup. Starting a backup is not in the tree, so the switch only turns it off.
 */
class BackupSettingsActivity : AppCompatActivity(), BackupDisableListener {
    private lateinit var backupSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_settings)
        backupSwitch = findViewById(R.id.backup_switch)
        showState()
        backupSwitch.setOnClickListener {
            if (!backupSwitch.isChecked) {
                backupSwitch.isChecked = true
                WarnUserBeforeDisableBackupFragmentDialog().show(supportFragmentManager, "WarnUserBeforeDisableBackup")
            }
        }
    }

    private fun showState() {
        val on = BackupFeatures.currentState() != ContainerState.NONE
        backupSwitch.isChecked = on
        backupSwitch.isEnabled = on
    }

    override fun isE2eEnabled(): Boolean = BackupFeatures.isPasswordSet()

    override fun onDisableBackupConfirmed() {
        WorkManager.getInstance(this).cancelAllWorkByTag("BipBackup")
        BackupFeatures.resetBackup(this)
    }

    override fun onWarningDismissed() = showState()
}
