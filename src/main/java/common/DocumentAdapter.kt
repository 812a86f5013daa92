/*
 * Shows a paged list of files as two-line rows (name, then size) and keeps which rows are marked
 * selected. The screen sets selectionListener to receive each tap's position and calls setSelected
 * to mark or unmark that row. setSelected redraws only that row, so onBindViewHolder repaints its
 * tint. Binding a row also asks the paged list to load the pages near it.
 */
package common

import android.content.Context
import android.graphics.Color
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.biputil.strings.StringUtils

/** The document picker's rows (name and size), over one paged list; a tap reports the row, the screen marks it selected. */
class DocumentAdapter(
    private val context: Context,
    val items: PagedList<DocumentItem>?,
    private val isAudio: Boolean
) : RecyclerView.Adapter<DocumentAdapter.Holder>() {

    interface SelectionListener {
        fun onItemClick(position: Int)
    }

    var selectionListener: SelectionListener? = null
    /**
     * Holds adapter positions, not items, so a mark belongs to an index in the list and not to a
     * particular file.
     */
    private val selected = HashSet<Int>()

    fun setSelected(position: Int, isSelected: Boolean) {
        if (isSelected) selected.add(position) else selected.remove(position)
        notifyItemChanged(position)
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // loadAround tells the PagedList which position is on screen, so it can load more pages as
        // the user scrolls toward the end.
        items?.loadAround(position)
        val item = items?.get(position)
        // With no display name, the row falls back to the file name taken from the path.
        holder.name.text = item?.name ?: StringUtils.getFileName(item?.path)
        holder.size.text = if (item == null) "" else Formatter.formatShortFileSize(context, item.size)
        // Selected rows are tinted: audio rows in green, documents in blue.
        holder.itemView.setBackgroundColor(
            if (position in selected) (if (isAudio) Color.rgb(200, 240, 200) else Color.rgb(200, 220, 250)) else Color.TRANSPARENT
        )
        // bindingAdapterPosition is read when the tap happens, so the position reported is current
        // even if rows moved after this bind.
        holder.itemView.setOnClickListener { selectionListener?.onItemClick(holder.bindingAdapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val size: TextView = view.findViewById(android.R.id.text2)
    }
}
