package core

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.sysabex.backup.data.RestoreDBHelper
import com.sysabex.backup.data.RestoreMessagesTask
import com.sysabex.backup.data.model.BackupParticipantJoinedGroupDbEntity
import com.sysabex.bip.cloudstore.CloudStoreManager
import com.sysabex.bip.cloudstore.entity.MediaInfo
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.data.sql.contracts.DeliveryStateContract
import com.sysabex.entities.Sql.BaseInfoEntity
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.entities.sql.quote.QuoteModel
import com.sysabex.entities.sql.reply.ReplyModel
import com.sysabex.entities.sql.reply.ReplyType
import common.BackgroundTask
import common.CallHistoryStore
import common.CallHistoryTypes
import common.GroupInfoStore
import common.MediaStoreImpl
import common.MediaStoreUploadJob
import common.MessageProviderUtils
import common.MessageXmlContract
import common.MessagesContract
import common.ReactionsContract
import common.formatPhoneNumber
import common.getInt
import common.getLong
import common.getString
import common.toMediaEntry
import java.util.Locale

// The restorers of the restore (com.sysabex.backup.data.RestoreDBHelperImpl): each takes a page of a backup table
// (a cursor, handed over on its last row: each reads it from the first) or reads its table from the open backup
// database (BackupDatabaseHolder.database), and writes bip.db.

/**
 * Copies a backup table's rows into bip.db's table of the same name (made with the backup's columns when bip.db has
 * none). A row that cannot be written is skipped and reported; a cancel stops before the next row. Answers how many
 * rows were written.
 */
internal fun copyBackupTable(context: Context, table: String, isCancelled: () -> Boolean, onRowSkipped: () -> Unit): Int {
    val backup = BackupDatabaseHolder.database ?: return 0
    // a backup without the table has nothing of it to copy
    if (BackupQueryHelper().getSkipReason(backup, table, null) != null) return 0
    val app = BipDatabaseHelper.getInstance(context).writableDatabase
    var written = 0
    backup.query("SELECT * FROM `$table`").use { c ->
        if (c.columnCount == 0) return 0
        app.execSQL("CREATE TABLE IF NOT EXISTS `$table` (${c.columnNames.joinToString { "`$it`" }})")
        while (c.moveToNext()) {
            if (isCancelled()) break
            val values = ContentValues()
            for (i in 0 until c.columnCount) {
                when (c.getType(i)) {
                    Cursor.FIELD_TYPE_INTEGER -> values.put(c.getColumnName(i), c.getLong(i))
                    Cursor.FIELD_TYPE_FLOAT -> values.put(c.getColumnName(i), c.getDouble(i))
                    Cursor.FIELD_TYPE_BLOB -> values.put(c.getColumnName(i), c.getBlob(i))
                    Cursor.FIELD_TYPE_STRING -> values.put(c.getColumnName(i), c.getString(i))
                    else -> values.putNull(c.getColumnName(i))
                }
            }
            val id = try {
                app.insert("`$table`", SQLiteDatabase.CONFLICT_IGNORE, values)
            } catch (e: android.database.SQLException) {
                -1L
            }
            if (id == -1L) onRowSkipped() else written++
        }
    }
    return written
}

/** The messages and what hangs on them: quotes, replies, reactions, delivery states, calls, played and forwarded. */
open class BackupMessageRestorer(private val context: Context, private val cloudStore: dagger.Lazy<CloudStoreManager>) {

    private val pattern = { tag: String -> Regex("<$tag>(.*?)</$tag>", RegexOption.DOT_MATCHES_ALL) }

    /** A page of backup messages into bip.db (rows the restore cannot map are left out), with their raw XML. */
    open fun restoreMessages(cursor: Cursor) {
        val task = RestoreMessagesTask(RestoreDBHelper(context, cloudStore), { false }, BackupDatabaseHolder.database ?: return)
        val messages = buildList {
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) with(task) { cursor.toMessageEntity() }?.let { add(it) }
        }
        if (messages.isEmpty()) return
        val values = messages.map { MessageProviderUtils.toContentValues(it) }.toTypedArray()
        values[0].put("entry_for_restore", "e")
        context.contentResolver.bulkInsert(MessagesContract.CONTENT_URI, values)
        context.contentResolver.bulkInsert(MessageXmlContract.CONTENT_URI, messages.map {
            ContentValues().apply {
                put("xml_pid", it.packetId); put("xml_group_jid", it.groupJid); put("xml_content", it.rawXml)
            }
        }.toTypedArray())
    }

    /** The page's quotes: each message's quoted_message_xml and the pid it names (quoted_message_pid). */
    open fun readQuotes(cursor: Cursor): List<QuoteModel> = buildList {
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val pid = cursor.getString("txnid") ?: continue
            val xml = cursor.getString("quoted_message_xml") ?: continue
            val quoted = pattern("quoted_message_pid").find(xml)?.groupValues?.get(1) ?: continue
            add(QuoteModel(pid, quoted, xml))
        }
    }

    /** Writes each quote to its message, naming the quoted pid it has now. */
    open fun saveQuotes(quotes: List<QuoteModel>) = quotes.forEach {
        val xml = pattern("quoted_message_pid").replace(it.xml, "<quoted_message_pid>${it.quotedPid}</quoted_message_pid>")
        update(it.pid, ContentValues().apply { put("quoted_message_xml", xml) })
    }

    /** The page's replies: each message's replied_message_xml, the pid it names and whether it answers a story. */
    open fun readReplies(cursor: Cursor): List<ReplyModel> = buildList {
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val pid = cursor.getString("txnid") ?: continue
            val xml = cursor.getString("replied_message_xml") ?: continue
            val replied = pattern("replied_message_pid").find(xml)?.groupValues?.get(1) ?: continue
            val story = pattern("replied_message_type").find(xml)?.groupValues?.get(1).equals("story", true)
            add(ReplyModel(pid, replied, if (story) ReplyType.STORY else ReplyType.MESSAGE, xml))
        }
    }

    /** Writes each reply's XML to its message, naming the replied pid it has now. */
    open fun saveReplies(replies: List<ReplyModel>) = replies.forEach {
        val xml = pattern("replied_message_pid").replace(it.xml, "<replied_message_pid>${it.repliedPid}</replied_message_pid>")
        update(it.pid, ContentValues().apply { put("replied_message_xml", xml) })
    }

    private fun update(pid: String, values: ContentValues) {
        context.contentResolver.update(MessagesContract.CONTENT_URI, values, "pid = ?", arrayOf(pid))
    }

    /** A page of call_history rows into the call log (a type the log has no kind for is left out). */
    open fun restoreCallHistory(cursor: Cursor) {
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val backupType = cursor.getInt(-1, "type")
            val type = CallHistoryTypes.extraMap[backupType] ?: continue
            val jid = cursor.getString("jid").orEmpty()
            val video = backupType == 3010 || backupType == 3002
            CallHistoryStore.save(context, CallHistoryEntity(
                callId = cursor.getString("call_id").orEmpty(), jid = jid, date = cursor.getLong("date"),
                direction = cursor.getInt(-1, "direction"), type = type, duration = cursor.getLong("duration"),
                state = cursor.getString("call_state").orEmpty().replaceFirstChar { it.titlecase(Locale.ROOT) },
                callType = if (video) "video" else "voice", callerMsisdn = jid.formatPhoneNumber(),
                isRead = cursor.getInt(-1, "display_status"), roomName = cursor.getString("room_name") ?: jid,
                participants = cursor.getString("participants").orEmpty(), status = cursor.getString("status").orEmpty(),
            ), true)
        }
    }

    /** A page of reactions (rows without pid, message, user or emoji are left out). */
    open fun restoreReactions(cursor: Cursor) {
        val rows = buildList {
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                val values = ContentValues()
                for (column in listOf("pid", "message_id", "user_jid", "emoji")) {
                    values.put(column, cursor.getString(column) ?: break)
                }
                if (values.size() < 4) continue
                values.put("timestamp", cursor.getLong("timestamp"))
                values.put("status", 1)
                add(values)
            }
        }
        if (rows.isNotEmpty()) context.contentResolver.bulkInsert(ReactionsContract.CONTENT_URI, rows.toTypedArray())
    }

    /** A page of delivery states: seen (9) once displayed, delivered (2) once delivered, else 0. */
    open fun restoreDeliveryInfos(cursor: Cursor) {
        val rows = buildList {
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                val jid = cursor.getString("jid") ?: continue
                val pid = cursor.getString("txnid") ?: continue
                val delivered = cursor.getLong("deliver_date")
                val displayed = cursor.getLong("display_date")
                add(ContentValues().apply {
                    put("pid", pid); put("ds_jid", jid); put("deliver_date", delivered); put("display_date", displayed)
                    put("ds_state", if (displayed != 0L) 9 else if (delivered != 0L) 2 else 0)
                })
            }
        }
        if (rows.isNotEmpty()) DeliveryStateContract.insertAll(context, rows.toTypedArray())
    }

    open fun restoreListenedAudioMessages(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "listened_audio_message", isCancelled, onRowSkipped)
    }

    open fun restoreListenedAudioMessagesByAllMembers(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "listened_audio_message_by_all_members", isCancelled, onRowSkipped)
    }

    /** True when played-media rows were restored. */
    open fun restorePlayedMediaMessages(isCancelled: () -> Boolean, onRowSkipped: () -> Unit): Boolean =
        copyBackupTable(context, "played_media_message", isCancelled, onRowSkipped) > 0

    open fun restorePlayedMediaMessagesByAllMembers(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "played_media_message_by_all_members", isCancelled, onRowSkipped)
    }

    open fun restoreForwardedPosts(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "forwarded_posts", isCancelled, onRowSkipped)
    }
}

/** The groups, and who was invited to them. */
open class BackupGroupRestorer(private val context: Context) {

    /** A page of group_infos: each group not yet in bip.db, stored as blocked (rows without jid, name or owner left out). */
    open fun restoreGroupInfos(cursor: Cursor) {
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val group = BaseInfoEntity.Group(
                groupJid = cursor.getString("group_jid") ?: continue,
                groupName = cursor.getString("group_name") ?: continue,
                groupOwnerJid = cursor.getString("group_owner_jid") ?: continue,
                broadcastListType = cursor.getInt(-1, "is_broadcast"),
                endDate = cursor.getLong("end_date"),
            ).apply {
                creationDate = cursor.getLong("created_date")
                avatar = cursor.getString("avatar_url")
                blocked = true
            }
            if (!GroupInfoStore.contains(context, group.groupJid)) GroupInfoStore.save(context, group)
        }
    }

    /** Copies participants_invited_in_group; answers the groups read (those given, and the table's group jids). */
    open fun restoreParticipantsInvitedInGroup(
        isCancelled: () -> Boolean,
        onRowSkipped: () -> Unit,
        joinedGroups: List<BackupParticipantJoinedGroupDbEntity>?,
    ): List<BackupParticipantJoinedGroupDbEntity> {
        copyBackupTable(context, "participants_invited_in_group", isCancelled, onRowSkipped)
        val backup = BackupDatabaseHolder.database
        val read = backup?.takeIf { BackupQueryHelper().getSkipReason(it, "participants_invited_in_group", "group_jid") == null }
            ?.query("SELECT DISTINCT group_jid FROM participants_invited_in_group")
            ?.use { c -> buildList { while (c.moveToNext()) c.getString(0)?.let { add(BackupParticipantJoinedGroupDbEntity(it)) } } }
        return joinedGroups.orEmpty() + read.orEmpty()
    }
}

/** The people one wrote with. */
open class BackupContactRestorer(private val context: Context, private val cloudStore: dagger.Lazy<CloudStoreManager>) {
    /** The users of [table]'s one-to-one messages become contacts (the restore task's rule). */
    open fun restoreUsersFromMessages(db: BipSQLiteDatabase, table: String) {
        require(table == "messages" || table == "meb_messages")
        com.sysabex.backup.data.RestoreUsersFromMessagesTask(TableView(db, table), RestoreDBHelper(context, cloudStore)).invoke()
    }
}

/** The backup database with "messages" read from another table of it (the task names "messages"). */
internal class TableView(private val db: BipSQLiteDatabase, private val table: String) : BipSQLiteDatabase(db) {
    override fun query(query: String): Cursor = db.query(query.replace(" FROM messages ", " FROM `$table` "))
}

/** The media files' keys (media_info) into the cloud store. */
open class BackupAttachmentRestorer(private val cloudStore: dagger.Lazy<CloudStoreManager>) {
    open fun restoreMediaInfos(cursor: Cursor) {
        val entries = buildList {
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                add(MediaInfo(
                    url = cursor.getString("url") ?: continue, encKey = cursor.getString("enc_key") ?: continue,
                    hmacKey = cursor.getString("hmac_key") ?: continue, fileHash = cursor.getString("file_hash") ?: continue,
                    thumbUrl = cursor.getString("thumb_url"), thumbHash = cursor.getString("thumb_hash"),
                ).toMediaEntry())
            }
        }
        if (entries.isEmpty()) return
        val mediaStore = cloudStore.get().mediaStore() as MediaStoreImpl
        BackgroundTask(MediaStoreUploadJob(mediaStore, entries, 4), 2).execute()
    }
}

/** The user's own sticker packs (StickerPack). */
open class BackupStickerRestorer(private val context: Context) {
    open fun restoreCustomStickers() {
        copyBackupTable(context, "StickerPack", { false }, {})
    }
}

/** The group polls: polls, options, quizzes, votes. */
open class BackupPollRestorer(private val context: Context) {
    open fun restorePolls(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "group_poll", isCancelled, onRowSkipped)
    }

    open fun restorePollOptions(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "group_poll_option", isCancelled, onRowSkipped)
    }

    open fun restorePollQuizzes(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "group_poll_quiz", isCancelled, onRowSkipped)
    }

    open fun restorePollVotes(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "group_poll_votes", isCancelled, onRowSkipped)
    }
}

/** The planned events (event_planner). */
open class BackupEventRestorer(private val context: Context) {
    open fun restoreEvents(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "event_planner", isCancelled, onRowSkipped)
    }
}

/** The answers to planned events (event_rsvp). */
open class BackupRsvpRestorer(private val context: Context) {
    open fun restoreEventRsvps(isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        copyBackupTable(context, "event_rsvp", isCancelled, onRowSkipped)
    }
}
