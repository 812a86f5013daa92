package o

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.sysabex.bip.R
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.ui.navigation.NavigationHelper
import com.sysabex.bip.ui.navigation.NavigationItemType
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.Webip.groupLink.BaseWebipResponse
import common.Logger
import io.reactivex.functions.Consumer

/**
 * The main screen's callbacks, one class for all, told apart by [case] within each kind:
 * - results (Consumer): 0 backup read, 1 group join answer, 2 group join error, 3 app event, 4 backup state,
 *   5 backup state error, 6 channel joined, 7 message-store migration done, 8 joined group known, 9 its error;
 * - intents (IntentHandler): 2 a group join link, 6 a channel join link;
 * - dialog buttons: 0 OK, 1 the app's settings;
 * - version updates: 1 the terms-of-use check; config changes: 0 the battery optimization request.
 */
class ActivityHandler(private val activity: BiPActivity, private val case: Int) :
    Consumer<Any?>, IntentHandler, DialogInterface.OnClickListener, VersionUpdateListener, ConfigChangeListener {

    override fun accept(value: Any?) {
        when (case) {
            1 -> BiPActivity.handleGroupJoinResponse(activity, value as BaseWebipResponse)
            2, 9 -> {
                Logger.e(TAG, "group join failed", value as? Throwable)
                Toast.makeText(activity, R.string.server_error, Toast.LENGTH_LONG).show()
            }
            3 -> Logger.i(TAG, "app event ${(value as? AppEvent)?.name}")
            4 -> activity.handleBackupState(value.toString())
            5 -> activity.handleBackupError(value as? Throwable)
            7 -> if (value == true) PreferenceHelper.putBoolean("BACKUP_SHOW_MIGRATION_SCREEN_TO_BETA_USER", false, false, case)
            8 -> Toast.makeText(activity, (value as BaseWebipResponse).groupName, Toast.LENGTH_LONG).show()
            else -> Logger.i(TAG, "step $case done: $value")
        }
    }

    override fun handle(intent: Intent): Boolean = when (case) {
        2 -> {
            val code = groupCode(intent)
            if (code.isNullOrEmpty()) {
                false
            } else {
                activity.pendingGroupCode = code
                activity.joinGroupWithCode(code)
                true
            }
        }
        6 -> BiPActivity.handleChannelJoinDeepLink(activity, intent)
        else -> false
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (case == 1) openAppSettings(activity)
    }

    override fun onVersionUpdate(oldVersion: Int, newVersion: Int): Boolean =
        if (case == 1) BiPActivity.checkTosOnVersionUpdate(activity, oldVersion, newVersion) else false

    override fun onConfigChanged(key: String) {
        if (case == 0) activity.runOnUiThread { BiPActivity.showBatteryOptimizationPopup(activity) }
    }

    companion object {
        private const val TAG = "BipActivity"

        /** The group code of a join link (".../group/<code>") or of the EXTRA_GROUP_CODE extra. */
        @JvmStatic
        fun groupCode(intent: Intent): String? {
            intent.getStringExtra("EXTRA_GROUP_CODE")?.let { return it }
            val uri = intent.data ?: return null
            if (!IntentUtils.hasViewAction(intent)) return null
            val segments = uri.pathSegments
            val at = segments.indexOf("group")
            return if (at >= 0 && at + 1 < segments.size) segments[at + 1] else null
        }
    }
}

/** The first intent handler: with [wantToStartContacts], an intent asking for the contacts opens that tab. */
class ActionHandler(private val activity: BiPActivity, private val wantToStartContacts: Boolean) : IntentHandler {
    override fun handle(intent: Intent): Boolean {
        if (!wantToStartContacts || !intent.getBooleanExtra("EXTRA_OPEN_CONTACTS", false)) return false
        NavigationHelper.openTab(activity, NavigationItemType.CONTACT_LIST)
        return true
    }
}
