package com.sysabex.bip.ui.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A sticker message row; [progressView] shows while the sticker loads. */
class StickerViewHolder(itemView: View, val progressView: View?) : RecyclerView.ViewHolder(itemView)
