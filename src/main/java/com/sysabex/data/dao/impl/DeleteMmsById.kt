/*
 * Deletes MMS rows matching a raw selection and returns the count removed.
 */
package com.sysabex.data.dao.impl

import com.sysabex.data.sms.contracts.MmsContract

internal suspend fun MmsDaoImpl.deleteMmsByIdWhere(where: String): Int =
    contentResolver.delete(MmsContract.contentUri, where, null)
