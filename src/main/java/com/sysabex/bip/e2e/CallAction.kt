package com.sysabex.bip.e2e

/** Where the key bundle upload stands: running, failed, or sent. */
enum class CallAction : CallUiEffect {
    IN_PROGRESS,
    FAILED,
    SENT
}
