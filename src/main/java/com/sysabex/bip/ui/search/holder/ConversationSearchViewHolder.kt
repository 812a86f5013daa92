/*
 * Binds a conversation row in search results: the title with the search match highlighted, a "you"
 * form for the signed-in account's own conversation, the date, avatar, last message with its icon
 * and sender, the unread count, and the mute and blocked indicators. Most of the filling is passed
 * to ConversationsUIHelper. Some of those calls read views that earlier calls filled, so their
 * order matters. Service conversations follow their own blocked and mute rules, based on isActive,
 * isSubscriptable and isRegistered.
 */
package com.sysabex.bip.ui.search.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.biputil.AccessibilityUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.view.setVisibleIf
import com.sysabex.core_ui.utils.TextHighlighter
import com.sysabex.data.net.pinning.ComponentProvider
import com.sysabex.data.repositories.UserAccount
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.ConversationEntity
import com.sysabex.entities.sql.MessageContext

class ConversationSearchViewHolder(parent: ViewGroup, companion: SearchHolderHost):
    BaseSearchViewHolder<ConversationEntity>(R.layout.list_item_search_conversation,
    parent, companion)
{
    val mainListItem: View
    val aliasText: TextView
    val userPhoto: ImageView
    val dateText: TextView
    val messageText: TextView
    val messageIcon: ImageView
    val senderText: TextView
    val countText: BipThemeTextView
    val nonTimsUserIcon: ImageView
    val muteStateIcon: ImageView
    val blockedLayout: View
    val serviceDemoIcon: ImageView

    init {
        mainListItem = itemView.findViewById(R.id.mainListItem)
        aliasText = itemView.findViewById(R.id.txt_conversation_alias)
        userPhoto = itemView.findViewById(R.id.userPhoto)
        dateText = itemView.findViewById(R.id.txt_conversation_date)
        messageText = itemView.findViewById(R.id.txt_conversation_message)
        messageIcon = itemView.findViewById(R.id.MessageIcon)
        senderText = itemView.findViewById(R.id.txt_conversation_sender)
        countText = itemView.findViewById(R.id.mainListItemCountText)
        nonTimsUserIcon = itemView.findViewById(R.id.isNonTimsUser)
        muteStateIcon = itemView.findViewById(R.id.ivSearchMuteState)
        blockedLayout = itemView.findViewById(R.id.isBlockedLayout)
        serviceDemoIcon = itemView.findViewById(R.id.isServiceDemoAccount)

        ViewUtils.setClickableViews(true, mainListItem, userPhoto)
    }

    override fun applyTheme(theme: Theme) {
        theme.applySelectableBackground(mainListItem, R.attr.themeSelectableItemBackground)
        theme.applySelectableBackground(userPhoto, R.attr.themeSelectableItemBackgroundBorderless)
        theme.applyTextColor(R.attr.themeChatPrimaryColor, aliasText, senderText)
        theme.applyTextColor(R.attr.themeChatSecondaryColor, dateText, messageText)
        theme.applyIconTint(muteStateIcon, R.attr.themeIconPrimaryTint)
        countText.applyTheme(theme)
    }

    override fun getItemView() = mainListItem
    
    suspend fun bind(theme: Theme, entity: ConversationEntity, list: List<ConstraintCombination>, helper: ConversationsUIHelper) {
        // The helper receives the user part of the jid as its second argument.
        var displayName = helper.getDisplayName(entity, JidUtils.getUserName(entity.jid))
        aliasText.run {
            // The user's own conversation is shown as "you"
            if ((dagger.internal.DoubleCheck.lazy((ComponentProvider.from(context) as AppComponent4).domainComponentProvider)
                    .get()
                    .accountRepository
                    .get() as UserAccount).userJid() == entity.jid
            ) {
                displayName = context.getString(R.string.message_yourself_you, displayName)
            }
            text = TextHighlighter.highlight(list, displayName)

            // The accessibility text is built from the plain display name, without the highlight
            // spans.
            contentDescription = AccessibilityUtils.describe(displayName)
        }

        userPhoto.contentDescription = entity.alias
        helper.setDateText(entity, dateText)
        ConversationsUIHelper.setServiceDemoIcon(entity, serviceDemoIcon)
        // The avatar gets the helper's display name with a null second argument and without the
        // "you" form.
        ConversationsUIHelper.setAvatar(entity, helper.getDisplayName(entity, null), userPhoto, null)
        helper.applyNonTims(theme, nonTimsUserIcon, entity, true)
        helper.setCountStyles(theme, entity, aliasText, dateText, countText, null)
        helper.setMessageIcon(entity, null, messageText, null, messageIcon, theme)
        // This reads messageText after setMessageIcon has run on it. Moving the call earlier would
        // pass whatever text the view held before.
        helper.setSender(entity, null, messageText.text.toString(), senderText, null)
        
        blockedLayout.setVisibleIf {
            // For a service conversation, the blocked layout shows when it is inactive, or
            // subscribable but unregistered. For example, isActive true, isSubscriptable true and
            // isRegistered false shows it. Other conversations follow isBlocked alone.
            if (entity.context == MessageContext.SERVICE.value)
                !entity.isActive || (entity.isSubscriptable && !entity.isRegistered)
            else
                entity.isBlocked
        }

        muteStateIcon.setVisibleIf {
            if (entity.context == MessageContext.SERVICE.value)
                // The second condition is the negation of the subscription part of the blocked
                // rule above. A service conversation shown as blocked for being subscribable and
                // unregistered therefore never also shows the mute icon.
                ChatHelper.isMutedTill(entity.muttedTill) && (entity.isRegistered || !entity.isSubscriptable)
            else
                ChatHelper.isMutedTill(entity.muttedTill)
        }
    }
}
