package com.sysabex.bip.stickers.list

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.biputil.ui.base.decorators.ReorderCallbacks

/**
 * A row's drag handle: touching it starts dragging [holder] with the ItemTouchHelper attached to its list (the list's
 * long-press drag is off). [owner] is the list's adapter; [which] the kind of list (3: the navigation customization).
 */
class DragHandleTouchListener(
    private val owner: ReorderCallbacks,
    private val holder: RecyclerView.ViewHolder,
    private val which: Int,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        val list = holder.itemView.parent as? RecyclerView ?: return false
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().firstOrNull() ?: return false
        owner.dragging = true
        helper.startDrag(holder)
        return true
    }
}
