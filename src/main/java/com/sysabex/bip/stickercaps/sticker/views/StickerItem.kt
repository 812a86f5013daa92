/*
 * A FlexibleAdapter item that shows one sticker's picture, loaded with Glide from the entity's
 * path, inside the section of the header item it was given. Its holder is the library's plain
 * FlexibleViewHolder, and the image view is looked up again on each bind.
 */
package com.sysabex.bip.stickercaps.sticker.views

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sysabex.bip.R
import com.sysabex.bip.stickers.data.entity.StickerEntity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/** A sticker cell of a sticker sheet's grid (its picture), in the section of its pack's head row ([header], or none). */
class StickerItem(val entity: StickerEntity, private val header: IFlexible?, val selected: Boolean) : eu.davidea.flexibleadapter.items.c {
    override fun getHeader(): IFlexible? = header

    override fun getLayoutId(): Int = R.layout.item_sticker_cell

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<*>): RecyclerView.ViewHolder = FlexibleViewHolder(view, adapter)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_sticker)
        // Set on every bind, so a reused cell does not keep another sticker's selected state.
        image.isSelected = selected
        // Glide.with(image) ties the load to the view's lifecycle, and into() cancels any earlier
        // load into the same view.
        Glide.with(image).load(entity.path).into(image)
    }
}
