package o

import android.content.Context
import common.MobileServiceResolver
import com.sysabex.biputil.modulemanagement.MobileServiceType

/** Whether Google Play services can be used on this device; asks the program's one resolver (as Coroutines.isGmsAvailable). */
object AvailabilityChecker {
    @JvmStatic
    fun isAvailable(context: Context): Boolean = MobileServiceResolver.resolve(context) == MobileServiceType.GMS
}
