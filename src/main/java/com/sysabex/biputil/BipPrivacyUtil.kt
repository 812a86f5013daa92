package com.sysabex.biputil

/** The fingerprint lockout after too many failed reads: a flag and the time it was set. */
object BipPrivacyUtil {
    @JvmField
    val LOCKOUT_DURATION: Long = 30_000L

    private const val LOCKED_OUT_KEY = "BIP_FINGERPRINT_LOCKED_OUT_KEY"
    private const val LOCKED_OUT_TIME_KEY = "BIP_FINGERPRINT_LOCKED_OUT_TIME_KEY"

    /** First: still locked out; second: ms since the lockout began. */
    @JvmStatic
    fun getLockoutState(): Pair<Boolean, Long> {
        val elapsed = System.currentTimeMillis() - BipPreferences.getLong(LOCKED_OUT_TIME_KEY, 0L)
        return Pair(BipPreferences.getBoolean(LOCKED_OUT_KEY, false) && elapsed in 0 until LOCKOUT_DURATION, elapsed)
    }

    @JvmStatic
    fun setLockedOut(lockedOut: Boolean) {
        BipPreferences.putBoolean(LOCKED_OUT_KEY, lockedOut)
        if (lockedOut) BipPreferences.putLong(LOCKED_OUT_TIME_KEY, System.currentTimeMillis())
    }
}
