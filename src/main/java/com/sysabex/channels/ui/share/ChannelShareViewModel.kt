/*
 * Reads the chats once on IO, then keeps two lists in its state. selectedItems holds the picks.
 * items is rebuilt from the full chat list on every search or pick change, and each row's selected
 * flag is set from the picks. Each event passes through sendEvent. One-off results go out through
 * a buffered channel, and each effect reaches one collector. Sharing binds a chat-service helper
 * and sends the messages once it connects. The last helper is kept so that a later share or
 * onCleared unbinds it.
 */
package com.sysabex.channels.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.os.IBinder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.R
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.xmpp.ChatService
import com.sysabex.bip.xmpp.ChatServiceHelper
import com.sysabex.channels.domain.entities.ChannelShareUserItem
import com.sysabex.data.util.JidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The channel share sheet's state: the user's chats with people and groups (bip.db conversations, newest first, not
 * blocked, the channel itself left out), narrowed by the search; the picked ones (at most
 * R.integer.channel_share_max_targets, more is refused with ExceedLimit); the channel's link (argument ARG_SHARE_URL)
 * copied, handed to the host to share outside, or sent with the caption to each picked chat through the chat service.
 */
class ChannelShareViewModel(
    private val handle: SavedStateHandle,
    private val context: Context,
) : ViewModel() {

    /** Makes the sheet's view model from its arguments (the saved state handle). */
    fun interface Factory {
        fun create(handle: SavedStateHandle): ChannelShareViewModel
    }

    /**
     * Empty until the init load finishes, so a search typed before that matches nothing until the
     * load's showMatches runs.
     */
    private var chats: List<ChannelShareUserItem> = emptyList()
    private var query = ""
    private val viewState = MutableStateFlow(ChannelShareViewState())
    val state: StateFlow<ChannelShareViewState> = viewState.asStateFlow()
    /**
     * trySend never suspends; it fails only if the buffer is full.
     */
    private val effects = Channel<ChannelShareUiEffect>(Channel.BUFFERED)
    val uiEffects: Flow<ChannelShareUiEffect> = effects.receiveAsFlow()
    private var chatService: ChatServiceHelper? = null

    /**
     * Read from the handle on each use. A missing argument reads as empty, and withLink turns an
     * empty link into GeneralError.
     */
    private val shareUrl: String get() = handle.get<String>(ARG_SHARE_URL).orEmpty()

    init {
        viewModelScope.launch {
            // withContext returns to viewModelScope's main dispatcher, so chats is assigned and
            // filtered on the main thread.
            chats = withContext(Dispatchers.IO) { loadChats() }
            // Applies the current query and picks, which may have changed while the load ran.
            showMatches()
        }
    }

    fun sendEvent(event: ChannelShareEvent) {
        when (event) {
            ChannelShareEvent.CopyLinkClicked -> withLink {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("channel", it))
                effects.trySend(ChannelShareUiEffect.Dismiss)
            }
            ChannelShareEvent.ShareClicked -> withLink { effects.trySend(ChannelShareUiEffect.ShareUrl(it)) }
            is ChannelShareEvent.SearchQueryChanged -> {
                query = event.query.trim()
                showMatches()
            }
            is ChannelShareEvent.ItemSelectStatusChanged -> select(event.item, event.selected)
            is ChannelShareEvent.CompleteShareProcess -> withLink { share(it, event.caption) }
        }
    }

    private fun withLink(action: (String) -> Unit) {
        // The copy, share and send actions run only with a non-empty link.
        if (shareUrl.isEmpty()) effects.trySend(ChannelShareUiEffect.GeneralError) else action(shareUrl)
    }

    private fun showMatches() {
        // Matching is a case-insensitive substring test: the query "an" keeps "Anna" and "Dan". An
        // empty query keeps every chat.
        val words = query.lowercase()
        viewState.update { state ->
            val picked = state.selectedItems.map { it.jid }.toSet()
            state.copy(items = chats.filter { chat -> words.isEmpty() || chat.name.lowercase().contains(words) }
                .map { it.copy(selected = it.jid in picked) })
        }
    }

    private fun select(item: ChannelShareUserItem, selected: Boolean) {
        val picked = viewState.value.selectedItems
        if (!selected) {
            // Unpicking removes by jid, so it works whichever copy of the item is passed.
            viewState.update { it.copy(selectedItems = picked.filter { chat -> chat.jid != item.jid }) }
        } else if (picked.none { it.jid == item.jid }) {
            // The limit counts current picks. With a limit of 10 and 10 picked, an 11th is refused
            // and the state stays as it was.
            if (picked.size >= context.resources.getInteger(R.integer.channel_share_max_targets)) {
                effects.trySend(ChannelShareUiEffect.ShowError(ChannelShareException.ExceedLimit))
            } else {
                viewState.update { it.copy(selectedItems = picked + item.copy(selected = true)) }
            }
        }
        // Refreshes the listed rows' selected flags so the adapter redraws the changed rows.
        showMatches()
    }

    /** Sends the link (after the caption, when there is one) to each picked chat; one chat opens, several close the sheet. */
    private fun share(link: String, caption: String?) {
        // A snapshot of the picks at send time; with none, nothing is sent and no effect is
        // posted.
        val targets = viewState.value.selectedItems
        if (targets.isEmpty()) return
        // The trimmed caption goes on its own line before the link: caption " Hi " and link "L"
        // give "Hi\nL".
        val text = if (caption.isNullOrBlank()) link else caption.trim() + "\n" + link
        val helper = ChatServiceHelper(context, object : ChatServiceHelper.Callback {
            override fun onServiceConnected(helper: ChatServiceHelper, service: unnamed.ChatService2) {
                // Runs only after the service connects. Group chats pass 1 in that argument and
                // all other chats pass 0.
                targets.forEach { (service as ChatService).sendMessage(it.jid, text, null, null, 1, if (it.isGroup) 1 else 0, 0) }
                // A single target opens that chat; two or more close the sheet.
                effects.trySend(
                    if (targets.size == 1) ChannelShareUiEffect.NavigateToChat(targets[0].jid) else ChannelShareUiEffect.Dismiss
                )
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
            override fun onServiceDisconnected(name: ComponentName?) {}
        })
        // Unbinds the previous share's helper first, so at most one binding is held.
        chatService?.unbind()
        chatService = helper
        helper.bind()
    }

    private fun loadChats(): List<ChannelShareUserItem> {
        val channel = handle.get<String>(ARG_CHANNEL_JID).orEmpty()
        // Keeps conversations whose context is 0 or 1, leaves out blocked ones and the shared
        // channel, and lists the newest first.
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT jid, alias, context FROM conversations WHERE context IN (0, 1) AND is_blocked != 1 AND jid != ? ORDER BY date DESC",
            arrayOf<Any>(channel)
        ).use { cursor ->
            val items = ArrayList<ChannelShareUserItem>()
            while (cursor.moveToNext()) {
                // Rows without a jid are skipped.
                val jid = cursor.getString(0) ?: continue
                // A null or empty alias falls back to the chat's display name.
                val name = cursor.getString(1)?.takeIf { it.isNotEmpty() } ?: ChatHelper.getDisplayName(context, jid)
                // A chat counts as a group when its context is 1 or when JidUtils sees a group
                // jid.
                items.add(ChannelShareUserItem(jid, name, cursor.getInt(2) == 1 || JidUtils.isGroupJid(jid)))
            }
            // Returning inside use still closes the cursor.
            return items
        }
    }

    override fun onCleared() {
        // Releases the last share's binding along with the view model.
        chatService?.unbind()
        super.onCleared()
    }

    companion object {
        /** The channel's link to share (a String). */
        const val ARG_SHARE_URL = "share_url"

        /** The shared channel's jid (left out of the list). */
        const val ARG_CHANNEL_JID = "channel_jid"
    }
}
