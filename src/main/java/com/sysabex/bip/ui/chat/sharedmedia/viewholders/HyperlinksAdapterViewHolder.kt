/*
 * Binds the tvTitle text view of a hyperlink list row and forwards theme changes to it so that its
 * styling follows the active Theme.
 */
package com.sysabex.bip.ui.chat.sharedmedia.viewholders

import android.view.View
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.widgets.BipThemeTextView

class HyperlinksAdapterViewHolder(view : View): BipThemeRecyclerViewHolder(view) {
    val titleView: BipThemeTextView = itemView.findViewById(R.id.tvTitle)

    override fun applyTheme(theme: Theme) {
        titleView.applyTheme(theme)
    }
}
