package com.sysabex.bip.analytics.health.event

/** Registration health reports (name "Register"): an SMS whose body held no validation code. */
sealed class RegisterHealth(message: String) : BipHealthEvent("Register", message) {
    class OnSmsParsingError(body: String) : RegisterHealth("sms parsing error: $body")
}
