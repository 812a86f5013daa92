package com.sysabex.data.cache

import android.content.Context
import com.sysabex.data.sql.contracts.ContactsSyncContract
import com.sysabex.data.sql.contracts.TimsUserCursorMapper
import com.sysabex.entities.Sql.UserEntity

/** Contacts by jid, read from the synced contacts; an unknown jid gives a row with the jid only. */
object ContactCache {
    @JvmStatic
    fun getContact(context: Context, jid: String): UserEntity =
        context.contentResolver.query(ContactsSyncContract.CONTENT_URI, null, "jid = ?", arrayOf(jid), null)?.use {
            if (it.moveToFirst()) TimsUserCursorMapper.fromCursor(it) else null
        } ?: UserEntity(jid)
}
