package com.sysabex.bip.ui.chat.holders

import android.view.View
import android.widget.ProgressBar
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder

/** A chat media row's views as its transfer updates them: the row's transfer progress bar. */
open class MediaHolder(itemView: View, val progressBar: ProgressBar?) : BipThemeRecyclerViewHolder(itemView)
