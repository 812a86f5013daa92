package com.sysabex.bip.theme.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A themed list adapter with the extras its rows need: the shown count (getCount, which may show
 * fewer rows than the list holds), the row views made by onCreateView and bound by onBindView, and
 * the row work (addDisposable) that is dropped when the adapter leaves its RecyclerView.
 */
abstract class BipThemeExtraRecyclerViewListAdapter<T, VH : BipThemeRecyclerViewHolder>(theme: Any? = null) :
    BipThemeRecyclerViewListAdapter<T, VH>(theme) {

    private val disposables = CompositeDisposable()

    /** The number of rows shown; the whole list by default. */
    open fun getCount(): Int = currentList.size

    override fun getItemCount(): Int = getCount()

    fun getListItem(position: Int): T = getItem(position)

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    abstract fun onCreateView(parent: ViewGroup, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateView(parent, viewType)

    /** The themed bind of one row, at the end of the bind chain. */
    open fun onBindView(currentTheme: Theme, viewHolder: BipThemeRecyclerViewHolder, position: Int) {
    }

    override fun bindPhoneItem(theme: Theme, holder: VH, position: Int) = onBindView(theme, holder, position)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
