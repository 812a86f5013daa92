package com.sysabex.bip.stickers.ui.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.stickercaps.sticker.views.StickerItem
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.ISectionable

/** The sticker sheets' grids: [SPAN] stickers a row, a pack's head row across the whole row. */
object StickerLayouts {
    const val SPAN = 5

    fun createLayoutManager(context: Context, adapter: FlexibleAdapter<*>): GridLayoutManager =
        GridLayoutManager(context, SPAN).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (adapter.getItem(position) is StickerItem) 1 else SPAN
            }
        }

    /** Space around each sticker cell. */
    fun createSpacingDecoration(context: Context): RecyclerView.ItemDecoration {
        val space = ViewUtils.dpToPx(4f)
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(space, space, space, space)
            }
        }
    }

    /** Space above each pack's head row but the first. */
    fun createSectionDecoration(context: Context): RecyclerView.ItemDecoration {
        val space = ViewUtils.dpToPx(12f)
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val item = (parent.adapter as? FlexibleAdapter<*>)?.takeIf { position != RecyclerView.NO_POSITION }?.getItem(position)
                outRect.top = if (position > 0 && item != null && item !is StickerItem) space else 0
            }
        }
    }
}

/** A sticker grid's layout (the pack info sheet's form). */
fun Context.createStickerLayoutManager(adapter: FlexibleAdapter<*>): GridLayoutManager = StickerLayouts.createLayoutManager(this, adapter)

fun Context.createStickerItemDecoration(): RecyclerView.ItemDecoration = StickerLayouts.createSpacingDecoration(this)

/** No divider below a pack's head row. */
class StickerDecorationLookup(private val adapter: FlexibleAdapter<*>) : BipRecyclerViewItemDecoration.SectionCallback {
    override fun isSectionBoundary(position: Int, recyclerView: RecyclerView): Boolean =
        position in 0 until adapter.itemCount && adapter.getItem(position) !is StickerItem
}

/** Sticker cells draw no divider, except the last row of a pack, whose divider closes the pack. */
class StickerDecorationCallback : BipRecyclerViewItemDecoration.DecorationCallback {
    override fun canHandleItem(position: Int, recyclerView: RecyclerView): Boolean {
        val adapter = recyclerView.adapter as? FlexibleAdapter<*> ?: return false
        val item = adapter.getItem(position) as? ISectionable ?: return false
        val next = if (position + 1 < adapter.itemCount) adapter.getItem(position + 1) else null
        return next is ISectionable && next.header === item.header
    }
}
