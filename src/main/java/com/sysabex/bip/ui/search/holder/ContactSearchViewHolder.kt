/*
 * Binds a user row in search results, showing the alias with the search match highlighted, the
 * status, the blocked state, the call icons and a selection radio button. Views are found once in
 * init, colored by applyTheme and refreshed on each bind. Several checks cast companion to
 * SearchRecyclerViewListAdapter, so the holder only works with that host. In selection mode, the
 * checked state comes from whether the adapter's itemCache holds the entity's constraint key.
 */
package com.sysabex.bip.ui.search.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton

import com.sysabex.bip.R
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeColors
import com.sysabex.bip.theme.selectors.BackgroundSelector
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.view.hide
import com.sysabex.biputil.view.setVisibleIf
import com.sysabex.core_ui.utils.TextHighlighter
import com.sysabex.entities.Sql.UserEntity

import java.util.ArrayList

class ContactSearchViewHolder(parent: ViewGroup, companion: SearchHolderHost):
    BaseSearchViewHolder<UserEntity>(R.layout.list_item_search_contact,
    parent, companion)
{
    val aliasText: TextView
    val statusText: TextView
    val avatarImage: ImageView
    val mainInfoLayout: View
    val blockedLayout: View
    val voiceCallIcon: ImageView
    val videoCallIcon: ImageView
    val changeOrderIcon: View
    val selectRadioButton: AppCompatRadioButton

    /**
     * Lazy, so it is evaluated only on first access; a later change to the adapter's searchType is
     * not seen by this holder.
     */
    private val isCallModeActive by lazy { (companion as SearchRecyclerViewListAdapter).searchType.hasCallMode }


    init {
        aliasText = itemView.findViewById(R.id.tv_user_alias)
        statusText = itemView.findViewById(R.id.tv_user_status)
        avatarImage = itemView.findViewById(R.id.iv_circle_avatar)
        mainInfoLayout = itemView.findViewById(R.id.ll_main_info)
        blockedLayout = itemView.findViewById(R.id.rl_blocked_layout)
        voiceCallIcon = itemView.findViewById(R.id.iv_call_item_voice)
        videoCallIcon = itemView.findViewById(R.id.iv_call_item_video)
        changeOrderIcon = itemView.findViewById(R.id.changeOrderIV)
        selectRadioButton = itemView.findViewById(R.id.rb_select)

        ViewUtils.setClickableViews(true, mainInfoLayout, avatarImage, voiceCallIcon, videoCallIcon)

        // This holder never shows the reorder icon again after hiding it here.
        changeOrderIcon.hide()

        // The radio button only mirrors the selection state. It takes no taps or focus, so touches
        // reach mainInfoLayout, and it stays hidden until bind finds selection mode on.
        selectRadioButton.isClickable = false
        selectRadioButton.isFocusable = false
        selectRadioButton.hide()
    }

    override fun applyTheme(theme: Theme) {
        theme.applyBackground(R.attr.themeSelectableItemBackgroundBorderless,
                avatarImage, voiceCallIcon, videoCallIcon)
        theme.applyTextColor(R.attr.themeTextPrimaryColor, aliasText)
        theme.applySecondaryTextColor(statusText, R.attr.themeTextSecondaryColor)
        theme.applyRadioButtonColors(selectRadioButton, ThemeColors.themeColor300, ThemeColors.themeColorPrimary)
        theme.applyTint(R.attr.themeActionColor, voiceCallIcon, videoCallIcon)

        // The selector's two colors follow mainInfoLayout.isSelected, which bind sets, so selected
        // rows in selection mode get the multiselect selected color.
        mainInfoLayout.background = BackgroundSelector(null, theme).apply {
            defaultState.colorRes = R.attr.themeMultiselectDefaultColor
            selectedState.colorRes = R.attr.themeMultiselectSelectedColor
            stateDrawable.drawable = theme.getDrawable(R.attr.themeSelectableItemBackground)
        }.build()
    }

    override fun getItemView() = mainInfoLayout

    fun bind(theme: Theme, entity: UserEntity, constraintCombinations: ArrayList<ConstraintCombination>) {
        // For the user's own entry, the alias is wrapped in the "you" string before highlighting,
        // so the match ranges are found in the text that is actually shown.
        aliasText.text = if (entity.isYourself) {
            aliasText.context.getString(R.string.message_yourself_you, entity.alias)
        } else {
            entity.alias
        }.let { TextHighlighter.highlight(constraintCombinations, it) }

        statusText.text = entity.statusText
        // A null status and an empty status both hide the view.
        statusText.setVisibleIf { !entity.statusText.isNullOrEmpty() }

        blockedLayout.setVisibleIf { entity.isBlocked }

         ViewUtils.setVisibleViews((isCallModeActive && !(companion as SearchRecyclerViewListAdapter).pendingFlag), voiceCallIcon)
         // This call runs after the previous one and also covers voiceCallIcon, so it decides both
         // icons. They show only in call mode, outside selection mode, and when isTimsUser is
         // true; with isTimsUser false, both end up hidden.
         ViewUtils.setVisibleViews((isCallModeActive && !(companion as SearchRecyclerViewListAdapter).pendingFlag) && entity.isTimsUser, videoCallIcon, voiceCallIcon)

        AvatarLoader.load(avatarImage, entity.jid, entity.avatar, entity.alias,
                entity.isTimsUser, false, freemarker.log.SchedulerTransformers.ioToMain<Any>(), null, false)

        val adapter = companion as SearchRecyclerViewListAdapter
        val selectionMode = adapter.pendingFlag
        // Outside selection mode this is false even when the key is cached, so rebinding after
        // selection ends clears the check and the selected background.
        val isSelected = selectionMode && adapter.itemCache.containsKey(adapter.getConstraintKey(entity))

        selectRadioButton.isChecked = isSelected

        mainInfoLayout.isSelected = isSelected

        selectRadioButton.setVisibleIf { selectionMode }
    }
}
