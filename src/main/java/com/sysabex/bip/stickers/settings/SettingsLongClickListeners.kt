package com.sysabex.bip.stickers.settings

import android.view.View
import com.sysabex.bip.stickers.data.StickerPackSettingsItem

/** Kind 0: while packs are reordered, a long press on a row's handle is kept (it neither picks the row nor opens a menu). */
class SettingsLongClickListener(private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = kind == 0
}

/** Kind 0: a long press on a pack row's menu button starts reordering the packs. */
class StickerPackLongClickListener(
    private val holder: StickerPackViewHolder,
    private val item: StickerPackSettingsItem,
    private val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (kind != 0) return false
        holder.listener.invoke(StartReorder(item.details))
        return true
    }
}
