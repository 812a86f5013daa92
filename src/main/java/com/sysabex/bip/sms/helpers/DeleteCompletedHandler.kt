package com.sysabex.bip.sms.helpers

/**
 * Handler function for delete operation completion.
 */
internal val DeleteCompletedHandler: (Unit) -> Unit = {
    // Success - nothing to do
}
