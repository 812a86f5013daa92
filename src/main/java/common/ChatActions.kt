/*
 * Defines the actions the chat screens pass to their view model as one sealed set, so a when over
 * ChatAction can cover every case. Actions with a payload are data classes, so two with equal
 * fields are equal and print their fields. Actions without a payload are objects, each a single
 * shared instance. ShowMessage also implements o.ActivityEffect, so the same value can go where
 * that type is expected. AsyncAction carries a suspend block and, not being a data class, is equal
 * only to itself.
 */
package common

import com.sysabex.bip.ui.chat.ChatHelper.PanelDialogType
import com.sysabex.bip.ui.chat.messagesender.ChatSendLayoutState
import com.sysabex.entities.sql.ReactionAnimationEntity
import com.sysabex.entities.sql.quote.QuoteDraftModel
import com.sysabex.entities.sql.reply.RepliedMessageModel

/** What the chat screens hand to their view model (BaseChatViewModel.submitAction). */
sealed interface ChatAction

/**
 * Each of these ...Changed actions carries the new value itself, so a handler can set its state
 * from the action without reading the old one.
 */
data class ActionModeChanged(val isActive: Boolean) : ChatAction
data class VisibilityChanged(val isVisible: Boolean) : ChatAction
data class ContentSearchChanged(val isActive: Boolean) : ChatAction
data class RecallPressedChanged(val isPressed: Boolean) : ChatAction
data class LocationPressedChanged(val isPressed: Boolean) : ChatAction
data class ContactPressedChanged(val isPressed: Boolean) : ChatAction
data class CallActiveChanged(val isActive: Boolean) : ChatAction
data class PanelDialogTypeChanged(val type: PanelDialogType) : ChatAction
data class SearchStateChanged(val isActive: Boolean) : ChatAction
/**
 * Both edit actions name the message by packet id; SendEditedMessage also carries the new text.
 */
data class EditMessageClicked(val packetId: String) : ChatAction
data class SendEditedMessage(val packetId: String, val text: String) : ChatAction
/**
 * Recall takes a list, so the same message can appear twice. DeleteMessages below takes a map
 * keyed by packet id, where a repeated id keeps only its last entry.
 */
data class RecallMessages(val messages: List<SelectedMessage>) : ChatAction
data class AddToContact(val contactName: String?, val phoneNumber: String?, val showMessageView: Boolean) : ChatAction
data class SendLayoutStateChanged(val state: ChatSendLayoutState) : ChatAction
/**
 * These objects have no fields, so which counter they move and by how much is left to the handler.
 */
object IncrementCounter : ChatAction
object DecrementCounter : ChatAction
/**
 * isWrongLocationMessage defaults to false, so ShowMessage("x") equals ShowMessage("x", false).
 */
data class ShowMessage(val message: String, val isWrongLocationMessage: Boolean = false) : ChatAction, o.ActivityEffect
data class DeleteMessages(val forEveryone: Boolean, val messages: Map<String, SelectedMessage>) : ChatAction
object UndoDelete : ChatAction
object DeleteImmediately : ChatAction
object DismissSnackbar : ChatAction
/**
 * The list is typed as Any, so a handler must check each element's type itself.
 */
data class MessagesChanged(val messages: List<Any>) : ChatAction
object EmptyAction : ChatAction
/** Work the screen hands over to run in the view model's scope. */
class AsyncAction(val block: suspend () -> Unit) : ChatAction
object ChatOpened : ChatAction
data class MediaSent(val mediaType: String) : ChatAction
data class MediaSendClicked(val mediaTypes: List<Int>, val chatType: Int, val chatJid: String) : ChatAction
data class TranslatedMessageSent(val payload: String) : ChatAction
data class ShowAutoTranslatePopup(val direction: String) : ChatAction
data class AutoTranslateDialogResult(val direction: String, val isAccepted: Boolean) : ChatAction
/**
 * SaveDraft's text is never null, while DraftLoaded's may be null; either may carry no quote.
 */
data class SaveDraft(val text: String, val quoteDraft: QuoteDraftModel?) : ChatAction
object RequestDraft : ChatAction
data class DraftLoaded(val text: String?, val quoteDraft: QuoteDraftModel?) : ChatAction
data class ClearQuoteDraft(val text: String) : ChatAction
object SmsInviteClicked : ChatAction
data class MessageSent(val channelName: String?, val text: String, val chatType: Int) : ChatAction
data class ShowClearConversationDialog(val jid: String, val title: String, val message: String) : ChatAction
data class ClearConversation(val jid: String, val clearAll: Boolean) : ChatAction
object PushNotificationClicked : ChatAction
data class SaveVideo(val packetId: String, val contentId: String?, val info: String?) : ChatAction
object ReactionAnimationDismissed : ChatAction
data class ReactionAnimationEnded(val animation: ReactionAnimationEntity) : ChatAction
object ShowCallHint : ChatAction
data class ToolbarTooltipClosed(val itemId: Int) : ChatAction
data class MenuItemClicked(val itemId: Int) : ChatAction
object SearchBackPressed : ChatAction
/**
 * selectedMessages may be null as well as empty, so a handler has to treat both cases.
 */
data class ValidateSelection(val chatItems: List<ChatItem>, val selectedMessages: List<SelectedMessage>?) : ChatAction
data class UpdateMediaList(val mediaList: List<String>) : ChatAction
object ShowMenuHint : ChatAction
object ShowToolbarHint : ChatAction
data class MessageInfoSwiped(val messageType: Int) : ChatAction
data class DateHeaderClicked(val timestamp: Long) : ChatAction
object DeleteFailed : ChatAction
data class FetchContact(val packetId: String, val vcard: String) : ChatAction
data class RequestInviteUrl(val jid: String) : ChatAction
data class ContactPicked(val results: List<String>) : ChatAction
data class ContactsShared(val vcards: List<String>) : ChatAction
data class OpenEventDetail(val packetId: String) : ChatAction
data class ReplySent(val messageType: Int, val repliedMessage: RepliedMessageModel?) : ChatAction
/**
 * Both fields may be null, and repliedText defaults to null, so SetRepliedMessage(id) equals
 * SetRepliedMessage(id, null).
 */
data class SetRepliedMessage(val packetId: String?, val repliedText: String? = null) : ChatAction
data class HyperlinkEntered(val text: String, val hyperlink: String, val input: String) : ChatAction

/** A message the user picked in the chat (keyed by its packet id in the selection maps). */
data class SelectedMessage(val packetId: String, val messageType: Int = 0, val isIncoming: Boolean = false)

/** A row of the chat's list as the selection checks see it. */
data class ChatItem(val packetId: String)
