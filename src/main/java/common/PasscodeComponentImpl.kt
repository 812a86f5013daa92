package common

/** The passcode screen's component: the app component it reads its crypto stores from. */
class PasscodeComponentImpl(val appComponent: Any)
