package common

/** A screen that takes part in the app lock; the passcode screen itself turns the auto lock off. */
interface PasscodeListener {
    fun isAutoLockDisabled(): Boolean
}
