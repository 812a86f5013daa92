package com.sysabex.bip.sms.helpers

/**
 * Handler function for insert operation completion.
 */
internal val InsertCompletedHandler: (Long) -> Unit = {
    // Success - nothing to do
}
