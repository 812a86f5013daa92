package com.sysabex.bip.sms.helpers

import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.provider.Telephony
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.R
import com.sysabex.bip.ui.dialogs.ImageInTopPopup
import com.sysabex.biputil.BipPreferences
import o.ActionCallback
import java.util.regex.Pattern

/** Whether the app is the device's default SMS app, the "use the app for SMS" choice, and the prompt to become default. */
object SmsContactsHelper {
    /** A phone number as SMS addresses carry it: an optional + and digits. */
    @JvmField
    val NUMBER_PATTERN: Pattern = Pattern.compile("^\\+?[0-9]+$")

    @JvmStatic
    fun isBipDefaultSmsProvider(): Boolean {
        val context = AppContextHolder.context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roles = context.getSystemService(RoleManager::class.java)
            return roles != null && roles.isRoleAvailable(RoleManager.ROLE_SMS) && roles.isRoleHeld(RoleManager.ROLE_SMS)
        }
        return context.packageName == Telephony.Sms.getDefaultSmsPackage(context)
    }

    /** [isBipDefaultSmsProvider] under the name the SMS list asks by. */
    @JvmStatic
    fun isDefaultSmsApp(): Boolean = isBipDefaultSmsProvider()

    /** Whether the device sends and receives SMS at all. */
    @JvmStatic
    fun isSmsSupported(): Boolean =
        AppContextHolder.context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING)

    /** The system's request to make this app the default SMS app (answered to the activity under requestCode). */
    @JvmStatic
    fun requestDefaultSmsApp(activity: Activity, requestCode: Int) = openDefaultSmsSettings(activity, requestCode)

    /** The setting SmsSettingsActivity stores under "useBipForSms". */
    @JvmStatic
    fun isUseBipForSmsEnabled(): Boolean = BipPreferences.getBoolean("useBipForSms", false)

    /**
     * The default app already: the system's default-apps settings, to change it there. Otherwise the system's
     * request to make this app the default SMS app. Either reports back to the activity under requestCode.
     */
    @JvmStatic
    fun openDefaultSmsSettings(activity: Activity, requestCode: Int) {
        val intent = when {
            isBipDefaultSmsProvider() -> Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                activity.getSystemService(RoleManager::class.java).createRequestRoleIntent(RoleManager.ROLE_SMS)
            else -> Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
                .putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.packageName)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /** The popup that offers to make the app the default SMS app: confirm on its button, dismiss on "Not now". */
    @JvmStatic
    fun createDefaultSmsPopup(
        activity: Activity,
        dismiss: ActionCallback?,
        confirm: ActionCallback?,
        third: ActionCallback?,
    ): ImageInTopPopup {
        // The popup's own argument keys (read in its onResume).
        val args = Bundle()
        args.putString("title", activity.getString(R.string.use_app_as_default_sms))
        args.putString("desc", activity.getString(R.string.use_app_as_default_sms_desc, activity.getString(R.string.app_name)))
        args.putString("primary_action_text", activity.getString(R.string.sms_default_popup_confirm))
        args.putString("secondary_action_text", activity.getString(R.string.sms_default_popup_not_now))
        val popup = ImageInTopPopup()
        popup.arguments = args
        popup.primaryActionCallback = confirm
        popup.secondActionCallback = dismiss
        popup.thirdActionCallback = third
        return popup
    }
}
