/*
 * Removes the listed SMS message ids from one thread via SmsContract's SMS type.
 */
package com.sysabex.bip.domain.messages

import com.sysabex.bip.sms.contracts.SmsContract

private suspend fun DeleteMessagesForSmsInteractor.deleteSmsList(smsThreadId: Long, deleteSmsList: ArrayList<String>) {
    SmsContract.deleteMessages(smsThreadId, deleteSmsList, SmsContract.SMS_TYPE)
}
