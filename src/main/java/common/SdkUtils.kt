package common

import android.os.Build

object SdkUtils {
    /** The default-network callback with a delivery handler (API 26) is available. */
    fun isSdkSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
