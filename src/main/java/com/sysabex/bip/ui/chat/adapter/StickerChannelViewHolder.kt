package com.sysabex.bip.ui.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A channel's sticker row; [progressView] shows while the sticker loads. */
class StickerChannelViewHolder(itemView: View, val progressView: View?) : RecyclerView.ViewHolder(itemView)
