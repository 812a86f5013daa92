package com.sysabex.data.dao.impl

import com.sysabex.bip.BipApplication
import com.sysabex.bip.data.ChatProvider

/** The messages table, read by packet id. */
class MessageDaoImpl {
    /** Which of [pids] are stored (asked 500 at a time). */
    fun getExistingPids(pids: List<String>): List<String> = pids.chunked(500).flatMap { chunk ->
        BipApplication.getAppContext().contentResolver.query(ChatProvider.MESSAGES_URI, arrayOf("pid"),
            "pid IN (${chunk.joinToString { "?" }})", chunk.toTypedArray(), null)
            ?.use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }.orEmpty()
    }
}
