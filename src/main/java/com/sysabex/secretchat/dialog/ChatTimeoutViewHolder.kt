package com.sysabex.secretchat.dialog

import android.view.View
import android.widget.TextView
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder

/** A time choice's row (bottom_secret_chat_item): one text. */
class ChatTimeoutViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {
    val textView: TextView = view as TextView
}
