package com.sysabex.bip.stickers.data

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.stickers.data.entity.StickerPack
import com.sysabex.bip.stickers.domain.StickerPackSource
import com.sysabex.bip.stickers.search.pack.ActionSheetParticipantCompanion
import com.sysabex.bip.stickers.search.pack.Particle
import com.sysabex.bip.theme.Theme
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * A found pack's head row: its title, its sticker count, "new" for a new pack, and a button that adds the pack to the
 * user's packs (or takes it out when the user has it); only official packs can be added.
 */
class StickerPackPreviewHeaderItem(
    val item: StickerPack,
    val isSelectable: Boolean,
    val isNew: Boolean,
    val title: String,
    val tag: String,
    val themeProvider: Theme,
    val listener: StickerDialogListener,
) : IFlexible {
    override fun getLayoutId(): Int = R.layout.item_sticker_pack_preview_header

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<*>): RecyclerView.ViewHolder =
        `StickerPackPreviewHeaderItem$ViewHolder`(view, adapter)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as `StickerPackPreviewHeaderItem$ViewHolder`
        holder.titleView.text = title
        holder.descriptionView.text = tag
        holder.newLabel.visibility = if (isNew) View.VISIBLE else View.GONE
        val added = StickerPackSource.isMine(item.id)
        holder.addButton.setText(if (added) R.string.sticker_pack_remove else R.string.sticker_pack_add)
        holder.addButton.isEnabled = isSelectable || added
        holder.addButton.setOnClickListener {
            listener.onAction(if (added) Particle(item) else ActionSheetParticipantCompanion(item))
        }
    }
}
