/*
 * Restores chat messages from the backup messages table in pages of up to 1000 rows, newest
 * sent_time first, resuming from a date kept in PreferenceStore. Each row is turned into a
 * MessageEntity by toMessageEntity and its type-specific fill helpers. A row is dropped when it
 * has no txnid, an unmapped type or unusable type data. Accepted messages and their raw XML are
 * gathered in two parallel lists and bulk inserted into the messages and message XML providers
 * when the last row of a page is reached. The paging loop updates lastDate and skipAtDate before
 * the rows are handed on, because the last row saves or clears the resume date.
 */
package com.sysabex.backup.data

import android.content.ContentValues
import android.database.Cursor
import android.util.Base64
import com.google.gson.JsonObject
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import o.PreferenceStore
import com.sysabex.biputil.forEachRow
import com.sysabex.entities.Sql.MessageEntity
import common.Logger
import common.MessageProviderUtils
import common.MessageXmlContract
import common.MessagesContract
import com.sysabex.biputil.TimeUtils
import common.extraAFromBody
import common.findColumnIndex
import common.getBoolean
import common.getFloat
import common.getInt
import common.getJidType
import common.getLong
import common.getReactions
import common.getString
import common.isValid
import common.rowCount
import ezvcard.Ezvcard

internal class RestoreMessagesTask(
    private val helper: RestoreDBHelper,
    private val isStopped: () -> Boolean,
    private val db: BipSQLiteDatabase
) : () -> Unit {
    override fun invoke() {
        // The two lists are kept in step: each accepted message adds one entry to both, and both
        // are cleared together after a flush.
        val messages = mutableListOf<MessageEntity>()
        val xmlPairs = mutableListOf<ContentValues>()
        val queryProvider: (String, String) -> Cursor? = { whereClause, orderBy ->
            db.query("SELECT * FROM messages WHERE $whereClause ORDER BY $orderBy")
        }
        val callback: (Cursor, Boolean) -> Unit = { cursor, isLast ->
            cursor.toMessageEntity().let { messageEntity ->
                if (messageEntity == null) {
                    return@let
                }
                // Types 9 and 26 are accepted only when the provider holds neither type for the
                // same group_jid yet. Type 91 is accepted only when the provider holds no type 91
                // for that group. All other types are always accepted, and a rejected row adds
                // nothing to either list.
                when (messageEntity.messageType) {
                    9, 26 ->
                        MessageProviderUtils.countRows(
                            helper.context,
                            "group_jid = ? AND (message_type = 9 OR message_type = 26) ",
                            arrayOf(messageEntity.groupJid)
                        ) == 0

                    91 ->
                        MessageProviderUtils.countRows(
                            helper.context,
                            "group_jid = ? AND message_type = 91",
                            arrayOf(messageEntity.groupJid)
                        ) == 0

                    else -> true
                }.let {
                    if (it) {
                        messages.add(messageEntity)
                        xmlPairs.add(ContentValues().apply {
                            put("xml_pid", messageEntity.packetId)
                            put("xml_group_jid", messageEntity.groupJid)
                            put("xml_content", messageEntity.rawXml)
                        })
                    }
                }
            }

            if (isLast && messages.isNotEmpty()) {
                Logger.logInfo(
                    7,
                    "RestoreDBHelper",
                    "messages page insert starting, count: ${messages.size}"
                )
                val messageValues = messages.map { MessageProviderUtils.toContentValues(it) }.toTypedArray()
                if (messageValues.isNotEmpty()) {
                    // the first row of each page is flagged as a restore entry
                    messageValues.getOrNull(0)?.put("entry_for_restore", "e")
                }
                // Messages are inserted before their XML rows, and both inserts happen only on the
                // row flagged as last.
                helper.context.contentResolver.bulkInsert(
                    MessagesContract.CONTENT_URI,
                    messageValues
                )
                helper.context.contentResolver.bulkInsert(
                    MessageXmlContract.CONTENT_URI,
                    xmlPairs.toTypedArray()
                )

                messages.clear()
                xmlPairs.clear()
            }
        }
        // With no saved resume point, paging starts at the current time, so the first page holds
        // the newest messages up to now.
        var lastDate = PreferenceStore.getLong(
            "BACKUP_RESTORE_LAST_MESAGE_DATE",
            TimeUtils.now()
        )
        var hasMorePages = false
        // The number of rows at exactly lastDate that earlier pages already returned, used as the
        // query OFFSET.
        var skipAtDate = 0
        while (true) {
            Logger.logInfo(
                7,
                "RestoreDBHelper",
                "messages page started lastDate: $lastDate"
            )
            // Checked once per page; stopping ends the loop without flushing rows gathered since
            // the last flush.
            if (isStopped.invoke()) {
                break
            }
            // The bound is inclusive, so rows at exactly lastDate already read are skipped by offset.
            // For example, a page ending at 500 queries sent_time <= 500 next.
            hasMorePages = queryProvider(
                "sent_time <= $lastDate",
                "sent_time DESC, txnid DESC LIMIT 1000 OFFSET $skipAtDate"
            )?.let {
                // Page bookkeeping starts from the oldest row of the page, which is the last one,
                // and walks backward.
                hasMorePages = if (it.isValid && it.moveToLast()) {
                    val pageDate = it.getLong("sent_time")
                    var atDate = 1
                    // Counts how many rows at the end share the oldest sent_time; for example, a
                    // page ending 700, 500, 500, 500 gives pageDate 500 and atDate 3.
                    while (it.moveToPrevious() && it.getLong("sent_time") == pageDate) atDate++
                    skipAtDate = if (pageDate == lastDate) skipAtDate + atDate else atDate
                    // If the page's oldest date equals the old bound, the offset grows; otherwise
                    // it restarts. For example, after a skip of 3 at date 500, a full page all at
                    // 500 gives a skip of 1003, while a page ending at 400 with 2 rows there gives
                    // a skip of 2.
                    lastDate = pageDate
                    // A full page of 1000 rows means more may follow; a shorter page ends the loop
                    // after it is processed.
                    it.rowCount() == 1000
                } else {
                    // An invalid or empty cursor ends paging and leaves skipAtDate and lastDate
                    // unchanged.
                    false
                }
                Logger.logInfo(
                    7,
                    "RestoreDBHelper",
                    "messages page selected"
                )
                // Once stopped, each remaining row returns before reaching the callback, so this
                // page gets neither a flush nor a resume-date write.
                it.forEachRow { _ ->
                    if (isStopped.invoke()) return@forEachRow
                    val isLastRow = it.isValid && it.isLast
                    if (isLastRow) {
                        // remember where to continue, or forget it once the last page is done
                        if (hasMorePages) {
                            PreferenceStore.putLong("BACKUP_RESTORE_LAST_MESAGE_DATE", lastDate)
                        } else {
                            PreferenceStore.remove("BACKUP_RESTORE_LAST_MESAGE_DATE", false)
                        }
                    }
                    callback(it, isLastRow)
                }
                // This value becomes hasMorePages; a null cursor gives false through the elvis.
                hasMorePages
            } ?: false
            Logger.logInfo(7, "RestoreDBHelper", "messages page finished")
            if (!hasMorePages) {
                break
            }
        }
    }

    /**
     * Builds a MessageEntity from the current row or returns null. It returns null for a blank
     * txnid, for a message_type missing from BackupMessageMapper.messageTypes, or when
     * fillTypeSpecific rejects the row. Common columns are copied first and may be overwritten by
     * the type-specific step.
     */
    internal fun Cursor.toMessageEntity(): MessageEntity? {
        val txnid = getString("txnid")
        if (txnid.isNullOrBlank()) {
            return null
        }

        val messageEntity = MessageEntity(txnid)
        val bipMessageType = getInt(-1, "message_type")
        val messageType = BackupMessageMapper.messageTypes[bipMessageType] ?: return null
        messageEntity.messageType = messageType

        val deliveryStateCode = getInt(-1, "delivery_state")
        // Backup types from 2001 upward always get delivery state 10. Lower types map
        // delivery_state through BackupMessageMapper.deliveryStates, falling back to 12 when the
        // code is unmapped.
        if (bipMessageType >= 2001) {
            messageEntity.deliveryState = 10
        } else {
            messageEntity.deliveryState =
                BackupMessageMapper.deliveryStates.value[deliveryStateCode]
                    ?: 12
        }
        messageEntity.companionJid = getString("from_jid")
        messageEntity.groupJid = getString("to_jid")
        messageEntity.rawXml = getString("raw_xml")
        messageEntity.date = getLong("sent_time")
        messageEntity.submitTime = getLong("submit_time")
        messageEntity.starred = getLong("starred") > 0
        messageEntity.direction = getInt(-1, "is_outgoing")
        messageEntity.mediaRatio = getFloat("aspect_ratio")
        messageEntity.size = getLong("file_size")
        messageEntity.repliedMessageXml =
            getString("replied_message_xml")
        messageEntity.mention = getString("mention")
        messageEntity.textStyle = getString("text_style")
        messageEntity.forwarded =
            if (getBoolean("is_forwarded")) "fwd" else null
        // displayStatus is 0 only when is_outgoing is 0, the raw delivery code is neither 0 nor 4,
        // and the mapped state is not 10. For example, is_outgoing 0 with delivery code 4 gives 1.
        messageEntity.displayStatus = if (!(messageEntity.direction == 0
                        && deliveryStateCode != 4
                        && deliveryStateCode != 0
                        && messageEntity.deliveryState != 10)
        ) 1 else 0

        // The reactions column is optional; when it is absent, reactions are not set here.
        val reactionsIndex = findColumnIndex("reactions")
        if (reactionsIndex != -1) {
            messageEntity.reactions = getReactions(reactionsIndex)
        }

        messageEntity.context = messageEntity.groupJid.getJidType()
        // When to_jid has jid type 0 and is_outgoing is 0, the conversation key is taken from
        // from_jid instead, and the context is recomputed from it.
        if (messageEntity.context == 0 && messageEntity.direction == 0) {
            messageEntity.groupJid = messageEntity.companionJid
            messageEntity.context = messageEntity.groupJid.getJidType()
        }
        // These are generic copies of the extra and body columns; fillTypeSpecific may replace
        // them for each type.
        messageEntity.extraA = getString("extra_a")
        messageEntity.extraB = getString("extra_b")
        messageEntity.messageBody = getString("message_body")

        if (!fillTypeSpecific(messageEntity, bipMessageType)) {
            return null
        }

        return messageEntity
    }

    /**
     * Adjusts body, extras, caption and media state for the backup message type, and returns false
     * to drop the row. Only types 1011, 1004, 1005, 1006, 1012, 1007 and 1008 can fail; every
     * other type returns true.
     */
    private fun Cursor.fillTypeSpecific(e: MessageEntity, bipMessageType: Int): Boolean {
        when (bipMessageType) {
            1001 -> {
                e.messageBody = getString("message_body")
                // extraA is derived from the body text rather than read from a column.
                e.extraA = extraAFromBody(e.messageBody)
            }

            1002 -> {
                // The two extra columns are swapped for this type: extra_b becomes extraA and
                // extra_a becomes extraB.
                e.extraA = getString("extra_b")
                e.extraB = getString("extra_a")
                e.messageBody = getString("message_body")
            }

            1011 -> {
                return fillRawMedia(e)
            }

            1004,
            1005,
            1006,
            1012 -> {
                return fillFallback(e)
            }

            2010,
            2011 -> {
                // When the group info extra or its end date is null, messageBody becomes the text
                // null, because toString is called on a null value.
                val data = BackupMessageMapper.readGroupInfoExtra(this)
                e.extraA = data?.relatedJid
                e.messageBody = data?.endDate.toString()
            }

            1007 -> {
                // A null message_body drops the row; otherwise media state is reset to 0.
                val body = getString("message_body") ?: return false
                e.messageBody = body
                e.mediaState = 0
            }

            1008 -> {
                try {
                    // messagebody contains base64
                    e.messageBody = getString("extra_a")

                    // Decodes the base64 text, parses it as a vCard and keeps the first card's
                    // formatted name. Any failure, including no card or no formatted name, is
                    // logged and drops the row.
                    val data = Base64.decode(e.messageBody, Base64.DEFAULT)
                    val vcard = Ezvcard.parse(String(data, Charsets.UTF_8)).first()
                    e.extraA = vcard.formattedName.value
                } catch (ex: Exception) {
                    Logger.logThrowable(
                        7,
                        "BackupMessageMapper",
                        "convertMessageTypeSpecificFieldsForRestore Contact parse error",
                        ex
                    )
                    return false
                }
            }

            1009 -> {
                e.extraA = getString("extra_a")
                e.extraB = getString("extra_b")
                e.messageBody = getString("message_body")
            }

            2001, 2016 -> {
                // For this and the following group event types, a missing group info extra only
                // leaves the affected fields null; these types never drop the row.
                val data = BackupMessageMapper.readGroupInfoExtra(this)
                e.extraA = data?.relatedJid
                e.messageBody = data?.name
            }

            2002 -> {
                val data = BackupMessageMapper.readGroupInfoExtra(this)
                e.messageBody = data?.name
                e.extraA = data?.oldName
            }

            2003, 2017 -> {
                val data = BackupMessageMapper.readGroupInfoExtra(this)
                e.extraA = data?.relatedJid
            }

            2018 -> {
                val data = BackupMessageMapper.readGroupInfoExtra(this)
                // The body holds the sender jid instead of a value from the group info extra.
                e.messageBody = e.companionJid
                e.extraA = data?.relatedJid
            }

            2019 -> {
                val data = BackupMessageMapper.readGroupInfoExtra(this)
                e.messageBody = data?.userCount
            }

            else -> {
                e.messageBody = getString("message_body")
            }
        }
        return true
    }

    /**
     * Takes the payload from extra_b as the body and message_body as the caption, and clears both
     * extras. The row is kept only when that body is non-blank; for example, an empty extra_b
     * drops the row even when a caption exists.
     */
    private fun Cursor.fillFallback(e: MessageEntity): Boolean {
        e.extraA = ""
        e.extraB = ""
        e.messageBody = getString("extra_b")
        e.caption = getString("message_body")
        e.mediaState = 0
        return !e.messageBody.isNullOrBlank()
    }

    /**
     * Works like fillFallback, except that extraA is rebuilt from the JSON in extra_a as
     * extension,fileName,size. For example, extension pdf, fileName a.pdf and size 10 give
     * pdf,a.pdf,10. A missing field appears as null, and a blank extra_a leaves extraA null.
     */
    private fun Cursor.fillRawMedia(e: MessageEntity): Boolean {
        e.messageBody = getString("extra_b")
        e.extraB = ""
        e.caption = getString("message_body")
        e.extraA = getString("extra_a") // raw media item info
            ?.takeIf { it.isNotBlank() }
            ?.let { extraA ->
                BackupMessageMapper.gson.fromJson(extraA, JsonObject::class.java)
                    ?.let { json ->
                        "${json.get("extension")?.asString},${json.get("fileName")?.asString},${json.get("size")?.asString}"
                    }
            }
        e.mediaState = 0
        return !e.messageBody.isNullOrBlank()
    }
}
