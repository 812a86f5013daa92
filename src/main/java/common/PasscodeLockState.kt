package common

import com.sysabex.biputil.BipPreferences

/**
 * Whether the app is locked behind the passcode, and the timed input lock after too many wrong
 * entries (a flag and its start time in preferences).
 */
object PasscodeLockState {
    private const val LOCKED_KEY = "BIP_LOCK_PASSCODE_APP_LOCKED_KEY"

    @JvmStatic
    val lockDurationMillis: Long = 60_000L

    @JvmStatic
    fun isLocked(): Boolean = BipPreferences.getBoolean(LOCKED_KEY, false)

    @JvmStatic
    fun setLockState(isLocked: Boolean) = BipPreferences.putBoolean(LOCKED_KEY, isLocked)

    /** First: the stored lock flag is set and its duration has not run out; second: ms since it was set. */
    @JvmStatic
    fun readLockState(duration: Long, dateKey: String, stateKey: String): Pair<Boolean, Long> {
        val elapsed = System.currentTimeMillis() - BipPreferences.getLong(dateKey, 0L)
        val locked = BipPreferences.getBoolean(stateKey, false) && elapsed in 0 until duration
        return Pair(locked, elapsed)
    }
}
