/*
 * Shows a migration prompt whose title and description are formatted with the app name, and wires
 * three throttled taps: more details opens the migration wizard, while the migrate button and the
 * remind-later link both go through one result launcher. Any result coming back through that
 * launcher closes this screen, and every click subscription is held in the inherited
 * compositeDisposable.
 */
package com.sysabex.backup.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.sysabex.backup.BackupFeatures
import com.sysabex.backup.BackupStrings
import com.sysabex.backup.IdResources
import com.sysabex.backup.LayoutResources
import com.sysabex.backup.util.throttleClick
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.bip.ui.main.BiPActivity

class BackupMigrationActivity : BaseBackupActivity() {

    /**
     * Each view is looked up by id on first access, so none of them may be touched before
     * setContentView in onCreate has run.
     */
    private val descriptionView by lazy { findViewById<TextView>(IdResources.backupMigrationDescription) }
    private val titleView by lazy { findViewById<TextView>(IdResources.backupMigrationTitle) }
    private val migrateButton by lazy { findViewById<View>(IdResources.migrateButtonCard) }
    private val remindMeLaterView by lazy { findViewById<TextView>(IdResources.remindLater) }
    private val moreDetailsView by lazy { findViewById<TextView>(IdResources.moreDetails) }

    override fun getTag(): String {
        return "BackupMigrationAct"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_backup_migration)
        // returnToBipHome does not return from onCreate, so the view setup below still runs after
        // finish() has been requested.
        if (!BackupFeatures.isBackupEnabled()) {
            returnToBipHome()
        }
        val appName = getString(BackupStrings.app_name)
        titleView.text = StringUtils.formatString(
            this,
            BackupStrings.backup_migration_title,
            appName
        )
        descriptionView.text = StringUtils.formatString(
            this,
            BackupStrings.backup_migration_description,
            appName
        )
        // The underline span covers index 0 to the full text length, so the whole label taken from
        // the layout is underlined; EXCLUSIVE_EXCLUSIVE keeps the span from growing over text
        // inserted at either edge.
        val moreDetailsString = moreDetailsView.text
        val spannedString = SpannableString.valueOf(moreDetailsString)
        spannedString.setSpan(
            UnderlineSpan(),
            0,
            spannedString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        moreDetailsView.text = spannedString
        compositeDisposable.add(moreDetailsView.throttleClick { launchMigrationWizard() })
        // Registered in onCreate, as the Activity Result API requires before the activity starts;
        // the callback ignores the result code and data and just finishes this screen.
        val resultHandler = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            finish()
        }

        compositeDisposable.add(
            migrateButton.throttleClick {
                resultHandler.launchBackupMigrationActivity()
            }
        )
        val remindLaterString = remindMeLaterView.text
        val spannedRemindString = SpannableString.valueOf(remindLaterString)
        spannedRemindString.setSpan(
            UnderlineSpan(),
            0,
            spannedRemindString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        remindMeLaterView.text = spannedRemindString
        compositeDisposable.add(
            remindMeLaterView.throttleClick {
                resultHandler.redirectBackupMigrationActivityWithReminder()
            }
        )
    }

    /**
     * Empty override, so the back key does nothing and the screen is left only through its actions
     * or the result callback.
     */
    override fun onBackPressed() {}

    /**
     * BiPActivity is started only when this screen is the task's root; otherwise finishing simply
     * returns to the activity beneath it.
     */
    fun returnToBipHome() {
        if (isTaskRoot) {
            prepareReturnToMain()
            startActivity(Intent(this, BiPActivity::class.java))
        }
        finish()
    }

    companion object
}
