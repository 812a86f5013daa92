package com.sysabex.chatimport.domain

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.importedchat.ImportChatHistoryHelper
import com.sysabex.bip.ui.chat.importedchat.ImportUsers
import com.sysabex.bip.ui.chat.importedchat.ImportedMessage
import com.sysabex.bip.xmpp.OutgoingMessage
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.chatimport.ImportChatObject
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.sql.MessageType
import com.sysabex.repositories.ConversationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.jivesoftware.smack.packet.Packet

class ParseImportMessagesParams(val importChatObject: ImportChatObject, val groupJid: String)

/**
 * Reads the export's chat text into messages (its people matched to the contacts first, as the older
 * import screen does); gives them once, with the progress (percent of the export's bytes) seen while reading.
 */
class ParseImportMessagesInteractor(private val context: Context, private val helper: ImportChatHistoryHelper) {
    fun execute(params: ParseImportMessagesParams): Flow<Pair<List<ImportedMessage>, Flow<Float>>> = flow {
        val chat = params.importChatObject
        val seen = ArrayList<Float>()
        val progress = helper.getProgressObservable(helper.getImportSize(chat)).filter { it <= 100f }.subscribe { seen.add(it) }
        val messages = try {
            ImportUsers.matchUsers(context, chat.groupJid, chat.users, chat.isOneToOneChat, null)
            ImportUsers.findMe(chat.chatName, chat.users, chat.isOneToOneChat)
            helper.parseWhatsAppFile(context, chat, params.groupJid)
        } finally {
            progress.dispose()
        }
        emit(Pair(messages, seen.asFlow()))
    }.flowOn(Dispatchers.IO)
}

class SaveImportMessagesParams(val groupJid: String, val messages: List<ImportedMessage>, val isP2P: Boolean)

/** Stores the messages in the chat; the stored packet ids, or the failure. */
class SaveImportMessagesInteractor(private val context: Context, private val helper: ImportChatHistoryHelper) {
    fun execute(params: SaveImportMessagesParams): Flow<Result<List<String>>> = flow {
        emit(runCatching { helper.insertToDB(context, params.groupJid, params.messages, params.isP2P) })
    }.flowOn(Dispatchers.IO)
}

class SendInfoMessageParams(val groupJid: String, val isP2P: Boolean, val isNewChat: Boolean)

/**
 * A one-to-one or new chat gets the import notice once (as the older import screen sends it): the
 * notice goes out and the chat's option bit 4 is set. True when it was sent.
 */
class SendInfoMessageInteractor(
    private val context: Context,
    private val helper: ImportChatHistoryHelper,
    private val conversationRepository: ConversationRepository,
    private val presenter: () -> MessagingPresenter,
) {
    fun execute(params: SendInfoMessageParams): Flow<Result<Boolean>> = flow {
        emit(runCatching {
            if (!params.isP2P && !params.isNewChat) return@runCatching false
            val (missing, options) = helper.getImportInfoState(context, params.groupJid, params.isP2P)
            if (missing) {
                val messageContext = if (params.isP2P) MessageContext.NORMAL.value else MessageContext.GROUP.value
                val message = OutgoingMessage(
                    MessageType.IMPORT_WA_CHAT_HISTORY.value, messageContext, "", 0, "", "", 0L,
                    null, null, null, false, null, 0, Packet.nextID(), null, System.currentTimeMillis(),
                    null, 0, true, null, null, 1.0f, null, null, null, null, null, null
                )
                presenter().messageSender.sendMessage(message, params.groupJid)
                conversationRepository.updateOptions(options or 4, params.groupJid)
            }
            missing
        })
    }.flowOn(Dispatchers.IO)
}

class UploadImportedMessagesParams(val messages: List<String?>)

/** Hands the stored imported messages of these files to the backup upload (by their packet ids). */
class UploadImportedMessagesInteractor(private val databaseHelper: BipDatabaseHelper, private val presenter: () -> MessagingPresenter) {
    suspend fun execute(params: UploadImportedMessagesParams) {
        val db = databaseHelper.readableDatabase
        params.messages.filterNotNull().forEach { path ->
            db.query("SELECT pid FROM messages WHERE extra_b = ? OR extra_b = ?", arrayOf(path, "file://$path")).use { cursor ->
                while (cursor.moveToNext()) presenter().startUploadImportedMessage(cursor.getString(0))
            }
        }
    }
}
