package common

import com.sysabex.bip.ui.chat.base.BaseChatViewModel

/**
 * The chat view model's lazy values, by index: 0 the chat's repository, 1 the chat's message context (from its
 * conversation row), 2 the undo time of a delete-from-me in ms.
 */
class ChatLazyInitializer(private val viewModel: BaseChatViewModel<*>, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> viewModel.chatRepo.get()
        1 -> (viewModel.deps.chatContextProvider.get() as ChatContextProvider).getMessageContext(viewModel.jid)
        else -> UNDO_DURATION_MS
    }

    companion object {
        const val UNDO_DURATION_MS = 3000
    }
}
