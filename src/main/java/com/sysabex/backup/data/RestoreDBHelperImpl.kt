/*
 * Copies the contents of a decrypted backup SQLite database into the app's live stores. The
 * encrypted download is named backup.db and sits in the backup folder. checkBackupPass verifies a
 * passphrase against it, and decryptAndMoveFile writes the plain copy under the same name in the
 * app's database directory. startRestore opens the backup database and then runs a fixed sequence
 * of table steps. Each step is gated by safeQueryToTableAsync, and most read rows in pages through
 * paging (ascending id) or pagingForMessaging (descending sent_time, resumable). Pages that hit
 * SQLiteBlobTooBigException are retried with smaller limits. Finally it replays stored unprocessed
 * XMPP messages and closes the backup database.
 */
package com.sysabex.backup.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteBlobTooBigException

import com.google.gson.Gson
import com.sysabex.backup.data.local.settings.SettingsRestorer
import com.sysabex.backup.data.model.BackupParticipantJoinedGroupDbEntity
import com.sysabex.backup.data.repositories.impl.PollRepositoryImpl
import com.sysabex.backup.util.BackupCrypto
import com.sysabex.backup.util.BackupInterruptException
import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.bip.ui.hyperlink.HyperlinkProcessor
import com.sysabex.biputil.CloseableUtils
import com.sysabex.data.dao.impl.MessageDaoImpl
import com.sysabex.data.repositories.UnprocessedXmppMessageRepository
import com.sysabex.data.repositories.message.MessageRepositoryImpl
import com.sysabex.entities.sql.quote.QuoteModel
import com.sysabex.entities.sql.reply.ReplyModel
import com.sysabex.entities.sql.reply.ReplyType
import com.sysabex.reminders.repository.ReminderRepository

import java.io.File

import kotlinx.coroutines.withContext

import core.AccountRepository
import core.AppPaths
import core.BackupAttachmentRestorer
import core.BackupContactRestorer
import core.BackupDatabaseHolder
import core.BackupDatabaseOpener
import core.BackupEventRestorer
import core.BackupGroupRestorer
import core.BackupHyperlinkRestorer
import core.BackupLogger
import core.BackupMessageRestorer
import core.BackupPollRestorer
import core.BackupQueryHelper
import core.BackupRsvpRestorer
import core.BackupSettingsStore
import core.BackupStickerRestorer
import core.BackupZipFile
import core.ConversationCache
import com.sysabex.biputil.CursorUtils
import com.sysabex.biputil.AppDispatchers
import core.FileStorage
import dagger.Lazy as LazyProvider
import common.Logger
import core.MessageCache
import common.MessageRepository
import core.PidUtils
import o.PreferenceStore
import core.RestoreDBHelper
import core.SessionStore
import core.StorageSpaceConfig
import core.TimeSource
import core.XmppMessageSink

/**
 * Dependencies wrapped in LazyProvider are resolved with get() only when a step uses them, for
 * example the message repository in findExistingPids and processHyperlinks. Steps share no state
 * except the preference keys written during the restore.
 */
internal class RestoreDBHelperImpl(
    private val context: Context,
    private val backupFileProvider: LazyProvider<*>,
    private val backupDatabaseHolder: BackupDatabaseHolder,
    private val settings: SettingsRestorer,
    private val settingsStore: BackupSettingsStore,
    private val appPaths: AppPaths,
    private val contactProvider: LazyProvider<*>,
    private val messageRepositoryProvider: LazyProvider<MessageRepository>,
    private val queryHelper: BackupQueryHelper,
    private val sessionStore: SessionStore,
    private val unprocessedMessageRepository: UnprocessedXmppMessageRepository,
    private val xmppSink: XmppMessageSink,
    private val userProvider: LazyProvider<*>,
    private val dbOpener: BackupDatabaseOpener,
    private val backupLogger: BackupLogger,
    private val dispatcherProvider: AppDispatchers,
    private val messageDaoProvider: LazyProvider<*>,
    private val groupDaoProvider: LazyProvider<*>,
    private val preferenceStore: PreferenceStore,
    private val timeSource: TimeSource,
    private val reminderDataProvider: LazyProvider<AccountRepository>,
    private val reactionDaoProvider: LazyProvider<*>,
    private val callHistoryDaoProvider: LazyProvider<*>,
    private val deliveryInfoDaoProvider: LazyProvider<*>,
    private val storageSpaceProvider: LazyProvider<StorageSpaceConfig>,
    private val reminderRepository: ReminderRepository,
    private val messageRestorer: BackupMessageRestorer,
    private val groupRestorer: BackupGroupRestorer,
    private val contactRestorer: BackupContactRestorer,
    private val reminderDaoProvider: LazyProvider<*>,
    private val eventRestorer: BackupEventRestorer,
    private val attachmentRestorer: BackupAttachmentRestorer,
    private val stickerRestorer: BackupStickerRestorer,
    private val pollRestorer: BackupPollRestorer,
    private val rsvpRestorer: BackupRsvpRestorer,
    private val hyperlinkRestorer: BackupHyperlinkRestorer,
    private val gson: Gson,
    private val pollDaoProvider: LazyProvider<*>,
    private val forwardedPostDaoProvider: LazyProvider<*>,
    private val participantDaoProvider: LazyProvider<*>,
    private val eventDaoProvider: LazyProvider<*>,
    private val pollRepository: PollRepositoryImpl,
    private val rsvpDaoProvider: LazyProvider<*>,
    private val playedMediaDaoProvider: LazyProvider<*>,
    private val listenedAudioDaoProvider: LazyProvider<*>,
) : RestoreDBHelper {

    companion object {
        /**
         * Tag used for every log line written by the restore steps.
         */
        private const val TAG: String = "RestoreDBHelper"
    }

    // Runs on the IO dispatcher and checks the passphrase against the encrypted download in the
    // backup folder, not against the decrypted copy.
    override suspend fun checkBackupPass(passphrase: String): Boolean = withContext(dispatcherProvider.io) {
        BackupCrypto.isPasswordCorrect(File(FileStorage.getInstance().getBackupFolder(), "backup.db"), passphrase)
    }

    // Decrypts from the backup folder into context.getDatabasePath("backup.db"), on the IO
    // dispatcher. The encrypted source is left in place; deleteDownloadedBackupFile removes both
    // files.
    override suspend fun decryptAndMoveFile(passphrase: String) {
        withContext(dispatcherProvider.io) {
            val downloadedFile = File(FileStorage.getInstance().getBackupFolder(), "backup.db")
            val destinationPath = context.getDatabasePath("backup.db")
            BackupCrypto.decrypt(downloadedFile, destinationPath, passphrase)
        }
    }

    // Runs on the caller's thread. Each file is deleted only if it exists, and the result of
    // delete() is not checked.
    fun deleteDownloadedBackupFile() {
        Logger.info(Logger.defaultLevel, TAG, "deleteDownloadedBackupFile")

        val backupFile = File(FileStorage.getInstance().getBackupFolder(), "backup.db")
        if (backupFile.exists()) {
            backupFile.delete()
        }

        val sqliteBackupFile = context.getDatabasePath("backup.db")
        if (sqliteBackupFile.exists()) {
            sqliteBackupFile.delete()
        }
    }

    /**
     * Returns the disk space required for the restore operation.
     * Only the uncompressed size is measured; the compressed size is passed as 0.
     */
    private suspend fun getRequiredSizeForUnzipAndRestore(zipFile: BackupZipFile): Long {
        // The uncompressed size is read on the IO dispatcher. Passing 0 as the compressed size
        // means the estimate counts the uncompressed size twice plus the buffer: for 500 MB
        // extracted the result is 1000 MB plus the configured buffer.
        val extractedSize = withContext(dispatcherProvider.io) { zipFile.getUncompressedSize() }

        return calculateSize(0L, extractedSize)
    }

    /**
     * Size required calculation :
     *   Estimated Database Expansion: Raw content (Compressed size + Uncompressed size)
     *   WAL Checkpoint Headroom: Buffer for the -wal file (Uncompressed size)
     *   plus an extra buffer
     */
    private fun calculateSize(compressed: Long, uncompressed: Long): Long {
        // Worked example: calculateSize(100, 400) with buffer B gives (100 + 400) + 400 + B = 900
        // + B.
        val estimatedDatabaseExpansion = compressed + uncompressed
        val walCheckpointHeadroom = uncompressed
        // The buffer is read from StorageSpaceConfig on every call.
        val extraBuffer = storageSpaceProvider.get().getRestoreBufferSize()

        return estimatedDatabaseExpansion + walCheckpointHeadroom + extraBuffer
    }

    private suspend fun paging(
        checkColumn: String?,
        isCancelled: () -> Boolean,
        query: (where: String?, limitOrderBy: String) -> Cursor?,
        callback: suspend (Cursor, () -> Boolean) -> Unit
    ) {
        // Keyset pagination by ascending id: each query takes rows with id above the last id of
        // the previous page, up to 1000 rows.
        var lastId = 0
        while (true) {
            Logger.info(Logger.defaultLevel, TAG, "page started")
            // Cancellation is checked only between pages, so a page already read is always handed
            // to the callback in full.
            if (isCancelled()) break
            // With checkColumn "quoted_message_xml IS NOT NULL" and lastId 0 the filter is
            // "quoted_message_xml IS NOT NULL AND id > 0". With null or blank checkColumn it is
            // just "id > 0".
            val where = buildString {
                if (checkColumn != null) {
                    if (checkColumn.isNotBlank()) {
                        append(checkColumn)
                        append(" AND ")
                    }
                }
                append("id > ")
                append(lastId)
            }
            val cursor = query(where, "id ASC LIMIT 1000")
            val isNeedToProcessNext : Boolean
            if (cursor != null) {
                // moveToLast both detects an empty page and positions the cursor on the last row
                // to read its id. The callback therefore receives the cursor positioned on the
                // last row.
                if (if (CursorUtils.isUsable(cursor)) cursor.moveToLast() else false) {
                    lastId = CursorUtils.getInt(cursor, "id")
                    // Only a full page of 1000 rows asks for another query. A table with exactly
                    // 1000 matching rows costs one extra query that returns nothing.
                    isNeedToProcessNext = CursorUtils.getCount(cursor) == 1000
                } else {
                    isNeedToProcessNext = false
                }
                // A cursor that is usable but empty is still handed to the callback before the
                // loop ends.
                CloseableUtils.useSuspending(cursor) {
                    callback(cursor, isCancelled)
                }
            }else {
                isNeedToProcessNext = false
            }
            Logger.info(Logger.defaultLevel, TAG, "page finished")
            if (!isNeedToProcessNext) {
                break
            }
        }
    }

    private suspend fun pagingForMessaging(
        isCancelled: () -> Boolean,
        lastDateKey: String,
        query: (where: String?, limitOrderBy: String) -> Cursor?,
        callback: suspend (Cursor, () -> Boolean) -> Unit
    ) {
        // Progress is resumable: the newest sent_time already handled is stored under lastDateKey,
        // and a fresh run starts from the current time.
        var lastDate = preferenceStore.getLong(lastDateKey, timeSource.currentTimeMillis())
        // With lastId at Long.MAX_VALUE the first filter reduces to sent_time <= lastDate, so rows
        // sharing the stored sent_time are read on each start.
        var lastId = Long.MAX_VALUE
        var isNeedToProcessNext = false
        var limit = 1000
        do {
            Logger.info(Logger.defaultLevel, TAG, "messages page started lastDate: $lastDate, limit: $limit")
            if (isCancelled()) return
            // Rows at the same sent_time are ordered by id, so the next page starts after the row
            // that ended the previous one.
            val where = "(sent_time < $lastDate OR (sent_time = $lastDate AND id < $lastId))"
            val limitOrderBy = "sent_time DESC, id DESC LIMIT $limit"
            try {
                val cursor = query(where, limitOrderBy)
                if (cursor == null) {
                    isNeedToProcessNext = false
                } else {
                    if (if (CursorUtils.isUsable(cursor)) cursor.moveToLast() else false) {
                        // Both keys fall back to -1 if the column cannot be read.
                        lastDate = CursorUtils.getLong(cursor, "sent_time", -1L)
                        lastId = CursorUtils.getLong(cursor, "id", -1L)
                        // Another page is requested only when this one filled the current limit.
                        isNeedToProcessNext = CursorUtils.getCount(cursor) == limit
                    } else {
                        isNeedToProcessNext = false
                    }
                    Logger.info(Logger.defaultLevel, TAG, "messages page selected")
                    CloseableUtils.useSuspending(cursor) {
                        callback(cursor, isCancelled)
                        // The stored sent_time is written only after the callback has finished
                        // with the page. An exception from the callback leaves the earlier stored
                        // value.
                        preferenceStore.putLong(lastDateKey, lastDate)
                    }
                }
                Logger.info(Logger.defaultLevel, TAG, "messages page finished")
            } catch (e: SQLiteBlobTooBigException) {
                // Retry the same page with a smaller limit until a single row still fails
                if (limit <= 1) {
                    throw e
                }
                limit /= 2
                isNeedToProcessNext = true
                Logger.warn(
                    Logger.defaultLevel,
                    TAG,
                    "SQLiteBlobTooBigException caught, reducing query limit to $limit",
                    e
                )
            }
        } while (isNeedToProcessNext)
    }

    // Reads stored raw XMPP message XML in offset pages and passes each page to the sink. After
    // the last page it empties the repository table. No cancellation check is made, and it runs in
    // startRestore after the in-progress flag is cleared.
    private suspend fun restoreMessagesThatComeBeforeOriginalMessageRestored() {
        Logger.info(Logger.defaultLevel, TAG, "restoreMessagesThatComeBeforeOriginalMessageRestored")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "unprocessed message skipped") }
        val pageSize = 1000
        var offset = 0
        var limitFactor = 1.0f
        var hasMore = true
        while (true) {
            Logger.info(Logger.defaultLevel, TAG, "start offset: $offset")
            // The factor halves on each failure: 1000 x 1/512 truncates to 1, so the ninth halving
            // reaches a single row. coerceAtLeast keeps the limit from ever reaching 0.
            val limit = (pageSize * limitFactor).toInt().coerceAtLeast(1)
            try {
                val messages = unprocessedMessageRepository.getPage(offset, limit)
                val xmls = messages.map { it.xml }
                xmppSink.handleXmlMessages(xmls)
                // A short page marks the end, but that page is still delivered and the offset is
                // still advanced before the loop returns.
                if (xmls.size < limit) {
                    hasMore = false
                }
                offset += limit
                // After a successful page the next page goes back to the full size of 1000.
                limitFactor = 1.0f
            } catch (e: SQLiteBlobTooBigException) {
                // A single oversized row is skipped, otherwise the page size is halved
                if (limit == 1) {
                    onRowSkipped()
                    offset++
                    limitFactor = 1.0f
                } else {
                    limitFactor /= 2.0f
                }
            }
            if (!hasMore) {
                // Rows are deleted only after all pages are handled. Any exception other than
                // SQLiteBlobTooBigException leaves the method before this point, so the rows stay.
                unprocessedMessageRepository.dao.deleteAll()
                return
            }
        }
    }

    private suspend fun safeQueryToTableAsync(
        db: BipSQLiteDatabase,
        tableName: String,
        checkColumn: String?,
        callback: suspend () -> Unit
    ) {
        // Asks the query helper, on the IO dispatcher, whether the table (and the column, when
        // given) can be read. A non-null reason is logged and the step is skipped without error.
        val skipReason = withContext(dispatcherProvider.io) {
            queryHelper.getSkipReason(db, tableName, checkColumn)
        }
        if (skipReason != null) {
            Logger.warn(Logger.defaultLevel, TAG, skipReason)
            return
        }
        // The callback runs in the caller's context, not on the IO dispatcher.
        callback()
    }

    private suspend fun restoreMessages(db: BipSQLiteDatabase, isCancelled: () -> Boolean, tableName: String) {
        Logger.info(Logger.defaultLevel, TAG, "restoreMessages from $tableName")
        // The preference key includes the table name, so "messages" and "meb_messages" each keep
        // their own resume point. The callback ignores the cancellation lambda; pagingForMessaging
        // checks it between pages.
        return safeQueryToTableAsync(db, tableName, null) {
            pagingForMessaging(
                isCancelled,
                "restore_last_sent_time_$tableName",
                { where, limitOrderBy -> db.query(tableName, null, where, null, null, null, limitOrderBy) }
            ) { cursor, _ ->
                messageRestorer.restoreMessages(cursor)
            }
        }
    }

    private suspend fun restoreQuotes(db: BipSQLiteDatabase, isCancelled: () -> Boolean, tableName: String) {
        Logger.info(Logger.defaultLevel, TAG, "restoreQuotes from $tableName")
        // The column check makes the step skip tables lacking quoted_message_xml. The paging
        // filter then limits rows to those where the column is not null.
        return safeQueryToTableAsync(db, tableName, "quoted_message_xml") {
            paging(
                "quoted_message_xml IS NOT NULL",
                isCancelled,
                { where, limitOrderBy -> db.query(tableName, null, where, null, null, null, limitOrderBy) }
            ) { cursor, _ ->
                messageRestorer.saveQuotes(validateQuotes(messageRestorer.readQuotes(cursor)))
            }
        }
    }

    // Keeps only quotes whose target message exists in the live store, under its own pid or under
    // PidUtils.alternatePid of it. Example: the pid is missing but its alternate exists, so the
    // quote is copied with the alternate; if both are missing, the quote is dropped. Order is
    // kept, with one lookup per page.
    private suspend fun validateQuotes(quotes: List<QuoteModel>): List<QuoteModel> {
        val quotedPids = quotes.map { it.quotedPid }
        val existingPids = findExistingPids(quotedPids)
        return quotes.mapNotNull {
            val newQuotedPid = if (!existingPids.contains(it.quotedPid)){
                PidUtils.alternatePid(it.quotedPid).takeIf { newPid ->
                    existingPids.contains(newPid)
                }
            } else {
                it.quotedPid
            }
            if (newQuotedPid == null) {
                null
            } else if (newQuotedPid != it.quotedPid) {
                 it.copy(quotedPid = newQuotedPid)
            } else {
                it
            }
        }
    }

    private suspend fun restoreReplies(db: BipSQLiteDatabase, isCancelled: () -> Boolean, tableName: String) {
        Logger.info(Logger.defaultLevel, TAG, "restoreReplies from $tableName")
        return safeQueryToTableAsync(db, tableName, "replied_message_xml") {
            paging(
                "replied_message_xml IS NOT NULL",
                isCancelled,
                { where, limitOrderBy -> db.query(tableName, null, where, null, null, null, limitOrderBy) }
            ) { cursor, _ ->
                messageRestorer.saveReplies(validateReplies(messageRestorer.readReplies(cursor)))
            }
        }
    }

    private suspend fun validateReplies(replies: List<ReplyModel>): List<ReplyModel> {
        // Only MESSAGE replies are checked against stored pids; every other reply type passes
        // unchanged.
        val (messageReplies, otherReplies) = replies.partition { it.type == ReplyType.MESSAGE }

        val messageRepliedPids = messageReplies.map { it.repliedPid }
        val existingPids = findExistingPids(messageRepliedPids)

        val processedMessageReplies = messageReplies.mapNotNull {
            val newRepliedPid = if (!existingPids.contains(it.repliedPid)){
                PidUtils.alternatePid(it.repliedPid).takeIf { newPid ->
                    existingPids.contains(newPid)
                }
            } else {
                it.repliedPid
            }
            if (newRepliedPid == null) {
                null
            } else if (newRepliedPid != it.repliedPid) {
                it.copy(repliedPid = newRepliedPid)
            } else {
                it
            }
        }

        // Checked message replies come first and other types follow, so the input order is not
        // kept across the two groups.
        return processedMessageReplies + otherReplies
    }

    private suspend fun findExistingPids(pids: List<String>): Set<String> {
        // An empty page returns at once without querying the database.
        if (pids.isEmpty()) {
            return emptySet()
        }

        val alternatePids = pids.map { PidUtils.alternatePid(it) }
        // Each pid and its alternate form are requested in one query; distinct removes duplicates,
        // for example when both forms appear in the same page.
        val requestedPids = (pids + alternatePids).distinct()
        val messageRepository = messageRepositoryProvider.get()
        // The casts require the repository and its DAO to be MessageRepositoryImpl and
        // MessageDaoImpl; any other implementation throws ClassCastException.
        val existList = ((messageRepository as MessageRepositoryImpl).messageDao as MessageDaoImpl)
            .getExistingPids(requestedPids)

        return existList.toHashSet()
    }

    private suspend fun restoreCustomStickers(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreCustomStickers")
        // Cancellation is checked once before the step. The sticker restorer itself is not given
        // the cancellation lambda.
        if (isCancelled()) return

        // The StickerPack check only decides whether to run; the restorer reads its own data.
        safeQueryToTableAsync(db, "StickerPack", null) {
            stickerRestorer.restoreCustomStickers()
        }
    }

    private suspend fun restoreMediaInfos(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreMediaInfos")
        return safeQueryToTableAsync(db, "media_info", null) {
            // Pages through every media_info row by id with no extra filter.
            paging(null, isCancelled, { where, limitOrderBy ->
                db.query("media_info", null, where, null, null, null, limitOrderBy)
            }) { cursor, _ ->
                attachmentRestorer.restoreMediaInfos(cursor)
            }
        }
    }

    // Called for both "group_infos" and "meb_group_infos"; each table is checked and paged
    // separately.
    private suspend fun restoreGroupInfos(db: BipSQLiteDatabase, isCancelled: () -> Boolean, tableName: String) {
        Logger.info(Logger.defaultLevel, TAG, "restoreGroupInfos from $tableName")
        return safeQueryToTableAsync(db, tableName, null) {
            paging(null, isCancelled, { where, limitOrderBy ->
                db.query(tableName, null, where, null, null, null, limitOrderBy)
            }) { cursor, _ ->
                groupRestorer.restoreGroupInfos(cursor)
            }
        }
    }

    private suspend fun restoreUsersFromMessages(db: BipSQLiteDatabase, isCancelled: () -> Boolean, tableName: String) {
        Logger.info(Logger.defaultLevel, TAG, "restoreUsersFromMessages from $tableName")
        if (isCancelled()) return
        return safeQueryToTableAsync(db, tableName, null) {
            // The contact restorer receives the database and table name and does its own reading.
            // Cancellation is checked only before the step.
            contactRestorer.restoreUsersFromMessages(db, tableName)
        }
    }

    private suspend fun restoreGroupPolls(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreGroupPolls")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "group poll row skipped") }
        // The four poll tables are checked one by one, so a skipped table does not stop the later
        // ones. All four share the same skip logger and cancellation lambda.
        safeQueryToTableAsync(db, "group_poll", null) {
            pollRestorer.restorePolls(isCancelled, onRowSkipped)
        }
        safeQueryToTableAsync(db, "group_poll_option", null) {
            pollRestorer.restorePollOptions(isCancelled, onRowSkipped)
        }
        safeQueryToTableAsync(db, "group_poll_quiz", null) {
            pollRestorer.restorePollQuizzes(isCancelled, onRowSkipped)
        }
        return safeQueryToTableAsync(db, "group_poll_votes", null) {
            pollRestorer.restorePollVotes(isCancelled, onRowSkipped)
        }
    }

    // startRestore runs this only when restorePlayedMediaMessages returns false.
    private suspend fun restoreListenedAudioMessages(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreListenedAudioMessages")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "listened audio row skipped") }
        safeQueryToTableAsync(db, "listened_audio_message", null) {
            messageRestorer.restoreListenedAudioMessages(isCancelled, onRowSkipped)
        }
        return safeQueryToTableAsync(db, "listened_audio_message_by_all_members", null) {
            messageRestorer.restoreListenedAudioMessagesByAllMembers(isCancelled, onRowSkipped)
        }
    }

    private suspend fun restorePlayedMediaMessages(db: BipSQLiteDatabase, isCancelled: () -> Boolean): Boolean {
        Logger.info(Logger.defaultLevel, TAG, "restorePlayedMediaMessages")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "played media row skipped") }
        // Set from inside the callback, so it stays false when played_media_message is skipped or
        // its restore reports false.
        var isRestored = false

        safeQueryToTableAsync(db, "played_media_message", null) {
            if (messageRestorer.restorePlayedMediaMessages(isCancelled, onRowSkipped)) {
                isRestored = true
            }
        }

        // The result of the by-all-members restore does not affect the return value.
        safeQueryToTableAsync(db, "played_media_message_by_all_members", null) {
            messageRestorer.restorePlayedMediaMessagesByAllMembers(isCancelled, onRowSkipped)
        }

        return isRestored
    }

    private suspend fun restoreCallHistory(db: BipSQLiteDatabase, isCancelled: () -> Boolean, tableName: String) {
        Logger.info(Logger.defaultLevel, TAG, "restoreCallHistory from $tableName")
        return safeQueryToTableAsync(db, tableName, null) {
            paging(null, isCancelled, { where, limitOrderBy ->
                db.query(tableName, null, where, null, null, null, limitOrderBy)
            }) { cursor, _ ->
                messageRestorer.restoreCallHistory(cursor)
            }
        }
    }

    private suspend fun restoreReactions(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreReactions")
        return safeQueryToTableAsync(db, "reactions", null) {
            paging(null, isCancelled, { where, limitOrderBy ->
                db.query("reactions", null, where, null, null, null, limitOrderBy)
            }) { cursor, _ ->
                messageRestorer.restoreReactions(cursor)
            }
        }
    }

    private suspend fun restoreDeliveryInfos(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreDeliveryInfos")
        return safeQueryToTableAsync(db, "message_delivery_infos", null) {
            paging(null, isCancelled, { where, limitOrderBy ->
                db.query("message_delivery_infos", null, where, null, null, null, limitOrderBy)
            }) { cursor, _ ->
                messageRestorer.restoreDeliveryInfos(cursor)
            }
        }
    }

    // Works on messages already in the live repository, not on the backup database. It pages by
    // offset with the same halving scheme as restoreMessagesThatComeBeforeOriginalMessageRestored.
    private suspend fun processHyperlinks(isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "processHyperlinks")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "hyperlink row skipped") }
        val pageSize = 1000
        var offset = 0
        var hasMore = true
        var limitFactor = 1.0f
        while (true) {
            Logger.info(Logger.defaultLevel, TAG, "start offset: $offset")
            val limit = (pageSize * limitFactor).toInt().coerceAtLeast(1)
            try {
                if (isCancelled()) {
                    // BackupInterruptException is not caught here or in startRestore, so
                    // cancelling at this point ends startRestore with that exception and the steps
                    // after it do not run.
                    throw BackupInterruptException()
                }

                val messageEntities = messageRepositoryProvider.get().getMessagesPage(
                    offset,
                    limit,
                    null
                )
                HyperlinkProcessor.processMessages(messageEntities, false)
                if (messageEntities.size < limit) {
                    hasMore = false
                }
                offset += limit
                limitFactor = 1.0f
            } catch (e: SQLiteBlobTooBigException) {
                // A single oversized row is skipped, otherwise the page size is halved
                if (limit == 1) {
                    onRowSkipped()
                    offset++
                    limitFactor = 1.0f
                } else {
                    limitFactor /= 2.0f
                }
            }
            if (!hasMore) {
                return
            }
        }
    }

    private suspend fun restoreReminders(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreReminders")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "reminder row skipped") }
        // The own JID is read before the table check, so it is resolved even when the reminder
        // table is skipped.
        val ownJid = reminderDataProvider.get().getOwnJid()
        return safeQueryToTableAsync(db, "reminder", null) {
            reminderRepository.restoreReminders(ownJid, isCancelled, onRowSkipped)
        }
    }

    private suspend fun restoreForwardedPosts(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreForwardedPosts")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "forwarded post row skipped") }
        return safeQueryToTableAsync(db, "forwarded_posts", null) {
            messageRestorer.restoreForwardedPosts(isCancelled, onRowSkipped)
        }
    }

    private suspend fun restoreMultipleParticipantsJoinedGroup(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreMultipleParticipantsJoinedGroup")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "invited participant row skipped") }
        var joinedGroups: List<BackupParticipantJoinedGroupDbEntity>? = null
        // The restorer reads participants_invited_in_group itself, with the cancellation lambda
        // and skip logger passed in.
        return safeQueryToTableAsync(db, "participants_invited_in_group", null) {
            joinedGroups = groupRestorer.restoreParticipantsInvitedInGroup(isCancelled, onRowSkipped, joinedGroups)
        }
    }

    private suspend fun restoreEvents(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreEvents")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "event row skipped") }
        // In startRestore this runs before restoreEventRsvps.
        return safeQueryToTableAsync(db, "event_planner", null) {
            eventRestorer.restoreEvents(isCancelled, onRowSkipped)
        }
    }

    private suspend fun restoreEventRsvps(db: BipSQLiteDatabase, isCancelled: () -> Boolean) {
        Logger.info(Logger.defaultLevel, TAG, "restoreEventRsvps")
        val onRowSkipped: () -> Unit = { Logger.warn(Logger.defaultLevel, TAG, "event rsvp row skipped") }
        return safeQueryToTableAsync(db, "event_rsvp", null) {
            rsvpRestorer.restoreEventRsvps(isCancelled, onRowSkipped)
        }
    }

    // Order matters: replies and quotes are checked against pids already in the live store, so
    // both message tables are restored before them. Cancellation only makes steps return early;
    // the method still returns true unless an exception escapes.
    override suspend fun startRestore(isCancelled: () -> Boolean): Boolean {
        // Every table check and read below uses this instance. Closing at the end goes through the
        // static BackupDatabaseHolder.database field.
        val database = backupDatabaseHolder.openDatabase()
        // The flag stays true through every table step and is cleared before the unprocessed
        // messages are replayed.
        preferenceStore.putBoolean("is_message_backup_restore_in_progress", true)

        Logger.info(Logger.defaultLevel, TAG, "restoreSettings")
        // All settings rows are collected before a single restore call; an empty table leaves
        // settings untouched.
        if (!isCancelled()) {
            val preferences = ArrayList<Any>()
            settingsStore.reader.forEachRow("settings") {
                preferences.add(it)
            }
            if (preferences.isNotEmpty()) {
                settings.restore(preferences)
            }
        }

        restoreCustomStickers(database, isCancelled)

        restoreGroupInfos(database, isCancelled, "group_infos")
        restoreGroupInfos(database, isCancelled, "meb_group_infos")

        restoreUsersFromMessages(database, isCancelled, "messages")
        restoreUsersFromMessages(database, isCancelled, "meb_messages")

        restoreMediaInfos(database, isCancelled)

        restoreMessages(database, isCancelled, "messages")
        restoreMessages(database, isCancelled, "meb_messages")

        restoreReplies(database, isCancelled, "messages")
        restoreReplies(database, isCancelled, "meb_messages")

        restoreQuotes(database, isCancelled, "messages")
        restoreQuotes(database, isCancelled, "meb_messages")

        // The in-memory message and conversation caches are cleared once messages, replies and
        // quotes have been written, before the remaining steps run.
        MessageCache.getInstance().entries.clear()
        ConversationCache.reset(null)

        restoreGroupPolls(database, isCancelled)

        // Listened-audio tables are restored only when the played-media restore did not report
        // success.
        if (!restorePlayedMediaMessages(database, isCancelled)) {
            restoreListenedAudioMessages(database, isCancelled)
        }

        restoreReactions(database, isCancelled)

        restoreCallHistory(database, isCancelled, "call_history")
        restoreCallHistory(database, isCancelled, "meb_call_history")

        restoreDeliveryInfos(database, isCancelled)

        // Runs after all message-related tables, over the messages now in the live repository.
        processHyperlinks(isCancelled)

        restoreReminders(database, isCancelled)

        restoreForwardedPosts(database, isCancelled)

        restoreMultipleParticipantsJoinedGroup(database, isCancelled)

        restoreEvents(database, isCancelled)

        restoreEventRsvps(database, isCancelled)

        preferenceStore.putBoolean("is_message_backup_restore_in_progress", false)

        // Not gated by isCancelled; it always runs once the earlier steps return.
        restoreMessagesThatComeBeforeOriginalMessageRestored()

        val openedDatabase = BackupDatabaseHolder.database
        if (openedDatabase != null) {
            // Errors while closing are swallowed, and the field is cleared in either case.
            try {
                openedDatabase.close()
            } catch (e: Exception) {
                // errors while closing the backup database are ignored
            }
        }
        BackupDatabaseHolder.database = null
        // Always true when the method returns normally.
        return true
    }
}
