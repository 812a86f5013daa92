/*
 * Suspend loader that builds a preview description by formatting the preview model's text as an
 * admin recall message through the owner's text formatter.
 */
package com.sysabex.bip.ui.chat.uimodules

import com.sysabex.bip.messagepreview.model.MessagePreviewModel
import com.sysabex.entities.sql.MessageType
import kotlinx.coroutines.CoroutineScope

internal class PreviewMessageDescriptionLoader(
    private val owner: MessagePreviewHelperImpl,
    private val messagePreview: MessagePreviewModel,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        val message = with(messagePreview) {
            // The text must be non-null, because the !! throws otherwise. The other three text
            // arguments are passed as empty strings.
            owner.textFormatter.get().format(
                MessageType.ADMIN_RECALL_MESSAGE.value,
                "",
                text!!,
                "",
                ""
            )
        }

        return message.toString()
    }
}
