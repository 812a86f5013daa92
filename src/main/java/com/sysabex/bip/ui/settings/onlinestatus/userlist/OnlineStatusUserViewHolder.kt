/*
 * Shows one user row with a check box in the online-status user list, styled for the list's mode.
 * The adapter builds one holder per row and reads its public `binding` and `downloadAvatar` when
 * binding data. `applyTheme` colours the alias and row background, then gives the check box a
 * mode-specific checked icon and tint.
 */
package com.sysabex.bip.ui.settings.onlinestatus.userlist

import android.widget.ImageView
import com.sysabex.bip.R
import com.sysabex.bip.data.UserListMode
import com.sysabex.bip.databinding.ItemCheckedUserOnlineStatusBinding
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.selectors.CheckboxDrawableBuilder
import o.BipTheme
import common.ColorStateListBuilder
import common.CustomSpannableFactory
import common.setBackground
import common.setTextColor

class OnlineStatusUserViewHolder(
    val binding: ItemCheckedUserOnlineStatusBinding,
    val mode: UserListMode,
    val downloadAvatar: (String?, ImageView) -> Unit,
    val clickListener: (Any) -> Unit
) : BipThemeRecyclerViewHolder(binding.root) {

    /**
     * This runs once per inflated row, so the alias keeps this factory across every rebind.
     */
    init {
        val factory = CustomSpannableFactory(1)
        binding.alias.setSpannableFactory(factory)
    }

    override fun applyTheme(bipTheme: BipTheme): Unit = with(binding) {
        bipTheme.setTextColor(alias, R.attr.themeChatPrimaryColor)
        bipTheme.setBackground(root, R.attr.themeSelectableItemBackground)

        // Both `when` expressions cover each `UserListMode` value with no `else`, so a new mode
        // will not compile until it is handled here.
        val icon = when (mode) {
            UserListMode.WHITELIST -> R.drawable.ic_checkbox_rounded_tick_checked
            UserListMode.BLACKLIST -> R.drawable.ic_checkbox_rounded_remove_checked
        }

        val checkBoxDrawable = CheckboxDrawableBuilder(itemView.context, bipTheme).apply {
            uncheckedIcon = R.drawable.ic_checkbox_rounded_gray_unchecked
            checkedIcon = icon
        }.build()

        // WHITELIST uses the action colour for the checked state and BLACKLIST uses the error
        // colour. The unchecked state uses the secondary text colour in both modes.
        val checkBoxTintColor = ColorStateListBuilder(bipTheme).apply {
            checkedColor = bipTheme.getColor(
                when (mode) {
                    UserListMode.WHITELIST -> R.attr.themeActionColor
                    UserListMode.BLACKLIST -> R.attr.themeErrorColor
                }
            )
            uncheckedColor = bipTheme.getColor(R.attr.themeTextSecondaryColor)
        }.build()

        checkbox.apply {
            setButtonTintList(checkBoxTintColor)
            setButtonDrawable(checkBoxDrawable)
        }
    }

}
