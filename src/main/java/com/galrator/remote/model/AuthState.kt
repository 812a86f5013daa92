package com.galrator.remote.model

/** Where the user's wallet sign-in stands, as the server tells it in init and getAccount. */
enum class AuthState {
    WAITING_OTP_VALIDATION,
    WAITING_REGISTRATION,
    WAITING_PIN_VALIDATION,
    STEP_OTP,
    LOGGED_IN,
}
