package common

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/** The region (ISO country code) the user's account belongs to. */
object RegionCodeHelper {
    /** The region of the registered number; the device's country when the number names none. */
    @JvmStatic
    fun fromSession(session: SessionHelper): String {
        val util = PhoneNumberUtil.getInstance()
        val region = try {
            util.getRegionCodeForNumber(util.parse("+" + session.msisdn, null))
        } catch (e: Exception) {
            null
        }
        return region ?: Locale.getDefault().country
    }
}
