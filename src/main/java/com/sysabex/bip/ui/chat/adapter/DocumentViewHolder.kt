package com.sysabex.bip.ui.chat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R

/** A document row of the chat: its first page's picture and its page count (also read as thumbImage/pageCountText). */
class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: ImageView = itemView.findViewById(R.id.document_thumbnail)
    val pageNumber: TextView = itemView.findViewById(R.id.document_page_count)
    val thumbImage: ImageView get() = thumbnail
    val pageCountText: TextView get() = pageNumber
}
