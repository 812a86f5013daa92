/*
 * Removes the listed MMS message ids from one thread via SmsContract's MMS type.
 */
package com.sysabex.bip.domain.messages

import com.sysabex.bip.sms.contracts.SmsContract

private suspend fun DeleteMessagesForSmsInteractor.deleteMmsList(smsThreadId: Long, deleteMmsList: ArrayList<String>) {
    SmsContract.deleteMessages(smsThreadId, deleteMmsList, SmsContract.MMS_TYPE)
}
