/*
 * Drives a chat import screen. It reads the import object and arguments from saved state, shows
 * the total file size, then chains parsing, saving, an info message, cleanup of the import
 * directory, analytics, an event broadcast and an upload. Progress and results go out through a
 * StateFlow, and one-shot outcomes go out through a channel of effects. The state flow is also
 * shared working storage: later steps re-read the chat object and the media path list from it.
 * Saving must succeed before that list is filled and the upload reads it.
 */
package com.sysabex.chatimport.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Logger
import com.sysabex.biputil.AppDispatchers
import com.sysabex.biputil.FileUtils
import com.sysabex.biputil.perf.PerfTimer
import com.sysabex.biputil.rxbus.RxBus
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.chatimport.ImportChatObject
import com.sysabex.chatimport.analytics.ImportChatAnalytics
import com.sysabex.chatimport.domain.ParseImportMessagesInteractor
import com.sysabex.chatimport.domain.ParseImportMessagesParams
import com.sysabex.chatimport.domain.SaveImportMessagesInteractor
import com.sysabex.chatimport.domain.SaveImportMessagesParams
import com.sysabex.chatimport.domain.SendInfoMessageInteractor
import com.sysabex.chatimport.domain.SendInfoMessageParams
import com.sysabex.chatimport.domain.UploadImportedMessagesInteractor
import com.sysabex.chatimport.domain.UploadImportedMessagesParams
import com.sysabex.chatimport.helpers.ImportChatHelper
import com.sysabex.data.util.ChatImportedEvent
import com.sysabex.entities.sql.MessageType
import dagger.Lazy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Dependencies are wrapped in Lazy and resolved with get() only at the point each one is used, so
 * unused interactors are never created.
 */
class ImportChatProgressViewModel(
    savedStateHandle: SavedStateHandle,
    importChatHelper: Lazy<ImportChatHelper>,
    private val importChatAnalytics: Lazy<ImportChatAnalytics>,
    private val sendImportInfoMessageInteractor: Lazy<SendInfoMessageInteractor>,
    private val parseImportMessagesInteractor: Lazy<ParseImportMessagesInteractor>,
    private val saveImportMessagesInteractor: Lazy<SaveImportMessagesInteractor>,
    private val uploadImportedMessagesInteractor: Lazy<UploadImportedMessagesInteractor>,
    private val dispatchers: AppDispatchers,
) : ViewModel() {
    private companion object {
        private const val TAG = "ImportChatProgressViewModel"
    }

    /**
     * Missing extras fall back to an empty string, an empty list or false instead of failing, so
     * later calls may run with an empty group id.
     */
    private val groupJid: String = savedStateHandle["extra_group_jid"] ?: ""
    private val rejectedUsers: List<String> =
        savedStateHandle["EXTRA_REJECTED_USERS"] ?: emptyList()
    private val isNewChat: Boolean = savedStateHandle["extra_new_chat"] ?: false

    /**
     * Starts with no chat object, zero size, empty text, no media paths, zero progress and not
     * finished; each later step replaces only its own fields through copy.
     */
    private val mutableUiState = MutableStateFlow(ImportChatState(null, 0L, "", emptyList(), 0f, false))
    val uiState: StateFlow<ImportChatState> = mutableUiState.asStateFlow()

    /**
     * With an UNLIMITED buffer, send never suspends, so effects queue until a collector arrives;
     * receiveAsFlow hands each effect to one collector only.
     */
    private val uiEffectChannel = Channel<ImportUiEffect>(Channel.UNLIMITED)
    val uiEffects: Flow<ImportUiEffect> = uiEffectChannel.receiveAsFlow()

    init {
        val importChatObject = savedStateHandle.get<ImportChatObject>("extra_import_chat_object")
        // Without an import object, only the error effect is sent and no pipeline starts; the
        // state keeps its initial values.
        if (importChatObject == null) {
            Logger.e(TAG, "importChatObject is NULL")
            submitUiEffect(ImportUiEffect.ImportError)
        } else {
            importChatAnalytics.get().setImporting(true)

            // Per-file sizes are summed as Double, then truncated to Long; files of 1500 and 2500
            // bytes give a totalSize of 4000.
            val totalSize = importChatObject.files.sumOf {
                importChatHelper.get().fileSizeProvider.get().fileSize(it.path).toDouble()
            }.toLong()
            val formattedTotalSize = FileUtils.formatSize(totalSize)
            mutableUiState.update {
                it.copy(
                    importChatObject = importChatObject,
                    totalSize = totalSize,
                    fileSizeText = formattedTotalSize,
                )
            }

            // The timer starts before parsing, so the measured time covers parsing, saving and
            // directory cleanup.
            val stopwatch = PerfTimer.start()
            viewModelScope.launch {
                parseImportMessagesInteractor.get()
                    .execute(ParseImportMessagesParams(importChatObject, groupJid))
                    .onEach { (messages, progress) ->
                        progress.collect {
                            mutableUiState.update { state -> state.copy(progress = it) }
                        }

                        // The chat object was stored in init just above, so this re-read from
                        // state is expected to be non-null; the check only guards the smart cast.
                        val currentState = mutableUiState.value.importChatObject
                        if (currentState != null) {
                            Logger.d(TAG, "saveImportedMessages messages count: ${messages.size}")
                            saveImportMessagesInteractor.get()
                                .execute(SaveImportMessagesParams(groupJid, messages, currentState.isP2P))
                                .onEach {
                                    // A failed save emits the error effect, and the separate
                                    // isSuccess branch below is skipped, so no cleanup, analytics
                                    // or upload happens for that result.
                                    it.onFailure { throwable ->
                                        Logger.e(TAG, "saveImportedMessages error", throwable)
                                        submitUiEffect(ImportUiEffect.ImportError)
                                    }

                                    if (it.isSuccess) {
                                        // Keeps only the file paths of photo, video, document,
                                        // audio and audio-record messages; this list is exactly
                                        // what uploadImportedMessages later sends.
                                        mutableUiState.update { state ->
                                            state.copy(messages = messages
                                                .filter { message ->
                                                    message.type == MessageType.PHOTO.value ||
                                                            message.type == MessageType.VIDEO.value ||
                                                            message.type == MessageType.DOCUMENT.value ||
                                                            message.type == MessageType.AUDIO.value ||
                                                            message.type == MessageType.AUDIO_RECORD.value
                                                }
                                                .map { message -> message.filePath }
                                            )
                                        }

                                        val chatObject = mutableUiState.value.importChatObject
                                        if (chatObject != null) {
                                            // The info message runs in its own launchIn,
                                            // concurrently with the steps below; its failure emits
                                            // the error effect but does not stop cleanup,
                                            // analytics or upload.
                                            sendImportInfoMessageInteractor.get()
                                                .execute(
                                                    SendInfoMessageParams(
                                                        groupJid,
                                                        chatObject.isP2P,
                                                        isNewChat
                                                    )
                                                )
                                            .onEach {
                                                it.onFailure { throwable ->
                                                    Logger.e("ImportChatProgressViewModel", "sentInfoMessageIfNeed", throwable)
                                                    submitUiEffect(ImportUiEffect.ImportError)
                                                }
                                            }.launchIn(viewModelScope)
                                        }

                                        // Delete everything left in the import chat directory
                                        withContext(dispatchers.io) {
                                            // Runs on the io dispatcher and suspends this
                                            // collector until done; if the directory or its
                                            // listing is null, nothing is deleted, and only its
                                            // direct entries are passed to delete.
                                            val fileUtils = FileUtils.getInstance()
                                            val importChatDirectory = fileUtils.storage.getImportChatDirectory()
                                            importChatDirectory?.listFiles()?.forEach { fileUtils.delete(it) }
                                        }
                                        // Milliseconds since the stopwatch started, reported in
                                        // the Time event and the log line below.
                                        val spentTime = PerfTimer.elapsed(stopwatch, TimeUnit.MILLISECONDS)

                                        importChatAnalytics.get().apply {
                                            setImporting(false)
                                            // The event name depends only on the chat kind, while
                                            // the Type parameter also uses isNewChat.
                                            val type =
                                                if (currentState.isP2P) "ImportP2P" else "ImportGroup"
                                            // Four cases: P2P and new gives NewChat, P2P and
                                            // existing gives ExistChat, group and new gives
                                            // NewGroup, group and existing gives ExistGroup.
                                            val quality =
                                                ("Type" to (if (currentState.isP2P) (if (isNewChat) "NewChat" else "ExistChat") else if (isNewChat) "NewGroup" else "ExistGroup"))
                                            api.track(AnalyticsEvent(type, listOf(quality)))
                                            // Size and Time are tracked as two separate
                                            // ImportingProcess events, each with a one-key JSON
                                            // object.
                                            api.track(
                                                AnalyticsEvent(
                                                    "ImportingProcess",
                                                    listOf("Quality" to JSONObject().apply { put("Size", mutableUiState.value.totalSize) })
                                                )
                                            )
                                            api.track(
                                                AnalyticsEvent(
                                                    "ImportingProcess",
                                                    listOf("Quality" to JSONObject().apply { put("Time", spentTime) })
                                                )
                                            )
                                        }
                                        Logger.i(
                                            "ImportChatProgressFragment",
                                            "Spent time on chat importing: $spentTime MILLISECONDS, imported messages: ${mutableUiState.value.messages.size}"
                                        )

                                        // Broadcasts the import for this group id on the app-wide
                                        // bus so other subscribers can react.
                                        RxBus.onNext(ChatImportedEvent(groupJid))

                                        // The upload is launched in a new coroutine, so isFinished
                                        // becomes true before the upload finishes and before the
                                        // completion effect is sent.
                                        uploadImportedMessages()

                                        mutableUiState.update { it.copy(isFinished = true) }
                                    }
                                }
                                .launchIn(viewModelScope)
                        }
                    }
                    .launchIn(this)
            }
        }
    }

    /**
     * Each call launches its own coroutine on viewModelScope, so callers never suspend, and the
     * effect is dropped if the scope is already cancelled.
     */
    fun submitUiEffect(effect: ImportUiEffect) {
        viewModelScope.launch {
            uiEffectChannel.send(effect)
        }
    }

    private fun uploadImportedMessages() {
        viewModelScope.launch {
            // Only the execute call is wrapped; any throwable is logged and swallowed.
            runCatching {
                uploadImportedMessagesInteractor.get()
                    .execute(UploadImportedMessagesParams(mutableUiState.value.messages))
            }.onFailure { Logger.e(TAG, "uploadImportedMessages", it) }
            // The completion effect is sent whether or not the upload failed, carrying the group
            // id, rejected users and the new-chat flag taken from saved state.
            submitUiEffect(ImportUiEffect.ImportCompleted(groupJid, rejectedUsers, isNewChat))
        }
    }
}
