/*
 * Binds list rows through one shared ConstraintDiffer. Each bind records the row's constraint key
 * with the differ and passes the differ's current combinations to the subclass's bindItem. Item
 * identity for diffing compares the old and new constraint keys through the same differ, and
 * submitted combinations are forwarded to it.
 */
package com.sysabex.core_ui.adapter

import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder

abstract class BipConstraintRecyclerViewListAdapter<T : Any, VH : BipThemeRecyclerViewHolder> : BipThemeRecyclerViewListAdapter<T, VH>(),ConstraintSubmitter {

    /**
     * Created on first use, whether that is a bind, a diff or a submission.
     */
    private val impl: ConstraintDiffer by lazy {
        ConstraintDiffer()
    }

    /** The rows' background work (avatar look-ups), disposed with the adapter's owner. */
    val compositeDisposable: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }

    abstract fun getConstraintKey(item: Any) : String

    abstract fun bindItem(theme: Theme, viewHolder: BipThemeRecyclerViewHolder, combinations: ArrayList<String>, item: T)

    final override fun bindViewHolder(theme: Theme, viewHolder: VH, position: Int) {
        val item = getItem(position)
        // Remember the key of the bound item so later diffs can compare against it
        impl.recordHash(getConstraintKey(item))
        bindItem(theme, viewHolder, impl.combinations, item)
    }

    /**
     * Payloads are not passed on, so a partial update rebinds the whole row just like a full bind.
     */
    final override fun bindViewHolderWithPayloads(theme: Theme, viewHolder: VH, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        impl.recordHash(getConstraintKey(item))
        bindItem(theme, viewHolder, impl.combinations, item)
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean  =
        impl.areHashesEqual(getConstraintKey(oldItem),getConstraintKey(newItem))


    final override fun submitConstraintCombinations(constraintCombinations: List<String>) {
        impl.submit(constraintCombinations)
    }
}
