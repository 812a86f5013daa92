// Stand-in for the Obsalio SDK's device check (the SDK is not served by any registry): Huawei Mobile Services
// count as available when the HMS Core package is installed.
package core

import android.content.Context
import android.content.pm.PackageManager

object DeviceCapabilityChecker {
    private const val HMS_CORE_PACKAGE = "com.huawei.hwid"

    @JvmStatic
    fun isHmsAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(HMS_CORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
