package com.sysabex.data.repositories

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper

/** A message stanza that came while a backup was being restored, held back (its XML) until the restore ends. */
class UnprocessedXmppMessage(val xml: String)

/** The held-back stanzas (unprocessed_xmpp_messages of bip.db), in the order they came. */
class UnprocessedXmppMessageRepository(private val context: Context) {

    val dao: Dao = Dao()

    /** [limit] stanzas from [offset]. */
    fun getPage(offset: Int, limit: Int): List<UnprocessedXmppMessage> =
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT xml FROM unprocessed_xmpp_messages ORDER BY _id LIMIT ? OFFSET ?", arrayOf<Any>(limit, offset))
            .use { c -> buildList { while (c.moveToNext()) add(UnprocessedXmppMessage(c.getString(0))) } }

    inner class Dao {
        fun deleteAll() {
            BipDatabaseHelper.getInstance(context).writableDatabase.delete("unprocessed_xmpp_messages", null, null)
        }
    }
}
