package com.sysabex.bip.ui.chat.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.R
import com.sysabex.bip.analytics.health.event.ContactShareHealth
import com.sysabex.bip.chat.reply.impl.repository.ReplyRepositoryImpl
import com.sysabex.bip.analytic.obsalio.events.MediaSent as MediaSentObsalioEvent
import com.sysabex.bip.analytic.obsalio.events.TranslatedMessageSent as TranslatedMessageSentObsalioEvent
import com.sysabex.bip.core.analytics.api.entity.obsalio.events.YourselfChatOpenObsalioEvent
import com.sysabex.bip.domain.messages.MessagesUseCase
import com.sysabex.bip.ui.chat.ChatHelper.PanelDialogType
import com.sysabex.bip.ui.chat.messagesender.ChatSendLayoutState
import com.sysabex.bip.ui.chat.uieffects.ToolbarTooltipDismissScope
import com.sysabex.bip.utils.VideoEditUtils
import com.sysabex.bip.voip.callhistory.p2pcalldetail.data.repository.MessageOptionsRepository
import com.sysabex.bip.voip.impl.domain.interactor.impl.CallIconAnimationInteractor
import com.sysabex.bip.xmpp.client.MessagingPresenterImplJava
import com.sysabex.entities.sql.MessageContext
import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.entities.sql.MessageMask
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.sql.ReactionAnimationEntity
import com.sysabex.entities.sql.isRecallType
import com.sysabex.entities.sql.quote.QuoteDraftModel
import com.sysabex.entities.sql.reply.RepliedMessageModel
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone as DesugarTimeZone
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import common.ActionModeChanged
import common.AddToContact
import common.AnalyticsDependencies
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import common.AnalyticsEvents
import common.AnalyticsHelper
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.AppDispatchers
import common.AsyncAction
import common.AutoTranslateDialogResult
import common.CallActiveChanged
import common.CallHintEffect
import common.CallIconAnimationStore
import common.CallIconInfo
import common.ChatAction
import common.ChatAnalyticsImpl
import common.ChatContextProvider
import common.ChatDependencies
import common.ChatItem
import common.ChatLazyInitializer
import common.ChatOpened
import common.ChatOpenedEvent
import common.ChatToolbarState
import common.ChatTypeNames
import common.ClearConversation
import common.ClearQuoteDraft
import common.ContactPicked
import common.ContactPressedChanged
import common.ContactRequest
import common.ContactsShared
import common.ContentSearchChanged
import common.DateHeaderClicked
import common.DecrementCounter
import common.DeleteFailed
import common.DeleteFailedEffect
import common.DeleteImmediately
import common.DeleteMessages
import common.DeletionScheduler
import common.DeletionWorkData
import common.DismissSnackbar
import common.DismissToolbarTooltip
import common.DraftLoaded
import common.DraftMessage
import common.DraftRequest
import common.EditAnalytics
import common.EditMessageClicked
import common.EmptyAction
import common.ErrorPopupEffect
import common.ErrorPredicate
import common.FeatureConfigProvider
import common.FetchContact
import common.HealthReporter
import common.HyperlinkEntered
import common.IncrementCounter
import common.InviteAnalytics
import common.LazyProvider
import common.LocationPressedChanged
import common.Logger
import common.MapUtils
import common.MediaSendClicked
import common.MediaSent
import common.MediaTypeFilterImpl
import common.MenuHintEffect
import common.MenuItemClicked
import common.MessageEffect
import common.MessageInfoSwiped
import common.MessageSent
import common.MessagesChanged
import common.MessagesRequest
import com.sysabex.bip.xmpp.client.MessagingPresenter
import common.MessagingPresenterAction
import com.sysabex.bip.core.analytics.api.event.AnalyticsEventWrapper as NetmeraTrackEvent
import common.OpenChatRegistry
import common.OpenEventDetail
import common.PanelDialogTypeChanged
import common.PushNotificationClicked
import common.ReactionAnimationDismissed
import common.ReactionAnimationEnded
import common.ReactionAnimationState
import common.ReactionInteractor
import common.RecallMessages
import common.RecallPressedChanged
import common.RepliedMessageChanged
import common.ReplySent
import common.RequestDraft
import common.RequestInviteUrl
import common.ResourceProvider
import common.SaveDraft
import common.SaveVideo
import common.SaveVideoRequest
import common.SearchBackPressed
import common.SearchStateChanged
import common.SelectedMessage
import common.SelectionOutdatedEffect
import common.SendEditedMessage
import common.SendLayoutStateChanged
import common.SetRepliedMessage
import common.ShowAutoTranslatePopup
import common.ShowCallHint
import common.ShowClearConversationDialog
import common.ShowMenuHint
import common.ShowMessage
import common.ShowToolbarHint
import common.SmsInviteClicked
import common.SnackbarState
import com.sysabex.util.time.provider.TimeProvider
import common.ToolbarHintEffect
import common.ToolbarTooltipClosed
import common.TranslatedMessageSent
import common.UiEffect
import common.UndoDelete
import common.UpdateMediaList
import common.UserCounterEvent
import common.UserCounterIncrement
import common.UserPropertiesUpdate
import common.UserPropertyTracker
import common.ValidateSelection
import common.ConversationsContract
import common.VCardParser
import common.VisibilityChanged
import com.sysabex.bip.core.strings.R as StringsR

/**
 * Base ViewModel shared by the chat screens.
 *
 * Handles the common [ChatAction]s submitted through [submitAction]: toolbar state, reply state,
 * pending message deletion with undo, drafts, reactions and chat analytics.
 * Subclasses provide the screen state through [state].
 */
@Suppress("TooManyFunctions")
abstract class BaseChatViewModel<VS : ChatViewState>(
    val jid: String,
    val chatRepo: LazyProvider,
    val deps: ChatDependencies,
    val analytics: AnalyticsDependencies,
    val openChatRegistry: LazyProvider? = null,
    val innerFileInfoInteractor: LazyProvider? = null,
    val featureConfigProvider: LazyProvider? = null,
    val reactionInteractor: LazyProvider? = null,
    val callIconInteractor: LazyProvider? = null,
    val recentEmojiRepository: LazyProvider? = null,
    val activityResultListener: LazyProvider? = null,
) : ViewModel() {

    val lazyChatData: Lazy<Any?> = lazy(ChatLazyInitializer(this, 0))

    val messagesFlow = MutableStateFlow<List<Any>>(emptyList())

    val repliedFlow = MutableStateFlow<RepliedMessageModel?>(null)

    /** Messages waiting for deletion, keyed by packet id. */
    val pendingMapFlow = MutableStateFlow(HashMap<String, SelectedMessage>())

    val messageContextLazy: Lazy<Any?> = lazy(ChatLazyInitializer(this, 1))

    /** Delay before a delete-from-me is executed; also the duration of the undo snackbar. */
    val undoDurationLazy: Lazy<Any?> = lazy(ChatLazyInitializer(this, 2))

    val contextState = MutableStateFlow(0)

    val counterChanges = CounterFlow(contextState)

    val visibleFlow = MutableStateFlow(false)

    /** Current toolbar state. */
    val actionState = MutableStateFlow(
        ChatToolbarState(
            PanelDialogType.NONE,
            ChatSendLayoutState.DEFAULT,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
        )
    )

    val actionStateChanges = ToolbarStateFlow(actionState).distinctUntilChanged()

    /** Snackbar channel. */
    val uiEffects = Channel<SnackbarState>(Channel.UNLIMITED)

    val uiEffectFlow = uiEffects.receiveAsFlow()

    /** Channel for one-off UI effects. */
    val navEffects = Channel<UiEffect>(Channel.UNLIMITED)

    val navEffectFlow = navEffects.receiveAsFlow()

    /** Id of the toolbar call action. */
    open val toolbarId: Int = R.id.action_voice_call

    /** Reaction animation state. */
    val draftState = MutableStateFlow(ReactionAnimationState())

    /** Read-only view of the reaction animation state. */
    val draftStateFlow: StateFlow<ReactionAnimationState> = draftState.asStateFlow()

    /** Last saved draft text, compared before saving to skip unchanged drafts. */
    var draftText: String = ""

    /** Last saved quote draft. */
    var quoteDraft: QuoteDraftModel? = null

    var repliedJob: Job? = null

    var reactionAnimation: ReactionAnimationEntity? = null

    var pendingDeletionId: UUID? = null

    abstract val state: StateFlow<VS>

    val messageContext: MessageContext
        get() = messageContextLazy.value as MessageContext

    init {
        viewModelScope.launch { observeStateChanges() }
        if (reactionInteractor != null) {
            val interactor = reactionInteractor.get() as ReactionInteractor?
            if (interactor != null && featureConfigProvider != null) {
                val configProvider = featureConfigProvider.get() as FeatureConfigProvider?
                if (configProvider != null && configProvider.getConfig().isLastAddedEmojiEnabled) {
                    viewModelScope.launch { observeLastAddedEmoji(interactor) }
                }
            }
        }
        viewModelScope.launch { observeGlobalEvents() }
    }

    suspend fun onRepliedMessageChanged(entity: MessageEntity?, repliedText: String?) {
        val type = if (entity != null) MessageType.fromInt(entity.messageType) else null
        if (type == null || type.isRecallType()) {
            setReplied(null, false)
            return
        }
        val replyRepository = deps.replyRepository.get() as ReplyRepositoryImpl
        val packetId = entity!!.packetId!!
        val repliedMessage = replyRepository.getRepliedMessage(packetId)
        setReplied(repliedMessage?.copy(text = repliedText), true)
    }

    /** Marks the messages as pending deletion and reloads them. */
    open suspend fun onMarkMessagesForPendingDeletion(packetIds: List<String>): Any? {
        val repository = deps.messageOptionsRepository.get() as MessageOptionsRepository
        val options = "options | " + MessageMask.IS_PENDING_DELETION.value
        repository.updateOptions(repository.dao, packetIds, options)
        return reloadMessages(packetIds)
    }

    open fun onMenuItemClicked(itemId: Int) {}

    /**
     * Dispatches typed [ChatAction]s.
     */
    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth", "LongMethod")
    open fun submitAction(action: ChatAction) {
        when (action) {
            is ActionModeChanged -> {
                val isActionMode = action.isActive
                actionState.update { current ->
                    current.copy(isActionModeActive = isActionMode)
                }
                viewModelScope.launch { onActionModeChanged(isActionMode) }
                if (isActionMode) {
                    submitUiEffect(
                        DismissToolbarTooltip(ToolbarTooltipDismissScope.ALL)
                    )
                }
            }

            is VisibilityChanged -> {
                val isVisible = action.isVisible
                visibleFlow.update { isVisible }
            }

            is ContentSearchChanged -> {
                actionState.update { current ->
                    current.copy(isContentSearchActive = action.isActive)
                }
            }

            is RecallPressedChanged -> {
                actionState.update { current ->
                    current.copy(isRecallPressed = action.isPressed)
                }
            }

            is LocationPressedChanged -> {
                actionState.update { current ->
                    current.copy(isLocationPressed = action.isPressed)
                }
            }

            is ContactPressedChanged -> {
                actionState.update { current ->
                    current.copy(isContactPressed = action.isPressed)
                }
            }

            is CallActiveChanged -> {
                actionState.update { current ->
                    current.copy(isCallActive = action.isActive)
                }
            }

            is PanelDialogTypeChanged -> {
                actionState.update { current ->
                    current.copy(panelDialogType = action.type)
                }
            }

            is SearchStateChanged -> {
                val isSearchActive = action.isActive
                actionState.update { current ->
                    current.copy(isSearchActive = isSearchActive)
                }
                viewModelScope.launch { onSearchStateChanged(isSearchActive) }
                if (isSearchActive) {
                    submitUiEffect(
                        DismissToolbarTooltip(ToolbarTooltipDismissScope.ALL)
                    )
                }
            }

            is EditMessageClicked -> {
                val packetId = action.packetId
                (analytics.editAnalytics.get() as EditAnalytics).eventLogger
                    .logEvent("ClickEditButton", Pair("Type", "MessageTypeOld"))
                viewModelScope.launch { updateEditableMessageByPacketId(packetId) }
            }

            is SendEditedMessage -> {
                if (jid.isEmpty()) return
                (analytics.editAnalytics.get() as EditAnalytics).eventLogger
                    .logEvent("EditMessageSend", Pair("Type", "MessageTypeOld"))
                val atomicMessage = AtomicReference<MessageEntity>()
                viewModelScope.launch { sendEditableMessage(action, atomicMessage) }
            }

            is RecallMessages -> {
                val messages = action.messages
                viewModelScope.launch { onRecallMessage(messages) }
            }

            is AddToContact -> {
                val contactName = action.contactName
                val phoneNumber = action.phoneNumber
                val showMessageView = action.showMessageView
                viewModelScope.launch { addToContact(contactName, phoneNumber, showMessageView) }
            }

            is SendLayoutStateChanged -> {
                actionState.update { current ->
                    current.copy(sendLayoutState = action.state)
                }
            }

            is IncrementCounter -> {
                contextState.update { value -> value + 1 }
            }

            is DecrementCounter -> {
                contextState.update { value -> value - 1 }
            }

            is ShowMessage -> {
                submitUiEffect(
                    MessageEffect(action.message)
                )
            }

            is DeleteMessages -> {
                val forEveryone = action.forEveryone
                val selectedMessages = action.messages
                val presenter = deps.messagingPresenter.get() as MessagingPresenter
                val packetIds = selectedMessages.values.map { it.packetId }
                for (packetId in packetIds) {
                    val presenterImpl = presenter as MessagingPresenterImplJava
                    CompletableFromAction(MessagingPresenterAction(presenterImpl, packetId, 0))
                        .onErrorComplete(ErrorPredicate(21))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }

                if (forEveryone) {
                    val messageIds = HashMap(selectedMessages)
                    viewModelScope.launch { onDeleteForAllInvoked(messageIds) }
                    return
                }
                val messageIds = HashMap(selectedMessages)
                Logger.debug("BaseChatViewModel", "onDeleteFromMeInvoked $messageIds")
                deleteMessagesImmediately()
                pendingMapFlow.update { messageIds }
                viewModelScope.launch { markMessagesForPendingDeletion(messageIds) }
                if (MessageContext.disabledForUndo(messageContext.value)) {
                    Logger.debug(
                        "BaseChatViewModel",
                        "deleteMessagesWithoutDelay, undo is disabled for ${MessageContext.fromInt(messageContext.value)}",
                    )
                    deleteMessagesWithDelay(0L)
                    return
                }
                val messagesCount = MapUtils.sizeOf(messageIds)
                val messageText = (deps.resourceProvider.get() as ResourceProvider)
                    .getQuantityString(StringsR.plurals.message_deleted_from_me, messagesCount)
                uiEffects.trySend(
                    SnackbarState(messageText, (undoDurationLazy.value as Number).toInt(), true)
                )
                deleteMessagesWithDelay((undoDurationLazy.value as Number).toInt().toLong())
            }

            is UndoDelete -> {
                uiEffects.trySend(SnackbarState())
                val deleteMessagesId = pendingDeletionId
                // A deletion is still scheduled, cancel it.
                if (deleteMessagesId != null) {
                    Logger.debug(
                        "BaseChatViewModel",
                        "cancelDeleteMessagesForPendingDeletion $pendingDeletionId ${pendingMapFlow.value}",
                    )
                    (deps.deletionScheduler.get() as DeletionScheduler).cancel(deleteMessagesId)
                    pendingDeletionId = null
                }
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val context = messageContext
                val chatTypeName = (chatAnalytics.chatTypeNames.get() as ChatTypeNames).chatTypeOf(context.value)
                chatAnalytics.eventLogger.logEvent("ClickUndoButton", chatTypeName?.let { "ChatType" to it })
                // Take the messages queued for deletion and clear the map.
                val pendingMessages = pendingMapFlow.getAndUpdate { HashMap() }
                val messageKeysList = pendingMessages.keys.toList()
                viewModelScope.launch { removePendingDeletionOptionFromMessages(messageKeysList) }
            }

            is DeleteImmediately -> {
                deleteMessagesImmediately()
            }

            is DismissSnackbar -> {
                uiEffects.trySend(SnackbarState())
            }

            is MessagesChanged -> {
                messagesFlow.value = action.messages
            }

            is EmptyAction -> {}

            is AsyncAction -> {
                viewModelScope.launch { handleAsyncAction(action) }
            }

            is ChatOpened -> {
                onChatOpened()
            }

            is MediaSent -> {
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val mediaType = action.mediaType
                (chatAnalytics.obsalioTracker.get() as AnalyticsTracker).track(
                    NetmeraTrackEvent(MediaSentObsalioEvent(mediaType))
                )
            }

            is MediaSendClicked -> {
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val mediaTypes = action.mediaTypes
                val chatType = action.chatType
                val chatJid = action.chatJid
                val mediaTypeFilter = chatAnalytics.mediaTypeFilter.get() as MediaTypeFilterImpl
                val trackedTypes = mediaTypes.filter { mediaType ->
                    MediaTypeFilterImpl.isTrackedMediaType(mediaType)
                }
                if (trackedTypes.isEmpty()) return
                val chatTypeName = (mediaTypeFilter.chatTypeNames.get() as ChatTypeNames)
                    .chatTypeFor(chatType, chatJid) ?: return
                val tracker = mediaTypeFilter.tracker.get() as AnalyticsTracker
                AnalyticsHelper.trackEvent(
                    "MediaSendClick",
                    listOf(
                        "ChatType" to chatTypeName,
                        "PhotoCount" to trackedTypes.count { MessageType.isPhotoType(it) },
                        "VideoCount" to trackedTypes.count { MessageType.isVideoType(it) },
                        "TotalCount" to trackedTypes.size,
                    ),
                    tracker,
                )
            }

            is TranslatedMessageSent -> {
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val payload = action.payload
                (chatAnalytics.obsalioTracker.get() as AnalyticsTracker).track(
                    NetmeraTrackEvent(TranslatedMessageSentObsalioEvent(payload))
                )
            }

            is ShowAutoTranslatePopup -> {
                val direction = action.direction
                viewModelScope.launch { handleShowAutoTranslatePopup(direction) }
            }

            is AutoTranslateDialogResult -> {
                val direction = action.direction
                val isAccepted = action.isAccepted
                viewModelScope.launch { handleAutoTranslateDialogResult(direction, isAccepted) }
            }

            is SaveDraft -> {
                viewModelScope.launch(NonCancellable) { updateLastExitDateByJidWithCurrentTime() }
                val text = action.text
                val quoteModel = action.quoteDraft
                val textChanged = if (text.isEmpty()) !draftText.isNullOrEmpty() else text != draftText
                // Save only when the text or the quote changed since the last save.
                if ((textChanged || quoteModel != quoteDraft) && state.value.getChatState().isDraftEnabled()) {
                    val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                    chatAnalytics.eventLogger.logEvent(AnalyticsEvents.DRAFT_UPDATED)
                    draftText = text
                    quoteDraft = quoteModel
                    val currentChatContext = (deps.chatContextProvider.get() as ChatContextProvider)
                        .getMessageContext(jid).value
                    val draftMessage = DraftMessage(jid, text, currentChatContext, quoteModel)
                    viewModelScope.launch { updateDraft(draftMessage) }
                }
            }

            is RequestDraft -> {
                val jidToRequest = DraftRequest(jid)
                viewModelScope.launch { getDraftMessageByJid(jidToRequest, jid) }
            }

            is DraftLoaded -> {
                draftText = action.text ?: ""
                quoteDraft = action.quoteDraft
            }

            is ClearQuoteDraft -> {
                val text = action.text
                draftText = text
                quoteDraft = null
                viewModelScope.launch { clearQuoteDraft(text) }
            }

            is SmsInviteClicked -> {
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val inviteAnalytics = chatAnalytics.inviteAnalytics.get() as InviteAnalytics
                inviteAnalytics.track(
                    listOf(
                        Pair("Channel", "SMS"),
                        Pair("Page", "Chat"),
                    ),
                )
            }

            is MessageSent -> {
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val channelName = action.channelName
                val message = action.text
                val chatType = action.chatType
                val eventTracker = chatAnalytics.eventTracker
                val userProperties = chatAnalytics.userProperties
                if (channelName != null) {
                    (eventTracker.get() as AnalyticsTracker).track(
                        AnalyticsEvent("SaaCMessageSent", listOf("ChannelName" to channelName))
                    )
                    (userProperties.get() as UserPropertyTracker).update(UserCounterIncrement("NumberOfSaaCMessage"))
                } else {
                    (userProperties.get() as UserPropertyTracker).update(UserCounterIncrement("NumberOfMessagesSent"))
                    (userProperties.get() as UserPropertyTracker).update(UserCounterEvent("NumberOfMessagesSent"))
                    val currentTimeMillis = (chatAnalytics.timeProvider.get() as TimeProvider).currentTimeMillis()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = currentTimeMillis
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    format.timeZone = DesugarTimeZone.getTimeZone("UTC")
                    val formattedDate = format.format(calendar.time)
                    (userProperties.get() as UserPropertyTracker).update(
                        UserPropertiesUpdate(mapOf("LastMessageDate" to formattedDate)),
                    )
                }
                if (message.startsWith("• ")) {
                    val chatTypeName = (chatAnalytics.chatTypeNames.get() as ChatTypeNames).chatTypeOf(chatType)
                    val tracker = eventTracker.get() as AnalyticsTracker
                    AnalyticsHelper.trackEvent(
                        "BulletMessage",
                        chatTypeName?.let { listOf("ChatType" to it) },
                        tracker,
                    )
                }
            }

            is ShowClearConversationDialog -> {
                val chatJid = action.jid
                val title = action.title
                val message = action.message
                viewModelScope.launch { onShowClearConversationDialog(chatJid, title, message) }
            }

            is ClearConversation -> {
                val chatJid = action.jid
                val clearAll = action.clearAll
                viewModelScope.launch { clearConversation(chatJid, clearAll) }
            }

            is PushNotificationClicked -> {
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val context = messageContext
                val chatTypeName = (chatAnalytics.chatTypeNames.get() as ChatTypeNames).chatTypeOf(context.value)
                val tracker = chatAnalytics.eventTracker.get() as AnalyticsTracker
                AnalyticsHelper.trackEvent(
                    "PnClick",
                    chatTypeName?.let { listOf("ChatType" to it) },
                    tracker,
                )
            }

            is SaveVideo -> {
                val packetId = action.packetId
                val contentId = action.contentId
                val videoPath = VideoEditUtils.getEditedInfo(action.info)?.compressedPath

                if (videoPath.isNullOrEmpty()) {
                    submitUiEffect(
                        ErrorPopupEffect(StringsR.string.generic_error_popup)
                    )
                    return
                }
                val request = SaveVideoRequest(packetId, videoPath, contentId)
                viewModelScope.launch((deps.dispatchers.get() as AppDispatchers).background) {
                    saveVideoToGallery(request)
                }
            }

            is ReactionAnimationDismissed -> {
                draftState.update { current ->
                    current.copy(reaction = current.reaction, isPlaying = false)
                }
            }

            is ReactionAnimationEnded -> {
                val animation = action.animation
                val entity = reactionAnimation
                if (entity != null) {
                    val reaction = entity.reaction
                    if (reaction.isNotEmpty() && reaction == animation.reaction && entity.messageId == animation.messageId) {
                        val interactor = reactionInteractor?.get() as ReactionInteractor?
                        if (interactor != null) {
                            viewModelScope.launch { addReaction(interactor, reaction, animation) }
                        }
                    }
                }
            }

            is ShowCallHint -> {
                submitUiEffect(CallHintEffect)
            }

            is ToolbarTooltipClosed -> {
                val itemId = action.itemId
                if (itemId == R.id.action_voice_call || itemId == R.id.action_combined_call) {
                    val interactor = callIconInteractor?.get() as CallIconAnimationInteractor?
                    if (interactor != null) {
                        val callIconInfo = interactor.callIconInfoByJid[jid] as CallIconInfo?
                        if (callIconInfo == null) {
                            Logger.warn("AnimCallIcOnMessageImpl", "onTooltipClosed: no jid info, return")
                            return
                        }
                        val animationStore = interactor.animationStore.get() as CallIconAnimationStore
                        animationStore.setSeen(CallIconAnimationInteractor.keyFor(callIconInfo.callType), true)
                    }
                }
            }

            is MenuItemClicked -> {
                onMenuItemClicked(action.itemId)
            }

            is SearchBackPressed -> {
                onSearchBackPressed()
            }

            is ValidateSelection -> {
                val chatItems: List<ChatItem> = action.chatItems
                val selectedMessages: List<SelectedMessage>? = action.selectedMessages
                val chatPacketIds = chatItems.map { it.packetId }
                val allSelectedFound =
                    selectedMessages?.map { it.packetId }?.all { chatPacketIds.contains(it) } ?: true
                if (!allSelectedFound) {
                    submitUiEffect(SelectionOutdatedEffect)
                }
            }

            is UpdateMediaList -> {
                val currentMedias = action.mediaList
                viewModelScope.launch { updateMediaList(currentMedias) }
            }

            is ShowMenuHint -> {
                submitUiEffect(MenuHintEffect)
            }

            is ShowToolbarHint -> {
                submitUiEffect(ToolbarHintEffect)
            }

            is MessageInfoSwiped -> {
                val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                val context = messageContext
                val messageType = action.messageType
                val chatTypeName = (chatAnalytics.chatTypeNames.get() as ChatTypeNames).chatTypeOf(context.value)
                val parameters = mutableListOf("MessageType" to MessageType.getStringName(messageType))
                if (chatTypeName != null) {
                    parameters.add("ChatType" to chatTypeName)
                }
                AnalyticsHelper.trackEvent("SwipeMessageInfo", parameters, chatAnalytics.eventTracker.get() as AnalyticsTracker)
            }

            is DateHeaderClicked -> {
                val timestamp = action.timestamp
                viewModelScope.launch { onDateHeaderClicked(timestamp) }
            }

            is DeleteFailed -> {
                onDeleteFailed()
            }

            is FetchContact -> {
                val packetId = action.packetId
                val contactRequest = ContactRequest(action.vcard)
                viewModelScope.launch { fetchContactAndUpdateChatItems(contactRequest, packetId) }
            }

            is RequestInviteUrl -> {
                viewModelScope.launch { getInviteUrlData(action) }
            }

            is ContactPicked -> {
                val result = action.results.firstOrNull() ?: return
                viewModelScope.launch { handleSelectedContactResult(result) }
            }

            is ContactsShared -> {
                for (vcard in action.vcards) {
                    val header = VCardParser.parseHeader(vcard)
                    if (header == null) {
                        val healthReporter = deps.healthReporter.get() as HealthReporter
                        healthReporter.report(ContactShareHealth.ParseVCardHeaderError)
                    }
                    val contactRequest = ContactRequest(vcard)
                    viewModelScope.launch { normalizeSelectedContact(contactRequest, vcard, header) }
                }
            }

            is OpenEventDetail -> {
                viewModelScope.launch { openEventDetail(action) }
            }

            is ReplySent -> {
                val replyRepository = deps.replyRepository.get() as ReplyRepositoryImpl
                val messageType = action.messageType
                if (replyRepository.isReplyableType(messageType)) {
                    val repliedMessage = action.repliedMessage
                    if (repliedMessage != null) {
                        val type = MessageType.fromInt(messageType) ?: return
                        val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
                        val eventName = if (repliedMessage.isReplyPrivately) {
                            "ReplyPrivatelySendMessage"
                        } else {
                            "ReplyMessage"
                        }
                        (chatAnalytics.eventTracker.get() as AnalyticsTracker).track(
                            AnalyticsEvent(eventName, listOf("Type" to type.title))
                        )
                    }
                }
            }

            is SetRepliedMessage -> {
                val packetId = action.packetId
                if (packetId.isNullOrEmpty()) {
                    setReplied(null, false)
                } else {
                    val lastRequestedPacketId = repliedFlow.value?.repliedPid
                    if (lastRequestedPacketId != packetId) {
                        repliedJob?.cancel()
                        repliedJob = null
                        repliedJob = viewModelScope.launch { setRepliedMessagePid(packetId, action) }
                    }
                }
            }

            is HyperlinkEntered -> {
                val text = action.text
                val hyperlink = action.hyperlink
                val input = action.input
                viewModelScope.launch { onHyperlinkEntered(text, hyperlink, input) }
            }

            else -> {}
        }
    }

    /** Emits a one-off UI effect. */
    fun submitUiEffect(effect: UiEffect) {
        viewModelScope.launch { navEffects.send(effect) }
    }

    suspend fun reloadMessages(packetIds: List<String>): Any? {
        val contains = CONTEXTS_WITH_PACKET_IDS.contains(messageContext)
        // Only the contexts in CONTEXTS_WITH_PACKET_IDS send the affected packet ids.
        val request = if (contains) {
            MessagesRequest(messageContext.value, 8, jid, packetIds)
        } else {
            MessagesRequest(messageContext.value, 12, jid, null)
        }
        return (deps.messagesUseCase.get() as MessagesUseCase).execute(request)
    }

    fun setReplied(model: RepliedMessageModel?, isContentExists: Boolean) {
        if (model == null) {
            repliedJob?.cancel()
            repliedJob = null
        }
        repliedFlow.update { model }
        actionState.update { it.copy(isReplyVisible = model != null) }
        submitUiEffect(
            RepliedMessageChanged(model, isContentExists)
        )
    }

    /** Dismisses the undo snackbar and runs a scheduled deletion right away. */
    fun deleteMessagesImmediately() {
        val effect = SnackbarState()
        uiEffects.trySend(effect)
        val deleteMessagesId = pendingDeletionId
        if (deleteMessagesId != null) {
            (deps.deletionScheduler.get() as DeletionScheduler).cancel(deleteMessagesId)
            if (pendingMapFlow.value.values.isNotEmpty()) {
                Logger.debug("BaseChatViewModel", "deleteMessagesImmediately ${pendingMapFlow.value}")
                deleteMessagesWithDelay(0L)
            }
        }
    }

    /** Schedules deletion of the pending messages after [delay] milliseconds. */
    fun deleteMessagesWithDelay(delay: Long) {
        val messages = pendingMapFlow.value
        if (messages.isEmpty()) return
        val deleteMessagesId = UUID.randomUUID()
        pendingDeletionId = deleteMessagesId
        val deleteBackgroundJobData = DeletionWorkData(
            deleteMessagesId,
            delay,
            messages,
            messageContext.value,
            jid,
        )
        viewModelScope.launch {
            enqueueDeletion(deleteBackgroundJobData, messages)
        }
    }

    public override fun onCleared() {
        (openChatRegistry?.get() as OpenChatRegistry?)?.onChatClosed(jid)
        super.onCleared()
    }

    open fun onChatOpened() {
        (openChatRegistry?.get() as OpenChatRegistry?)?.onChatOpened(jid)
        val chatEventBus = deps.chatEventBus
        chatEventBus.events.tryEmit(ChatOpenedEvent(jid))
        if (jid.isEmpty()) return
        viewModelScope.launch { syncEditedMessage() }
    }

    open fun onDeleteFailed() {
        submitUiEffect(DeleteFailedEffect)
    }

    open fun onSearchBackPressed() {}

    /** Logs the chat screen open event for the current chat type. */
    open suspend fun trackChatScreenOpened(serviceName: String) {
        val context = (deps.chatContextProvider.get() as ChatContextProvider).getMessageContext(jid)
        val chatAnalytics = deps.chatAnalytics.get() as ChatAnalyticsImpl
        val eventName = when (context) {
            MessageContext.NORMAL -> "Open1to1ChatScreen"
            MessageContext.GROUP -> "OpenGroupChatScreen"
            MessageContext.SERVICE -> "SaaCChatOpen"
            MessageContext.YOURSELF_MESSAGES -> "OpenYourselfChatScreen"
            else -> return
        }
        val eventLogger = chatAnalytics.eventLogger
        if (context != MessageContext.SERVICE) {
            eventLogger.logEvent(eventName)
        } else {
            eventLogger.logEvent(eventName, "ServiceName" to serviceName)
        }
        if (context == MessageContext.YOURSELF_MESSAGES) {
            (chatAnalytics.obsalioTracker.get() as AnalyticsTracker).track(
                NetmeraTrackEvent(YourselfChatOpenObsalioEvent())
            )
        }
    }

    // The steps behind submitAction. Hooks a chat screen may take over are open; the rest work on the app's store.

    private val appContext: android.content.Context get() = com.sysabex.bip.BipApplication.getBipApplication()

    private val database get() = com.sysabex.bip.data.BipDatabaseHelper.getInstance(appContext).writableDatabase

    /** The emoji the user added last (when the feature is on). */
    val lastAddedEmoji = MutableStateFlow<String?>(null)

    /** The message being edited, null when none. */
    val editedMessageFlow = MutableStateFlow<MessageEntity?>(null)

    /** The chat's media (paths) as the screen last gave them. */
    val mediaListFlow = MutableStateFlow<List<String>>(emptyList())

    /** Contact cards of the chat read so far, by packet id. */
    val contactCards = MutableStateFlow<Map<String, common.VCardHeader?>>(emptyMap())

    /** Leaving the chat (it goes out of sight) runs a pending delete-from-me now. */
    suspend fun observeStateChanges() {
        visibleFlow.collect { visible -> if (!visible && pendingMapFlow.value.isNotEmpty()) deleteMessagesImmediately() }
    }

    suspend fun observeLastAddedEmoji(interactor: ReactionInteractor) {
        interactor.lastAddedEmoji.collect { lastAddedEmoji.value = it }
    }

    /** Another chat opening means this one was left: its pending deletion runs now. */
    suspend fun observeGlobalEvents() {
        deps.chatEventBus.events.collect { event ->
            if (event is ChatOpenedEvent && event.jid != jid && pendingMapFlow.value.isNotEmpty()) deleteMessagesImmediately()
        }
    }

    open suspend fun onActionModeChanged(isActive: Boolean) {}

    open suspend fun onSearchStateChanged(isActive: Boolean) {}

    private fun loadMessage(packetId: String): MessageEntity? =
        (deps.messagesUseCase.get() as MessagesUseCase)
            .execute(MessagesRequest(messageContext.value, 8, jid, listOf(packetId))).firstOrNull()

    suspend fun updateEditableMessageByPacketId(packetId: String) {
        editedMessageFlow.value = loadMessage(packetId)
    }

    /** Stores the edited text on the message and ends the edit. */
    suspend fun sendEditableMessage(action: SendEditedMessage, message: AtomicReference<MessageEntity>) {
        val values = android.content.ContentValues()
        values.put("message_body", action.text)
        database.update("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "pid = ?", arrayOf(action.packetId))
        loadMessage(action.packetId)?.let { message.set(it) }
        editedMessageFlow.value = null
        appContext.contentResolver.notifyChange(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, null)
    }

    /** A recalled message stays as a recall notice (its type), its text gone. */
    suspend fun onRecallMessage(messages: List<common.SelectedMessage>) {
        if (messages.isEmpty()) return
        val ids = messages.map { it.packetId }
        val values = android.content.ContentValues()
        values.put("message_type", MessageType.RECALL_MESSAGE.value)
        values.putNull("message_body")
        database.update("messages", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values,
            "pid IN (" + ids.joinToString(",") { "?" } + ")", ids.toTypedArray())
        appContext.contentResolver.notifyChange(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, null)
    }

    suspend fun addToContact(contactName: String?, phoneNumber: String?, showMessageView: Boolean) {
        submitUiEffect(common.AddContactEffect(contactName, phoneNumber, showMessageView))
    }

    open suspend fun onDeleteForAllInvoked(messages: HashMap<String, common.SelectedMessage>) {
        onRecallMessage(messages.values.toList())
    }

    suspend fun markMessagesForPendingDeletion(messages: HashMap<String, common.SelectedMessage>) {
        onMarkMessagesForPendingDeletion(messages.keys.toList())
    }

    suspend fun removePendingDeletionOptionFromMessages(packetIds: List<String>) {
        val repository = deps.messageOptionsRepository.get() as MessageOptionsRepository
        repository.updateOptions(repository.dao, packetIds, "options & ~" + MessageMask.IS_PENDING_DELETION.value)
        reloadMessages(packetIds)
    }

    suspend fun handleAsyncAction(action: AsyncAction) = action.block()

    suspend fun handleShowAutoTranslatePopup(direction: String) {
        submitUiEffect(common.AutoTranslatePopupEffect(direction))
    }

    suspend fun handleAutoTranslateDialogResult(direction: String, isAccepted: Boolean) {
        appContext.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).edit()
            .putBoolean("auto_translate_$direction", isAccepted).apply()
    }

    suspend fun updateLastExitDateByJidWithCurrentTime() {
        appContext.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).edit()
            .putLong("last_exit_$jid", System.currentTimeMillis()).apply()
    }

    /** The draft goes on the chat's row (an empty text clears it). */
    suspend fun updateDraft(draft: DraftMessage) {
        val values = android.content.ContentValues()
        if (draft.text.isEmpty()) values.putNull("draft_message") else values.put("draft_message", draft.text)
        database.update("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(draft.jid))
        appContext.contentResolver.notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null)
    }

    suspend fun getDraftMessageByJid(request: DraftRequest, chatJid: String) {
        val text = database.query("SELECT draft_message FROM conversations WHERE jid = ?", arrayOf<Any?>(request.jid))
            .use { if (it.moveToFirst()) it.getString(0) else null }
        submitAction(DraftLoaded(text, null))
        if (!text.isNullOrEmpty()) submitUiEffect(common.DraftRestoredEffect(text))
    }

    suspend fun clearQuoteDraft(text: String) {
        updateDraft(DraftMessage(jid, text, messageContext.value, null))
    }

    suspend fun onShowClearConversationDialog(chatJid: String, title: String, message: String) {
        submitUiEffect(common.ClearConversationDialogEffect(chatJid, title, message))
    }

    /** Deletes the chat's messages from this device; without [clearAll] the starred ones stay. */
    suspend fun clearConversation(chatJid: String, clearAll: Boolean) {
        val starred = if (clearAll) "" else " AND (starred_value IS NULL OR starred_value <= 0)"
        database.delete("messages", "((companion_jid = ? AND group_jid IS NULL) OR group_jid = ?)$starred", arrayOf(chatJid, chatJid))
        val values = android.content.ContentValues()
        values.putNull("last_message")
        database.update("conversations", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", arrayOf(chatJid))
        appContext.contentResolver.notifyChange(com.sysabex.bip.data.ChatProvider.MESSAGES_URI, null)
        appContext.contentResolver.notifyChange(ConversationsContract.ContractUri.CONTENT_URI, null)
    }

    /** Copies the edited video into the app's movies folder. */
    suspend fun saveVideoToGallery(request: SaveVideoRequest) {
        val source = java.io.File(request.path)
        val folder = appContext.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES) ?: appContext.filesDir
        if (!source.exists()) {
            submitUiEffect(ErrorPopupEffect(StringsR.string.generic_error_popup))
            return
        }
        source.copyTo(java.io.File(folder, source.name), overwrite = true)
    }

    suspend fun addReaction(interactor: ReactionInteractor, reaction: String, animation: ReactionAnimationEntity) {
        interactor.addReaction(animation.messageId, reaction)
        draftState.update { it.copy(isPlaying = false) }
    }

    suspend fun updateMediaList(mediaList: List<String>) {
        mediaListFlow.value = mediaList
    }

    open suspend fun onDateHeaderClicked(timestamp: Long) {
        submitUiEffect(common.ScrollToDateEffect(timestamp))
    }

    suspend fun fetchContactAndUpdateChatItems(request: ContactRequest, packetId: String) {
        val header = VCardParser.parseHeader(request.vcard)
        contactCards.update { it + (packetId to header) }
    }

    suspend fun getInviteUrlData(action: RequestInviteUrl) {
        submitUiEffect(common.InviteUrlEffect(action.jid))
    }

    /** A picked contact (its card) is shared like one from the contacts picker. */
    suspend fun handleSelectedContactResult(result: String) {
        submitAction(ContactsShared(listOf(result)))
    }

    suspend fun normalizeSelectedContact(request: ContactRequest, vcard: String, header: common.VCardHeader?) {
        submitUiEffect(common.ContactCardEffect(request.vcard, header))
    }

    suspend fun openEventDetail(action: OpenEventDetail) {
        submitUiEffect(common.OpenEventDetailEffect(action.packetId))
    }

    suspend fun setRepliedMessagePid(packetId: String, action: SetRepliedMessage) {
        onRepliedMessageChanged(loadMessage(packetId), action.repliedText)
    }

    suspend fun onHyperlinkEntered(text: String, hyperlink: String, input: String) {
        submitUiEffect(common.HyperlinkEffect(text, hyperlink, input))
    }

    /** The message being edited is read again (it may have changed while the chat was away). */
    suspend fun syncEditedMessage() {
        val packetId = editedMessageFlow.value?.packetId ?: return
        editedMessageFlow.value = loadMessage(packetId)
    }

    suspend fun enqueueDeletion(data: DeletionWorkData, messages: HashMap<String, common.SelectedMessage>) {
        (deps.deletionScheduler.get() as DeletionScheduler).schedule(data)
    }

    companion object {
        private const val TAG = "BaseChatViewModel"

        private const val PREFS = "chat_screen"

        val CONTEXTS_WITH_PACKET_IDS: List<MessageContext> = listOf(
            MessageContext.GROUP,
            MessageContext.NORMAL,
            MessageContext.YOURSELF_MESSAGES,
        )
    }
}
