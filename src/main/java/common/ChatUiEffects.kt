package common

import com.sysabex.bip.ui.chat.uieffects.ToolbarTooltipDismissScope
import com.sysabex.entities.sql.reply.RepliedMessageModel

/** A one-off effect the chat's view model asks the screen to show. */
interface UiEffect

data class DismissToolbarTooltip(val scope: ToolbarTooltipDismissScope) : UiEffect
data class MessageEffect(val message: String) : UiEffect
data class ErrorPopupEffect(val messageRes: Int) : UiEffect
data class RepliedMessageChanged(val model: RepliedMessageModel?, val isContentExists: Boolean) : UiEffect
data class ClearConversationDialogEffect(val jid: String, val title: String, val message: String) : UiEffect
data class OpenUrlEffect(val url: String) : UiEffect
data class ScrollToDateEffect(val timestamp: Long) : UiEffect
object CallHintEffect : UiEffect
object SelectionOutdatedEffect : UiEffect
object MenuHintEffect : UiEffect
object ToolbarHintEffect : UiEffect
object DeleteFailedEffect : UiEffect

/** The chat's snackbar: hidden by default; shown with its text for [duration] ms (with Undo when [isUndo]). */
data class SnackbarState(val message: String? = null, val duration: Int = 0, val isUndo: Boolean = false)

/**
 * The chat's toolbar state: the open panel, the send row, and the modes that change the toolbar's
 * actions (selection, content search, the pressed attach items, a call, search, the reply bar).
 */
data class ChatToolbarState(
    val panelDialogType: com.sysabex.bip.ui.chat.ChatHelper.PanelDialogType,
    val sendLayoutState: com.sysabex.bip.ui.chat.messagesender.ChatSendLayoutState,
    val isActionModeActive: Boolean,
    val isContentSearchActive: Boolean,
    val isRecallPressed: Boolean,
    val isLocationPressed: Boolean,
    val isContactPressed: Boolean,
    val isCallActive: Boolean,
    val isSearchActive: Boolean,
    val isReplyVisible: Boolean,
)

data class AddContactEffect(val contactName: String?, val phoneNumber: String?, val showMessageView: Boolean) : UiEffect
data class AutoTranslatePopupEffect(val direction: String) : UiEffect
data class DraftRestoredEffect(val text: String) : UiEffect
data class ContactCardEffect(val vcard: String, val header: VCardHeader?) : UiEffect
data class InviteUrlEffect(val jid: String) : UiEffect
data class OpenEventDetailEffect(val packetId: String) : UiEffect
data class HyperlinkEffect(val text: String, val hyperlink: String, val input: String) : UiEffect
