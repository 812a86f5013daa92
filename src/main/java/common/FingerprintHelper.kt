package common

import android.hardware.fingerprint.FingerprintManager
import com.sysabex.bip.AppContextHolder

/** Whether the device has a fingerprint reader with a fingerprint enrolled. */
object FingerprintHelper {
    @JvmStatic
    fun isAvailable(): Boolean {
        val manager = AppContextHolder.context.getSystemService(FingerprintManager::class.java) ?: return false
        return try {
            manager.isHardwareDetected && manager.hasEnrolledFingerprints()
        } catch (e: SecurityException) {
            false
        }
    }
}
