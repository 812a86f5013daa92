package com.sysabex.bip.theme.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A themed list adapter with the extras its rows need: the shown count (getCount, which may show fewer rows than
 * the list holds), the row views made by onCreateView (or createItemViewHolder) and bound by onBindView, the row
 * work (addDisposable) that is dropped when the adapter leaves its RecyclerView, and extra rows (views the screen
 * adds, e.g. the current selection) above the items. Adapter positions count the extra rows first;
 * toItemPosition/toAdapterPosition convert between the two.
 */
abstract class BipThemeExtraRecyclerViewListAdapter<T, VH : BipThemeRecyclerViewHolder>(theme: Any? = null) :
    BipThemeRecyclerViewListAdapter<T, VH>(theme) {

    private val disposables = CompositeDisposable()
    private val extraViews = ArrayList<View>()

    /** Whether the list's section headers (and index) are shown, by section kind. */
    private val sectionHeaderVisible = HashMap<Int, Boolean>()

    /** The words the user searched for (rows may mark them). */
    var searchTokens: List<String> = emptyList()
        private set

    /** The number of item rows shown; the whole list by default (extra rows not counted). */
    open fun getCount(): Int = currentList.size

    override fun getItemCount(): Int = extraViews.size + getCount()

    fun getListItem(position: Int): T = getItem(position)

    public override fun getItem(position: Int): T = super.getItem(position)

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** The row view of an item (subclasses override this or createItemViewHolder). */
    open fun onCreateView(parent: ViewGroup, viewType: Int): VH =
        throw IllegalStateException("${javaClass.simpleName} makes no row views")

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateView(parent, viewType)

    /** Whether an item view type is one of the extra kinds (none by default). */
    open fun isExtraViewType(viewType: Int): Boolean = false

    /** The themed bind of one row, at the end of the bind chain. */
    open fun onBindView(currentTheme: Theme, viewHolder: BipThemeRecyclerViewHolder, position: Int) {
    }

    override fun bindPhoneItem(theme: Theme, holder: VH, position: Int) = onBindView(theme, holder, position)

    fun addExtraView(view: View) {
        extraViews.add(view)
        notifyItemInserted(extraViews.size - 1)
    }

    fun extraItemCount(): Int = extraViews.size

    fun isExtraItem(adapterPosition: Int): Boolean = adapterPosition in 0 until extraViews.size

    fun toItemPosition(adapterPosition: Int): Int = adapterPosition - extraViews.size

    fun toAdapterPosition(itemPosition: Int): Int = itemPosition + extraViews.size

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

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
