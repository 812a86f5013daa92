package com.sysabex.bip.ui.firststart.otp

import android.widget.EditText

/** The SMS step's code field that SMSReceiver fills with a retrieved code (root.otpInput). */
class RegisterSmsViewBinding(val root: Views) {
    class Views(val otpInput: EditText)
}
