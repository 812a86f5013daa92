/*
 * Translates local message delivery-state codes into the 0–4 scale written to backups; each call
 * to the lambda builds a fresh map.
 */
package com.sysabex.backup.data

import com.sysabex.entities.sql.MessageDeliveryState

/**
 * States without a key give null on lookup; NONE, CLEARED, GENERIC_WAIT and INFO_MESSAGE all
 * collapse to 0, and BLUE and RESTORED share 4.
 */
internal val DeliveryStatesForBackup: () -> Map<Int, Int> = {
    mapOf(
        MessageDeliveryState.NONE.value to 0,
        MessageDeliveryState.CLEARED.value to 0,
        MessageDeliveryState.GENERIC_WAIT.value to 0,
        MessageDeliveryState.XMPP_SUCCESS_SENT.value to 2,
        MessageDeliveryState.DELIVERED.value to 3,
        MessageDeliveryState.XMPP_FAILED.value to 1,
        MessageDeliveryState.BLUE.value to 4,
        MessageDeliveryState.INFO_MESSAGE.value to 0,
        MessageDeliveryState.RESTORED.value to 4
    )
}
