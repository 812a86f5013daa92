/*
 * Binds a message row in search results: the conversation label, the message date, and the message
 * text with the search match highlighted. DurationCallable computes the label through an
 * io-to-main transformer. boundEntity lets that asynchronous result be dropped if the holder has
 * been rebound to another message in the meantime.
 */
package com.sysabex.bip.ui.search.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import o.MentionFormatter
import com.sysabex.bip.ui.chat.sharedmedia.DurationCallable
import com.sysabex.bip.ui.localization.LocalizedDateFormatter
import com.sysabex.biputil.TimeUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.base.adapters.BipRecyclerViewAdapter
import com.sysabex.core_ui.utils.TextHighlighter
import com.sysabex.entities.Sql.MessageEntity

import io.reactivex.Single

import java.util.ArrayList

class MessageSearchViewHolder(parent: ViewGroup, companion: SearchHolderHost)
    : BaseSearchViewHolder<MessageEntity>(R.layout.list_item_search_message,
        parent, companion) {
    val mainListItem : View
    val conversationText: TextView
    val dateText: TextView
    val bodyText: TextView
    private var boundEntity: MessageEntity? = null

    init {
        mainListItem = itemView.findViewById(R.id.search_messages_main_list_item)
        conversationText = itemView.findViewById(R.id.search_messages_conversation_text)
        dateText = itemView.findViewById(R.id.search_messages_date_text)
        bodyText = itemView.findViewById(R.id.search_messages_body_text)

        ViewUtils.setClickableViews(true, mainListItem)
    }

    override fun applyTheme(theme: Theme) {
        theme.applySelectableBackground(mainListItem, R.attr.themeSelectableItemBackground)
        theme.applyTextColor(R.attr.themeTextPrimaryColor, conversationText)
        theme.applyTextColor(R.attr.themeChatSecondaryColor, dateText, bodyText)
    }

    override fun getItemView() = mainListItem

    fun bind(theme: Theme, entity: MessageEntity, constraintCombinations: ArrayList<ConstraintCombination>) {
        // This must be set before the subscription starts, so that the identity check below
        // compares against the current entity.
        boundEntity = entity
        (companion as BipRecyclerViewAdapter<*>)
                .addDisposable(
                        Single.fromCallable(DurationCallable(conversationText.context, entity, 10))
                                .compose(freemarker.log.SchedulerTransformers.ioToMain())
                                .doOnSuccess { if (boundEntity === entity) conversationText.text = it }
                                .subscribe()
                )

        dateText.text =
                TimeUtils.toEpochMillis(entity.date).let { LocalizedDateFormatter.format(it, dateText.context) }

        bodyText.run {
            // A non-empty caption wins; otherwise the body is used, with null turned into an empty
            // string, so the text is never null.
            var messageText = if (entity.caption.isNullOrEmpty()) {
                entity.messageBody.orEmpty()
            } else {
                entity.caption.orEmpty()
            }

            // Mentions are formatted before newlines are stripped and before highlighting, so
            // highlight ranges are found in the formatted text.
            entity.mention?.let {
                messageText = MentionFormatter.format(context, messageText, it)
            }

            // Newlines are removed, not replaced with spaces, so "see\nyou" becomes "seeyou".
            text = messageText.replace("\n","")
                    .let {
                        TextHighlighter.highlight(
                                constraintCombinations,
                                it
                        )
                    }
        }
    }

    companion object {
        val payloadKeys = arrayOf("alias")
    }
}
