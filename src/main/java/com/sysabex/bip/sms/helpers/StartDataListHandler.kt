package com.sysabex.bip.sms.helpers

import com.sysabex.data.sms.dboperations.BlockedSms

/**
 * Handler function for processing the start data list.
 */
internal val StartDataListHandler: (List<BlockedSms>) -> Unit = { dataList ->
    ActionSheetParticipantCompanion.blockedUsers.apply {
        // The cache is cleared first so it mirrors the latest list instead of piling up
        // duplicates.
        clear()
        addAll(dataList)
    }
}
