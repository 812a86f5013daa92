/*
 * Deletes MMS conversations matching a raw selection, passing no selection arguments, and returns
 * the count.
 */
package com.sysabex.data.dao.impl

import com.sysabex.data.sms.contracts.MmsContract

internal suspend fun MmsDaoImpl.deleteMmsConversationByIdWhere(where: String): Int =
    contentResolver.delete(MmsContract.conversationsUri, where, null)
