package shared

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import com.sysabex.biputil.PreferenceHelper

/** The SIM's own number and the app's settings, for the registration step. */
object TelephonyUtils {
    @JvmStatic
    fun preferences(context: Context): SharedPreferences = PreferenceHelper.getPreferences(context)

    /** The SIM's number when the phone permission allows reading it, else an empty string. */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getSimPhoneNumber(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number ?: ""
    } catch (e: SecurityException) {
        ""
    }
}
