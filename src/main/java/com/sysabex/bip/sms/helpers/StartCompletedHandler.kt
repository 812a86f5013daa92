package com.sysabex.bip.sms.helpers

import com.sysabex.data.sms.dboperations.BlockedSms

/**
 * Handler function for completion of the start operation.
 */
internal val StartCompletedHandler: (List<BlockedSms>) -> Unit = {
    ActionSheetParticipantCompanion.changes.onNext(true)
}
