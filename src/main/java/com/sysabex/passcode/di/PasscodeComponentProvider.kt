package com.sysabex.passcode.di

/** Implemented by the application: hands the passcode screen its component. */
interface PasscodeComponentProvider {
    fun passcodeComponent(): Any
}
