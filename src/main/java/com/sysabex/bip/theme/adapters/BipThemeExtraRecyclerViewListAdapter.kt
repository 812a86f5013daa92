package com.sysabex.bip.theme.adapters

import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder

/**
 * A themed list adapter with extra rows (views the screen adds, e.g. the current selection) above the items.
 * Adapter positions count the extra rows first; toItemPosition/toAdapterPosition convert between the two.
 */
abstract class BipThemeExtraRecyclerViewListAdapter<T : Any, VH : BipThemeRecyclerViewHolder> : BipThemeRecyclerViewListAdapter<T, VH> {
    constructor() : super()
    constructor(theme: Any?) : super(theme)

    private val extraViews = ArrayList<View>()

    /** Whether the list's section headers (and index) are shown, by section kind. */
    private val sectionHeaderVisible = HashMap<Int, Boolean>()

    /** The words the user searched for (rows may mark them). */
    var searchTokens: List<String> = emptyList()
        private set

    /** The number of items (extra rows not counted). */
    val count: Int get() = currentList.size

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    /** Whether an item view type is one of the extra kinds (none by default). */
    open fun isExtraViewType(viewType: Int): Boolean = false

    fun addExtraView(view: View) {
        extraViews.add(view)
        notifyItemInserted(extraViews.size - 1)
    }

    fun extraItemCount(): Int = extraViews.size

    fun isExtraItem(adapterPosition: Int): Boolean = adapterPosition in 0 until extraViews.size

    fun toItemPosition(adapterPosition: Int): Int = adapterPosition - extraViews.size

    fun toAdapterPosition(itemPosition: Int): Int = itemPosition + extraViews.size

    public override fun getItem(position: Int): T = super.getItem(position)

    fun setSectionHeaderVisibility(section: Int, visible: Boolean) {
        if (sectionHeaderVisible[section] != visible) {
            sectionHeaderVisible[section] = visible
            notifyDataSetChanged()
        }
    }

    fun isSectionHeaderVisible(section: Int): Boolean = sectionHeaderVisible[section] ?: true

    fun setSearchTokens(tokens: List<String>) {
        searchTokens = tokens
    }

    override fun getItemCount(): Int = extraViews.size + super.getItemCount()

    override fun getItemViewType(position: Int): Int = if (isExtraItem(position)) -1 - position else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType < 0) {
            val view = extraViews[-1 - viewType]
            (view.parent as? ViewGroup)?.removeView(view)
            return BipThemeRecyclerViewHolder(view) as VH
        }
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!isExtraItem(position)) super.onBindViewHolder(holder, toItemPosition(position))
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (!isExtraItem(position)) super.onBindViewHolder(holder, toItemPosition(position), payloads)
    }
}
