package com.sysabex.bip.ui.backup

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.sysabex.bip.R
import com.sysabex.bip.ui.base.BaseFragmentActivity
import unnamed.BackupPresenter

/**
 * Asks whether to back up the chats. Started as itself (the main screen's and the profile's routes), accept answers
 * RESULT_OK and cancel RESULT_CANCELED (the caller warns then). The generated BackupChooseActivity_ sets the layout and
 * binds [acceptButton] / [cancelButton] to the legacy backup presenter: the choice goes to the backup server
 * ([BackupPresenter.choose]) and comes back through [onBackupChosen].
 */
open class BackupChooseActivity : BaseFragmentActivity(), BackupPresenter.ChooseView {
    /** Opened from the first-start setup (then a decline is stored at once and no warning is shown). */
    @JvmField
    var fromSetup = false

    /** The answer given: 1 back up, 0 not, -1 none yet. */
    @JvmField
    var choice = -1

    @JvmField
    var backupPresenter: BackupPresenter? = null

    @JvmField
    var acceptButton: View? = null

    @JvmField
    var cancelButton: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The generated screen sets its layout and binds its own views.
        if (this is org.androidannotations.api.view.OnViewChangedListener) return
        setContentView(R.layout.activity_backup_choose)
        findViewById<Button>(R.id.btn_accept).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /** The server took the choice: a backup answers RESULT_OK (the caller starts it), a decline RESULT_CANCELED. */
    override fun onBackupChosen(state: Int) {
        setResult(if (state == 1) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    /** The choice could not be sent: the user is told and may answer again. */
    override fun onBackupChooseError(message: String) {
        Toast.makeText(this, R.string.server_error, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** The hidden-string decoding of the generated screen's dialog tag: hidden strings stay hidden, it refuses. */
        @JvmStatic
        fun decodeTag(chars: CharArray): String = throw UnsupportedOperationException("hidden strings are not decoded")
    }

    /** The account's old data is being fetched; the choice is sent after it (nothing to show meanwhile). */
    fun onOldDataSyncStarted() {
        com.sysabex.bip.logger.AppLogger.info("BackupChooseActivity", "old data sync started before the backup choice")
    }
}
