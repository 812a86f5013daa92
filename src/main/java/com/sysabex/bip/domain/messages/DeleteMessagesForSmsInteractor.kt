package com.sysabex.bip.domain.messages

/**
 * Deletes a thread's SMS and MMS messages from the telephony provider (its steps, deleteSmsList and deleteMmsList, are
 * the extensions beside it: SmsContract.deleteMessages with the message kind).
 */
class DeleteMessagesForSmsInteractor
