/*
 * Restores a user's message history from backup in two stages and blocks the calling thread until
 * both have ended. In the first stage, batches of backup XML are imported unless a stored
 * preference shows this already ran, and the first import sets that preference. In the second
 * stage, each stored conversation is handled in turn. Each pass fetches up to 1000 messages older
 * than the oldest local one and imports them, and passes repeat until the backup returns nothing
 * new. The shared messageTally counter and a one-permit semaphore tie this loop to the foreground
 * and background callbacks. Once the count passes 200000, the loop is held while the app is in the
 * foreground and let go when it moves to the background.
 */
package com.sysabex.bip.workmanager.migration

import android.content.Context
import android.content.Intent
import com.sysabex.bip.BipApplication
import com.sysabex.bip.xmpp.client.MessagingPresenter
import dagger.Lazy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Semaphore
import kotlin.jvm.internal.Ref
import o.AppState
import o.AppStateListener
import common.BackupApi
import unnamed.BackupPresenter
import o.ChatMessage
import o.Conversation
import o.ConversationStore
import o.ConversationSyncHelper
import common.DecodeState
import common.Logger
import o.MessageStore
import com.sysabex.biputil.PreferenceHelper

object RestoreAllMessagesHelper : AppStateListener {

    private const val TAG = "RestoreAllMsgsHelper"

    private const val BACKUP_MIGRATION_FIRST_PART_COMPLETED = "BACKUP_MIGRATION_FIRST_PART_COMPLETED"

    private var encodedChars: CharArray = charArrayOf()

    /**
     * Acts as a gate rather than a mutual-exclusion lock. While acquireLock holds the single
     * permit, getOrFetchOldestMessage waits, because it takes the permit and immediately returns
     * it.
     */
    private val lock = Semaphore(1)

    private const val MESSAGE_COUNT = 200000

    /**
     * Starts from the locally stored message count and grows with every import. It is never reset
     * between conversations, so once it passes MESSAGE_COUNT, every later synced pass checks again
     * whether to pause.
     */
    private var messageTally: Int = 0

    fun restoreAllMessages(
        context: Context,
        backupPresenter: Lazy<BackupPresenter>,
        messagingPresenter: Lazy<MessagingPresenter>,
        conversationSyncHelper: Lazy<ConversationSyncHelper>,
        onFirstPartCompleted: () -> Unit,
        isStopped: () -> Boolean
    ): Boolean {
        // Registers for the foreground and background callbacks only once, even on repeated calls.
        // The listener is removed again after the blocking wait below.
        BipApplication.getInstance().getAppStateTracker().apply {
            if (!listeners.contains(this@RestoreAllMessagesHelper)) {
                listeners.add(this@RestoreAllMessagesHelper)
            }
        }

        var isBackupIncomplete = false
        val conversationListiStream =
            Single.fromCallable { getConversationList(context) }
        val completedJids = HashSet<String>()

        val isFirstPartCompleted =
            PreferenceHelper.getBoolean(BACKUP_MIGRATION_FIRST_PART_COMPLETED, false)
        messageTally = MessageStore.getMessageCount(context, null)

        // Imports each XML response of the first-part request as it arrives. An error here ends
        // the whole stream before the per-conversation stage starts, and the restore is marked
        // incomplete.
        val firstPartStream = if (!isFirstPartCompleted) {
            (backupPresenter.get().messagesApi.instance as BackupApi).restoreBackupFirstPart(20)
                .subscribeOn(Schedulers.io())
                .flatMapSingle { response -> restoreMessagesFromXml(onFirstPartCompleted, messagingPresenter, response) }
                .ignoreElements()
        } else {
            Logger.log(7, TAG, "Migration First Part doesn't needed")
            onFirstPartCompleted()
            Completable.complete()
        }

        // concatMapCompletable handles conversations one after another. Each conversation finishes
        // its repeat loop before the next one starts.
        val completableStream = firstPartStream
            .andThen(conversationListiStream)
            .flattenAsObservable { it }
            .concatMapCompletable { conversation ->
                syncConversationCompletable(
                    conversationSyncHelper,
                    context,
                    completedJids,
                    isStopped,
                    backupPresenter,
                    messagingPresenter,
                    conversation
                )
            }

        // Blocks until the whole restore has finished; a failure only marks the restore as incomplete.
        completableStream
            .doOnError { isBackupIncomplete = true }
            .blockingGet()

        BipApplication.getInstance().getAppStateTracker().listeners.remove(this)

        // A stop request takes precedence: a stopped restore returns false even if no error
        // occurred.
        return if (isStopped()) {
            false
        } else {
            !isBackupIncomplete
        }
    }

    private fun getConversationList(context: Context) = ConversationStore.queryConversations(
        context,
        arrayOf(decodeString(byteArrayOf(), true, intArrayOf()).intern(), "last_message_pid"),
        "context IN (0, 1, 2)",
        null,
        null
    )

    private fun syncConversationCompletable(
        conversationSyncHelper: Lazy<ConversationSyncHelper>,
        context: Context,
        completedJids: HashSet<String>,
        isStopped: () -> Boolean,
        backupPresenter: Lazy<BackupPresenter>,
        messagingPresenter: Lazy<MessagingPresenter>,
        conversation: Conversation
    ): Completable {
        // Keeps the XML received on the previous pass of this conversation. Because it starts as
        // the empty string, a first fetch that returns nothing is treated as unchanged.
        val lastMessageId = Ref.ObjectRef<String>()
        lastMessageId.element = ""
        // defer rebuilds the source on every repeat, so each pass reads the current oldest local
        // message again.
        val singleStream = Single.defer {
            syncConversation(
                conversationSyncHelper,
                conversation,
                context
            )
        }
            .doOnError {
                // RxJava 2 fromCallable turns a null result into an error. A null comes from an
                // already completed sync state or a missing stored message. Recording the jid here
                // makes repeatUntil stop after this pass.
                completedJids.add(conversation.jid)
            }
            .onErrorReturn {
                // Substitutes a placeholder message so that this final pass still runs the
                // remaining steps.
                ChatMessage("")
            }
        .flatMap { oldestMessage ->
            fetchPreviousMessages(
                isStopped,
                conversation,
                backupPresenter,
                oldestMessage!!
            )
        }
        .flatMap { messages ->
            syncIfChanged(
                lastMessageId,
                context,
                conversation,
                conversationSyncHelper,
                messagingPresenter,
                messages
            )
        }
        .doOnSuccess { allCompleted ->
            onConversationSynced(
                completedJids,
                conversation,
                context,
                conversationSyncHelper,
                allCompleted
            )
        }
        .onErrorReturn {
            // Turns any later failure, including the InterruptedException thrown on stop, into a
            // successful true. A pass that fails without recording the jid is therefore simply
            // repeated.
            true
        }

        return singleStream.toFlowable()
            .repeatUntil {
                val stopped = isStopped()
                stopped || completedJids.contains(conversation.jid)
            }
            .ignoreElements()
    }

    private fun syncConversation(
        conversationSyncHelper: Lazy<ConversationSyncHelper>,
        conversation: Conversation,
        context: Context,
    ): Single<ChatMessage?> {
        return Single.fromCallable {
            getOrFetchOldestMessage(conversationSyncHelper, conversation, context)
        }
    }

    private fun getOrFetchOldestMessage(
        conversationSyncHelper: Lazy<ConversationSyncHelper>,
        conversation: Conversation,
        context: Context
    ): ChatMessage? {
        // Waits here while the restore is paused.
        lock.acquire()

        // Releasing straight away leaves the permit free. The wait lasts only while acquireLock is
        // holding it.
        lock.release()
        val syncInfo = conversationSyncHelper.get().getSyncState(conversation.jid)
        // A missing or unfinished sync state means there is more to fetch, so the oldest stored
        // message becomes the anchor. A completed state returns null.
        return if (syncInfo == null || !syncInfo.isCompleted())
            MessageStore.getOldestMessage(context, conversation.jid)
        else
            null
    }

    private fun restoreMessagesFromXml(
        onFirstPartCompleted: () -> Unit,
        messagingPresenter: Lazy<MessagingPresenter>,
        xml: String
    ): Single<Int> {
        // An empty response, or an empty messages element, means the first part has nothing left.
        // In that case the preference is set and 0 is emitted instead of importing.
        return if (xml.isNotEmpty() && xml != "<messages></messages>") {
            messagingPresenter.get().messageImporter.importMessages(xml, true, 20, null)
                .doOnEvent { count, _ -> reportProgress(onFirstPartCompleted, count) }
        } else {
            PreferenceHelper.putBoolean(BACKUP_MIGRATION_FIRST_PART_COMPLETED, true)
            onFirstPartCompleted()
            Logger.log(7, TAG, "Migration First Part completed")
            Single.just(0)
        }
    }

    private fun fetchPreviousMessages(isStopped: () -> Boolean, chat: Conversation, backupPresenter: Lazy<BackupPresenter>, oldestMessage: ChatMessage): Single<String> {
        // Throwing inside the flatMap turns a stop request into an error. The caller's
        // onErrorReturn absorbs it before repeatUntil checks isStopped.
        if (isStopped())
            throw InterruptedException()

        val oldestMessagePacketId = oldestMessage.packetId

        // A message without a packet id yields an empty string. Both syncIfChanged and
        // restoreConversationMessages treat that as the end of this conversation.
        return if (oldestMessagePacketId.isNullOrBlank()) {
            Single.just("")
        } else {
            Logger.log(
                7,
                TAG,
                " get last 1000 messages from id: $oldestMessagePacketId" + chat.jid
            )
            (backupPresenter.get().conversationApi.instance as BackupApi).restoreConversationFirstPart(
                oldestMessage.groupJid,
                oldestMessagePacketId,
                oldestMessage.date.toString(),
                1000
            )
        }
    }

    private fun syncIfChanged(
        lastMessageId: Ref.ObjectRef<String>,
        context: Context,
        conversation: Conversation,
        conversationSyncHelper: Lazy<ConversationSyncHelper>,
        messagingPresenter: Lazy<MessagingPresenter>,
        messages: String
    ): Single<Boolean> {
        // If the response equals the previous pass, the backup returned no older messages, so
        // false is emitted and onConversationSynced marks the conversation done. Example: a pass
        // imports page P and stores it; if the next fetch returns P again, the loop ends.
        return if (lastMessageId.element == messages) {
            Single.just(false)
        } else {
            lastMessageId.element = messages
            restoreConversationMessages(
                context,
                messages,
                conversation.jid,
                conversationSyncHelper.get(),
                messagingPresenter.get()
            ).map { pair ->
                messageTally += pair.first
                // The import count feeds the pause threshold. The boolean tells
                // onConversationSynced whether more may remain for this conversation.
                pair.second
            }
        }
    }

    private fun restoreConversationMessages(
        context: Context,
        value: String,
        jid: String,
        conversationSyncHelper: ConversationSyncHelper,
        messagingPresenter: MessagingPresenter
    ): Single<Pair<Int, Boolean>> {
        return Single.fromCallable {
            // An empty page marks the conversation completed at once and yields 0 to false, so
            // nothing is imported.
            if (value.isEmpty() || value == "<messages></messages>") {
                markConversationCompleted(context, jid, conversationSyncHelper)
                true
            } else {
                false
            }
        }.flatMap { completed ->
            if (!completed) {
                messagingPresenter.messageImporter.importMessages(value, true, 1000, jid)
                    .map { count -> count to true }
            } else {
                Single.just(0 to false)
            }
        }
    }

    private fun onConversationSynced(
        completedJids: HashSet<String>,
        conversation: Conversation,
        context: Context,
        conversationSyncHelper: Lazy<ConversationSyncHelper>,
        allCompleted: Boolean
    ) {
        // false means nothing new came back. The jid check stops a conversation from being marked
        // twice after markConversationCompleted has already run.
        if (!allCompleted && completedJids.contains(conversation.jid).not()) {
            completedJids.add(conversation.jid)
            ConversationStore.setLastMessagePid(
                context,
                conversation.jid,
                "dummy_id",
                true
            )
            conversationSyncHelper.get().markCompleted(conversation.jid)
            Logger.log(7, TAG, " completed for jid: ${conversation.jid}")
        }
        // Example: with 199500 stored messages, a pass that imports 1000 raises messageTally to
        // 200500, which is above 200000. If the app is in the foreground, the permit is taken, and
        // the next pass waits in getOrFetchOldestMessage until onBackground.
        if (messageTally > MESSAGE_COUNT) {
            if (AppState.isForeground()) {
                acquireLock()
            }
        }
    }

    /**
     * doOnEvent runs this after each first-part import, whether it succeeded or failed. The
     * preference and the callback are therefore set after the first batch, not once at the end.
     */
    private fun reportProgress(onFirstPartCompleted: () -> Unit, messageCount: Int) {
        messageTally += messageCount
        PreferenceHelper.putBoolean(
            BACKUP_MIGRATION_FIRST_PART_COMPLETED,
            true
        )
        onFirstPartCompleted()
        Logger.log(7, TAG, "Migration First Part completed")
    }

    private fun markConversationCompleted(context: Context, jid: String, conversationSyncHelper: ConversationSyncHelper) {
        ConversationStore.setLastMessagePid(context, jid, "dummy_id", true)
        conversationSyncHelper.markCompleted(jid)
    }

    @JvmStatic
    fun createFirstPartCompletedIntent(): Intent {
        // Carries only the action string, with no extras or target component.
        val intent = Intent()
        intent.action = "FIRST_PART_COMPLETED_ACTION"
        return intent
    }

    override fun onForeground() {
        // Applies the same threshold check as onConversationSynced, so returning to the foreground
        // above the limit closes the gate again.
        if (messageTally > MESSAGE_COUNT) {
            acquireLock()
        }
    }

    private fun acquireLock() {
        // tryAcquire never blocks. Calling this while the permit is already held changes nothing
        // and does not stall the callback thread.
        lock.tryAcquire()
    }

    private fun releaseLock() {
        // Releases only when no permit is free, which keeps the semaphore at one permit at most.
        // Repeated background callbacks therefore cannot pile up extra permits.
        if (lock.availablePermits() == 0) {
            lock.release()
        }
    }

    override fun onBackground() {
        releaseLock()
    }

    // Decodes an obfuscated string from the character table.
    private fun decodeString(flags: ByteArray?, reverse: Boolean, params: IntArray): String {
        // Works on a copy of a slice of encodedChars and applies up to four steps in a fixed
        // order: the flag step, rotation, reversal, then shift. The loops share DecodeState.index
        // as their counter, so the whole body runs under DecodeState.lock.
        synchronized(DecodeState.lock) {
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, offset, chars, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                DecodeState.index = 0
                var previous = '\u0000'
                while (DecodeState.index < length) {
                    if (flags[DecodeState.index] == 1.toByte()) {
                        // Each output char is twice the input code, plus the flag bit, minus the
                        // previous output. Example: input code 50, flag 1 and previous 0 give 101.
                        decoded[DecodeState.index] = ((chars[DecodeState.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[DecodeState.index] = ((chars[DecodeState.index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[DecodeState.index]
                    DecodeState.index++
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Moves the first rotation chars to the end. Example: with length 5 and rotation
                // 2, abcde becomes cdeab.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                DecodeState.index = 0
                while (DecodeState.index < length) {
                    reversed[DecodeState.index] = chars[length - DecodeState.index - 1]
                    DecodeState.index++
                }
                chars = reversed
            }
            if (shift > 0) {
                DecodeState.index = 0
                while (DecodeState.index < length) {
                    // Lowers every char code by params[2]. The shift is applied only when it is
                    // positive.
                    chars[DecodeState.index] = (chars[DecodeState.index].code - params[2]).toChar()
                    DecodeState.index++
                }
            }
            return String(chars)
        }
    }

    enum class ProgressState {
        RESTORE_ALL_MESSAGES,
        BACKUP_DB,
        UPLOAD_DB,
        COMPLETE_MIGRATION,
        DOWNLOAD_MEDIAS,
        COMPLETED
    }
}
