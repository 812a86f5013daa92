/*
 * Lays out a themed list as header views, then getCount() rows, then footer views that count only
 * while showLoadMore is on. Extra views get negative view types built from their index, and
 * onCreateViewHolder maps each type back to its view. Rows get type 0, are made by
 * onCreateItemViewHolder, and are bound with the headers subtracted from their position. Changes
 * to the extra-view lists are not announced; call updateExtras to redraw.
 */
package com.sysabex.bip.theme.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder

/**
 * A themed list with extra views: header views above the rows and footer views (a "load more" line) below them.
 * The footers show only while showLoadMore is on.
 */
abstract class BipThemeExtraRecyclerViewAdapter<VH : BipThemeRecyclerViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var theme: Theme? = null
    val extraViews = ExtraViews()
    /**
     * Redraws only when the value changes, since it adds or removes every footer row at once.
     */
    var showLoadMore = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    abstract fun getCount(): Int
    abstract fun bindViewHolder(theme: Theme, viewHolder: VH, position: Int)
    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    inner class ExtraViews {
        @JvmField val headerViewList = ArrayList<View>()
        @JvmField val footerViewList = ArrayList<View>()

        fun setHeaderVisible(index: Int, visible: Boolean) {
            // An index past the list is ignored; a hidden header keeps its row but takes no space.
            headerViewList.getOrNull(index)?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun footerCount() = if (showLoadMore) extraViews.footerViewList.size else 0

    override fun getItemCount() = extraViews.headerViewList.size + getCount() + footerCount()

    override fun getItemViewType(position: Int): Int {
        val headers = extraViews.headerViewList.size
        return when {
            // E.g. with 2 headers and 5 rows: position 1 is type -1001, and position 8 is the
            // second footer, type -2001.
            position < headers -> HEADER - position
            position >= headers + getCount() -> FOOTER - (position - headers - getCount())
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        // Footer types are checked first because they also lie at or below HEADER.
        viewType <= FOOTER -> ExtraHolder(extraViews.footerViewList[FOOTER - viewType])
        viewType <= HEADER -> ExtraHolder(extraViews.headerViewList[HEADER - viewType])
        else -> onCreateItemViewHolder(parent, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExtraHolder) return
        // With no theme set, the app's current theme is used.
        val current = theme ?: ThemeManager.currentTheme()
        (holder as VH).bindTheme(current)
        bindViewHolder(current, holder, position - extraViews.headerViewList.size)
    }

    /** Rebinds rows start..start+count (row positions, headers not counted). */
    fun notifyRangeChanged(start: Int, count: Int, payload: Any?) =
        notifyItemRangeChanged(start + extraViews.headerViewList.size, count, payload)

    fun updateExtras() = notifyDataSetChanged()

    /**
     * The view leaves its old parent first, because a view can have only one parent.
     */
    private class ExtraHolder(view: View) : RecyclerView.ViewHolder(view.also { (it.parent as? ViewGroup)?.removeView(it) })

    private companion object {
        const val HEADER = -1000
        const val FOOTER = -2000
    }
}
