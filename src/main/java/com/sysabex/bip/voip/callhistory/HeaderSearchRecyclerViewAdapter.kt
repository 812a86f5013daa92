/*
 * Adds an optional header row at adapter position 0 on top of the search results adapter. A header
 * view factory is registered under its own view type, and its availability follows headerShown.
 * Each position-based override moves positions by one row while the header is shown, so the base
 * class keeps working with its own indexes. Header taps are consumed and passed to clickListener.
 */
package com.sysabex.bip.voip.callhistory

import android.content.Context
import android.database.Cursor
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter
import common.HeaderViewFactory
import common.SearchOptions

open class HeaderSearchRecyclerViewAdapter(context: Context?, options: SearchOptions) : SearchEverywhereRecyclerViewAdapter(context, options, false) {

    /**
     * View type key used both to register the header factory and to recognise header rows in
     * onCreateViewHolder.
     */
    private val headerViewType = 101
    var clickListener: ItemClickListener? = null
    /**
     * The position mappings below read this on every call, so changing it moves every result row
     * by one position.
     */
    var headerShown = false


    interface ItemClickListener {
        fun onItemClick()
    }


    init {
        // isAvailable reads headerShown each time it is called, so the factory follows later
        // changes to the flag.
        viewFactories[headerViewType] = object : HeaderViewFactory(dataSource) {
            override fun isAvailable(): Boolean {
                return headerShown
            }
        }

        // The header is shown by default once construction finishes.
        headerShown = true
    }


    // Runs the block with the row offset of the header: 1 while it is shown, 0 otherwise.
    private fun <T> invokeForHeader(block: (Int) -> T): T {
        return if (headerShown) {
            block(1)
        } else {
            block(0)
        }
    }

    override fun getItemCount(): Int {
        return invokeForHeader { headerCountToAdd ->
            headerCountToAdd + super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (headerShown) {
            // With the header shown, position 0 is the header and position 3 asks the base class
            // about its row 2.
            if (position == 0) {
                headerViewType
            } else {
                super.getItemViewType(position - 1)
            }
        } else {
            super.getItemViewType(position)
        }
    }

    final override fun getItem(position: Int): Cursor {
        return invokeForHeader { headerPositionToAdd ->
            super.getItem(position - headerPositionToAdd)
        }
    }

    final override fun handleViewEvent(position: Int, rv: RecyclerView): Boolean {
        // Header events are consumed here and never reach the base handler.
        if (headerShown && position == 0) {
            return true
        }

        return super.handleViewEvent(position, rv)
    }

    final override fun getCursorPosition(position: Int): Int {
        // Position 0 maps to cursor position 0 whether or not the header is shown.
        if (position == 0) {
            return 0
        } else {
            return invokeForHeader { headerCursorPositionShift ->
                super.getCursorPosition(position) - headerCursorPositionShift
            }
        }
    }

    final override fun getItemListCount(): Int {
        return invokeForHeader { headerItemListCount ->
            headerItemListCount + super.getItemListCount()
        }
    }

    final override fun notifyItemChangedInternal(position: Int) {
        // Converts in the opposite direction to getItem: a base-class position becomes an adapter
        // position by adding the shift.
        invokeForHeader { headerPositionShift ->
            super.notifyItemChangedInternal(position + headerPositionShift)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headerViewType) {
            val context = parent.context


            val view = viewFactories[viewType].createView(context, parent)

            val holder = SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder(view)
            holder.viewType = viewType
            // Clicks on the header go to clickListener, and do nothing when it is null.
            view.setOnClickListener {
                clickListener?.onItemClick()
            }

            return holder
        }

        return super.onCreateViewHolder(parent, viewType)
    }

}
