package common

import com.sysabex.biputil.BipPreferences

/**
 * Whether the app is locked behind its passcode, and the input lock that follows too many wrong entries.
 * Both are kept in the app's settings, so they survive recreation.
 */
object PasscodeLockState {
    /** How long input stays locked after too many wrong entries. */
    const val lockDurationMillis: Long = 60_000L

    private const val LOCK_STATE_KEY = "BIP_LOCK_PASSCODE_STATE_KEY"

    @JvmStatic
    fun isLocked(): Boolean = BipPreferences.getBoolean(LOCK_STATE_KEY, false)

    @JvmStatic
    fun setLockState(isLocked: Boolean) = BipPreferences.putBoolean(LOCK_STATE_KEY, isLocked)

    @JvmStatic
    fun setLocked(isLocked: Boolean) = setLockState(isLocked)

    /**
     * The input lock stored under [stateKey], started at the time under [dateKey]: first is whether it still holds
     * (the flag is set and less than [duration] has passed), second is how long ago it started.
     */
    @JvmStatic
    fun readLockState(duration: Long, dateKey: String, stateKey: String): Pair<Boolean, Long> {
        val elapsed = System.currentTimeMillis() - BipPreferences.getLong(dateKey, 0L)
        val locked = BipPreferences.getBoolean(stateKey, false) && elapsed in 0 until duration
        return locked to elapsed
    }
}
