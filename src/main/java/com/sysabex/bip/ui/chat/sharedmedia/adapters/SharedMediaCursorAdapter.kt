package com.sysabex.bip.ui.chat.sharedmedia.adapters

import androidx.recyclerview.widget.RecyclerView
import o.CursorItem
import o.HeaderModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The cursor version of a chat's shared-media list: rows grouped under month headers (SharedMediaHeaderDecorator
 * draws them). No screen in the tree shows this version; the built lists are SharedMediaListAdapter and the month grid.
 */
abstract class SharedMediaCursorAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /** The month header of [item]: "MMMM yyyy" of its date, one section per month. */
    fun getHeader(item: CursorItem): HeaderModel.Header {
        val calendar = Calendar.getInstance().apply { timeInMillis = item.date }
        val title = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.time)
        return HeaderModel.Header(title, calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH))
    }
}
