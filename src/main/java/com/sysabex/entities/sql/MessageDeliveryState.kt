package com.sysabex.entities.sql

/**
 * The status column of an outgoing message. From the tree: 0 is unsent (the offline queue selects
 * `direction = 1 AND status = 0`), 1 and 2 are sent and delivered, 9 is seen, 10 is an info row and
 * 12 a restored one (RestoreMessagesTask); the others are chosen.
 */
enum class MessageDeliveryState(val value: Int) {
    NONE(0),
    XMPP_SUCCESS_SENT(1),
    DELIVERED(2),
    XMPP_FAILED(3),
    GENERIC_WAIT(4),
    CLEARED(5),
    BLUE(9),
    INFO_MESSAGE(10),
    RESTORED(12),
    DECRYPTION_FAIL_PENDING(13),
    DECRYPTION_FAIL_SENT(14),
}
