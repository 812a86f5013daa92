package com.sysabex.bip.emoji.internal

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.emoji.EmojiCategory

/**
 * The row of emoji tabs: each shows its first emoji (the recents tab a clock); a tap hands the tab's position to
 * [onCategoryClick].
 */
abstract class EmojiCategoriesRecyclerViewAdapter(private val onCategoryClick: ((Int) -> Unit)?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getCategories(): Array<EmojiCategory>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { textSize = 22f; setPadding(16, 8, 16, 8) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = getCategories()[position].emojis?.firstOrNull() ?: "\uD83D\uDD52"
        holder.itemView.setOnClickListener { onCategoryClick?.invoke(holder.bindingAdapterPosition) }
    }
}
