package com.sysabex.bip.ui.chat.mention

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeAware

/**
 * The list of a group's members to mention above a caption field ([groupJid]); it stays hidden (the member list that
 * fills it is not in the tree) and takes the theme's background.
 */
class GroupMentionContactsView(context: Context, theme: Theme, val groupJid: String) : ThemeAware {
    val root: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
    }

    init {
        applyTheme(theme)
    }

    override fun applyTheme(theme: Theme) {
        root.setBackgroundColor(theme.getColor(android.R.attr.colorBackground))
    }

    fun onDestroy() {
        (root as LinearLayout).removeAllViews()
    }
}
