package com.sysabex.passcode.di

/** Implemented by the application: hands the passcode screens their graph (a common.PasscodeComponentImpl). */
interface PasscodeComponentProvider {
    fun passcodeComponent(): Any
}
