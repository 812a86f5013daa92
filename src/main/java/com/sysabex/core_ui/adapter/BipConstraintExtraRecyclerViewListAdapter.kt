package com.sysabex.core_ui.adapter

import android.os.Handler
import android.os.Looper
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewListAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder

abstract class BipConstraintExtraRecyclerViewListAdapter<T : Any, VH : BipThemeRecyclerViewHolder> : BipThemeExtraRecyclerViewListAdapter<T, VH>(), ConstraintSubmitter {

    private val impl: ConstraintDiffer by lazy {
        ConstraintDiffer()
    }

    abstract fun getConstraintKey(item: T) : String

    abstract fun bindItem(theme: Theme, viewHolder: BipThemeRecyclerViewHolder, combinations: ArrayList<String>, item: T, position: Int)

    /**
     * Final so that every bind records the item's key before the subclass binds, and the subclass
     * cannot skip it.
     */
    final override fun bindViewHolder(theme: Theme, viewHolder: VH, position: Int) {
        val item = getItem(position)
        // Remember the key of the bound item so later diffs can compare against it
        impl.recordHash(getConstraintKey(item))
        bindItem(theme, viewHolder, impl.combinations, item, position)
    }

    /**
     * Payloads are ignored: the item is fully rebound, and its key recorded, just as in a plain
     * bind.
     */
    final override fun bindViewHolderWithPayloads(theme: Theme, viewHolder: VH, position: Int, payloads: List<Any>) {
        val item = getItem(position)

        impl.recordHash(getConstraintKey(item))
        bindItem(theme, viewHolder, impl.combinations, item, position)
    }

    /**
     * Item identity comes from constraint keys, not object equality.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        impl.areHashesEqual(getConstraintKey(oldItem),getConstraintKey(newItem))


    /**
     * Final so that new combinations always reach the differ that binds read from.
     */
    final override fun submitConstraintCombinations(constraintCombinations: List<String>) {
        impl.submit(constraintCombinations)
    }

    /**
     * The searched words are the combinations the rows are bound under; they reach the differ on the main
     * thread, where the binds read them.
     */
    override fun setSearchTokens(tokens: List<String>) {
        super.setSearchTokens(tokens)
        Handler(Looper.getMainLooper()).post { submitConstraintCombinations(tokens) }
    }
}
