/*
 * Turns stored backup codes 0–4 back into delivery-state values.
 */
package com.sysabex.backup.data

import com.sysabex.entities.sql.MessageDeliveryState

/**
 * Code 0 restores as BLUE, so NONE written as 0 comes back as BLUE; codes outside 0–4 give null.
 */
internal val DeliveryStatesForRestore: () -> Map<Int, Int> = {
    mapOf(
        0 to MessageDeliveryState.BLUE.value,
        1 to MessageDeliveryState.XMPP_FAILED.value,
        2 to MessageDeliveryState.XMPP_SUCCESS_SENT.value,
        3 to MessageDeliveryState.DELIVERED.value,
        4 to MessageDeliveryState.BLUE.value
    )
}
