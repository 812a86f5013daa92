package com.sysabex.passcode

import com.sysabex.bip.ui.privacy.PassCodeKeyboardView
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import io.reactivex.functions.Consumer

/**
 * The passcode screen's key input: digits fill the passcode, erase takes the last one back. The fourth digit ends
 * the entry: a Save request stores it as the new passcode, every other request checks it against the stored one.
 */
internal class MessageRepositoryImpl(private val activity: PasscodeInputActivity) : PassCodeKeyboardView.KeyListener {

    override fun onDigit(digit: Int) = with(activity) {
        if (enteredPasscode.length >= PASSCODE_LENGTH) return
        enteredPasscode += digit
        passCodeView.setFilled(enteredPasscode.length)
        if (enteredPasscode.length == PASSCODE_LENGTH) {
            setKeyboardEnabled(false)
            val passcode = enteredPasscode
            lockStateStore.add(
                if (request is PasscodeActivityResultContract.Request.Save)
                    presenter.encrypt(passcode).subscribe(Consumer { SaveUserPasscodeCallback(activity).invoke(it) })
                else
                    presenter.decrypt(passcode).subscribe(Consumer { CheckUserPasscodeCallback(activity).invoke(it) })
            )
        }
    }

    override fun onErase() = with(activity) {
        if (enteredPasscode.isEmpty()) return
        enteredPasscode = enteredPasscode.dropLast(1)
        passCodeView.setFilled(enteredPasscode.length)
    }

    companion object {
        const val PASSCODE_LENGTH = 4
    }
}
