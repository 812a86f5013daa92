package com.sysabex.biputil

/** The fingerprint lockout after too many failed reads: a flag and the time it was set. */
object BipPrivacyUtil {
    @JvmField
    val LOCKOUT_DURATION: Long = 30_000L

    private const val LOCKED_OUT_KEY = "BIP_FINGERPRINT_LOCKED_OUT_KEY"
    private const val LOCKED_OUT_TIME_KEY = "BIP_FINGERPRINT_LOCKED_OUT_TIME_KEY"

    /** First: still locked out; second: ms since the lockout began. */
    @JvmStatic
    fun getLockoutState(): android.util.Pair<Boolean, Long> {
        val elapsed = System.currentTimeMillis() - BipPreferences.getLong(LOCKED_OUT_TIME_KEY, 0L)
        return android.util.Pair(BipPreferences.getBoolean(LOCKED_OUT_KEY, false) && elapsed in 0 until LOCKOUT_DURATION, elapsed)
    }

    @JvmStatic
    fun setLockedOut(lockedOut: Boolean) {
        BipPreferences.putBoolean(LOCKED_OUT_KEY, lockedOut)
        if (lockedOut) BipPreferences.putLong(LOCKED_OUT_TIME_KEY, System.currentTimeMillis())
    }

    // The app lock's passcode, as the older passcode screen (ui/settings/PasscodeInputActivity) keeps it.

    /** Whether the app is locked with a passcode. */
    @JvmStatic
    fun isPasscodeEnabled(): Boolean = BipPreferences.getBoolean("BIP_PRIVACY_APP_STATE_KEY", false)

    /** Whether the fingerprint may open the passcode lock. */
    @JvmStatic
    fun isFingerprintEnabled(): Boolean =
        BipPreferences.getBoolean("BIP_PRIVACY_FINGERPRINT_STATE_KEY", false) && isPasscodeEnabled()

    @JvmStatic
    fun getFailedAttempts(): Int = BipPreferences.getInt("BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY", 0)

    @JvmStatic
    fun setFailedAttempts(attempts: Int) = BipPreferences.putInt(attempts, "BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY")

    @JvmStatic
    fun resetFailedAttempts() = setFailedAttempts(0)

    /** The app asks for the passcode (from now on) or not. */
    @JvmStatic
    fun setLockRequired(required: Boolean) {
        BipPreferences.putLong("BIP_LOCK_APP_START_TIME_KEY", if (required) System.currentTimeMillis() else 0L)
        BipPreferences.putBoolean("BIP_LOCK_APP_STATE_KEY", required)
    }

    /** The passcode, encrypted (the newer passcode screen keeps it under the same key). */
    @JvmStatic
    fun saveEncryptedPassword(encrypted: String) = BipPreferences.putString("BIP_PRIVACY_OUTPUT_KEY", encrypted)

    @JvmStatic
    fun getEncryptedPassword(): String = BipPreferences.getString("BIP_PRIVACY_OUTPUT_KEY", null) ?: ""
}
