/*
 * Keeps the passcode being typed in the activity's enteredPasscode and moves the dot view one step
 * with each change. When the length reaches passCodeView.maxLength, onPasscodeEntered locks the
 * keyboard and hands the passcode to the presenter. For a Save request, the first full entry is
 * parked in firstEntry and must be typed again. The presenter's subscriptions are added to the
 * activity's lockStateStore, and the callbacks get the activity.
 */
package com.sysabex.passcode

import com.sysabex.bip.ui.privacy.PassCodeKeyboardView
import com.sysabex.biputil.BipPreferences
import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import common.ShakeAnimationUtils
import com.sysabex.data.util.JidUtils

/**
 * The passcode keyboard's keys: digits fill the passcode, erase takes the last one back. At four
 * digits a Save request asks for the passcode twice and stores it encrypted; every other request
 * checks it against the stored one.
 */
internal class MessageRepositoryImpl(private val activity: PasscodeInputActivity) : PassCodeKeyboardView.KeyListener {

    /**
     * Null until the first full entry of a Save request. It is set back to null on a mismatch, so
     * the next entry counts as a first one again.
     */
    private var firstEntry: String? = null

    override fun onDigit(digit: Int) {
        with(activity) {
            // With maxLength 4, a fifth press is ignored, so the string never gets longer than the
            // view.
            if (enteredPasscode.length >= passCodeView.maxLength) return
            enteredPasscode += digit
            passCodeView.add()
            // Runs only on the press that fills the passcode, because later presses return above.
            if (enteredPasscode.length == passCodeView.maxLength) onPasscodeEntered(enteredPasscode)
        }
    }

    override fun onErase() {
        with(activity) {
            // With nothing typed, erase does nothing, so remove is never called with no dot shown.
            if (enteredPasscode.isEmpty()) return
            enteredPasscode = enteredPasscode.dropLast(1)
            passCodeView.remove()
        }
    }

    private fun onPasscodeEntered(passcode: String) {
        val jid = JidUtils.getJid() ?: ""
        with(activity) {
            // The keyboard is turned back on only by the branches that wait for another entry;
            // saving and checking leave it off for their callbacks.
            setKeyboardEnabled(false)
            if (request is PasscodeActivityResultContract.Request.Save) {
                val first = firstEntry
                when {
                    first == null -> {
                        firstEntry = passcode
                        titleView.setText(R.string.passcode_confirm_hint)
                        clearError()
                        setKeyboardEnabled(true)
                    }
                    // The second entry matches the first, so it is encrypted and saved under the
                    // jid.
                    first == passcode -> lockStateStore.add(
                        presenter.savePassword(passcode, jid).subscribe(SaveUserPasscodeCallback(this)::invoke)
                    )
                    else -> {
                        firstEntry = null
                        titleView.setText(R.string.passcode_enter_hint)
                        clearError()
                        setKeyboardEnabled(true)
                        // On a mismatch the Save starts over from the first entry, and the screen
                        // shakes for 200 ms.
                        ShakeAnimationUtils.shakeActivity(200L, this)
                    }
                }
            } else {
                // With nothing stored under this key, checkPassword gets an empty string.
                val stored = BipPreferences.getString("BIP_PRIVACY_OUTPUT_KEY", null) ?: ""
                lockStateStore.add(
                    presenter.checkPassword(passcode, stored, jid).subscribe(CheckUserPasscodeCallback(this)::invoke)
                )
            }
        }
    }
}
