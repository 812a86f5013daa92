package com.sysabex.bip.ui.chat.importedchat

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageDeliveryState
import com.sysabex.entities.sql.MessageType
import io.reactivex.Observable
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * Reads a chat exported from another messenger (its text file, line by line through
 * [WhatsAppLineHandler]) and stores its messages in the chat; reports progress in bytes read.
 */
class ImportChatHistoryHelper(
    private val databaseHelper: BipDatabaseHelper,
    val repositoryRef: dagger.Lazy<GalleryRepository>,
) {
    /** Stores and removes imported rows of the messages table. */
    val resourcesResolver = ImportedMessageStore(databaseHelper)

    companion object {
        /** Bytes handled so far, one value per line or attached file, for every running import. */
        @JvmField
        val progressSubject: io.reactivex.subjects.PublishSubject<Long> = ProgressSubject()
    }

    /** The bytes of all the export's files. */
    fun getImportSize(importChatObject: ImportChatObject): Long =
        importChatObject.localFiles.sumOf { File(it.path).length() }

    /** The percentage of [fileSize] handled so far, rising with each report on [progressSubject]. */
    fun getProgressObservable(fileSize: Long): Observable<Float> {
        val accumulate = BoolProgress(fileSize)
        return progressSubject.scan(0f) { acc, next -> accumulate(acc, next) }
    }

    /** The messages of the export's chat text files (the files of type text), in file order. */
    fun parseWhatsAppFile(context: Context, importChatObject: ImportChatObject, groupJid: String): List<ImportedMessage> {
        val messages = ArrayList<ImportedMessage>()
        val userJids = if (importChatObject.isOneToOneChat) listOf(groupJid) else runBlocking { matchUsersJids(context, groupJid) }
        val myNickName = importChatObject.users.firstOrNull { it.isMe }?.waUserName
        val handler = WhatsAppLineHandler(
            Ref.IntRef(), messages, this, context, userJids, System.currentTimeMillis(), Ref.LongRef(), Ref.LongRef(),
            importChatObject, myNickName, groupJid, HashMap(),
        )
        importChatObject.localFiles.filter { it.type == MessageType.TEXT.value }.forEach { file ->
            File(file.path).forEachLine(Charsets.UTF_8) { handler(it) }
        }
        return messages
    }

    /** Stores the messages in the chat of [groupJid] in one transaction; their packet ids. */
    fun insertToDB(context: Context, groupJid: String, messages: List<ImportedMessage>, isOneToOneChat: Boolean): List<String> {
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            val ids = messages.map { resourcesResolver.insert(it, groupJid, isOneToOneChat) }
            db.setTransactionSuccessful()
            return ids
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Whether the chat still lacks the import notice (option bit 4 unset), with the chat's options.
     */
    fun getImportInfoState(context: Context, groupJid: String, isOneToOneChat: Boolean): Pair<Boolean, Int> {
        val options = databaseHelper.readableDatabase
            .query("SELECT options FROM conversations WHERE jid = ?", arrayOf(groupJid))
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }
        return Pair(options and 4 == 0, options)
    }

    fun matchesAny(patterns: List<Regex>, text: String): Boolean = patterns.any { it.containsMatchIn(text) }

    fun matchesType(types: List<Int>, type: Int): Boolean = type in types

    fun matchesType(patterns: List<Regex>, text: String?): Boolean = text != null && matchesAny(patterns, text)

    /** A name for a copy of the file that no earlier copy has: the time, then the file's name. */
    fun uniqueName(path: String): String = "${System.nanoTime()}_${File(path).name}"
}

/** The messages table rows of imported messages. */
class ImportedMessageStore(private val databaseHelper: BipDatabaseHelper) {

    /** Stores one message in the chat; its packet id. A group's row names the group, a one-to-one's the partner. */
    fun insert(message: ImportedMessage, groupJid: String, isOneToOneChat: Boolean): String {
        val values = ContentValues().apply {
            put("pid", message.packetId)
            put("date", message.date)
            put("direction", message.direction)
            put("companion_jid", if (isOneToOneChat) groupJid else message.participantJid)
            put("group_jid", if (isOneToOneChat) null else groupJid)
            put("context", if (isOneToOneChat) MessageContext.NORMAL.value else MessageContext.GROUP.value)
            put("message_body", message.text)
            put("message_type", message.type)
            put("extra_a", message.thumbnailUrl)
            put("extra_b", message.mediaUrl)
            put("caption", message.additionalText)
            put("size", message.documentSize)
            put("media_ratio", message.duration)
            put("mention", message.textData?.mentions?.joinToString(","))
            put("options", message.mask)
            put("status", MessageDeliveryState.RESTORED.value)
            put("is_displayed", 1)
        }
        databaseHelper.writableDatabase.insert("messages", SQLiteDatabase.CONFLICT_REPLACE, values)
        return message.packetId
    }

    /** Removes the stored message with this packet id. */
    fun removeMessage(packetId: String?): Int =
        databaseHelper.writableDatabase.delete("messages", "pid = ?", arrayOf(packetId))
}

/** Whether a chat's media may be copied to the device gallery: the chat's own choice, else the app's setting. */
class GalleryRepository(private val databaseHelper: BipDatabaseHelper) {
    suspend fun canSaveToGallery(jid: String): Boolean {
        val own = databaseHelper.readableDatabase
            .query("SELECT should_save_media FROM contacts WHERE jid = ?", arrayOf(jid))
            .use { if (it.moveToFirst()) it.getInt(0) else 0 }
        return when (com.sysabex.entities.settings.SaveMediaState.fromValue(own)) {
            com.sysabex.entities.settings.SaveMediaState.ALWAYS -> true
            com.sysabex.entities.settings.SaveMediaState.NEVER -> false
            else -> common.SaveMediaSettings.getStrategy() == common.SaveMediaSettings.Strategy.Always
        }
    }
}
