/*
 * Keeps the control bar's buttons and turns each new list into the smallest RecyclerView notice: a
 * full rebind when the length changes, a row rebind when a slot's type changes, or a partial
 * rebind carrying a ParticlesContent of change flags. selectItem, changeIcon and setItemEnabled
 * copy the matching items and go through submitItems, which is the only place items is replaced.
 * Partial payloads reach bindViewHolderWithPayloads, which each subclass writes.
 */
package com.sysabex.bip.voip.impl.incoming.control

import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder

/** The control bar's list: its buttons, changed by type with partial rebinds (ParticlesContent payloads). */
abstract class CallControlAdapter(items: List<CallControlItem>) : BipThemeRecyclerViewAdapter() {

    /**
     * toList takes the adapter's own snapshot, so submitItems compares against a list the caller
     * cannot change afterwards.
     */
    var items: List<CallControlItem> = items.toList()
        private set

    abstract fun bindViewHolderWithPayloads(theme: Theme, holder: BipThemeRecyclerViewHolder, position: Int, payloads: List<*>)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind, such as a first bind or notifyItemChanged without a
        // payload; holders that are not BipThemeRecyclerViewHolder also go to the base bind,
        // because the abstract bind takes only that type.
        if (payloads.isEmpty() || holder !is BipThemeRecyclerViewHolder) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        bindViewHolderWithPayloads(theme, holder, position, payloads)
    }

    override fun getItemCount(): Int = items.size

    fun getItemAt(position: Int): CallControlItem? = items.getOrNull(position)

    /**
     * Returns the same as getItemAt: null for a position below zero or past the end.
     */
    fun getItemOrNull(position: Int): CallControlItem? = getItemAt(position)

    /** Takes the new list: each changed button is rebound with what changed (all again when the length differs). */
    fun submitItems(newItems: List<CallControlItem>) {
        val old = items
        items = newItems.toList()
        // Lists of different lengths cannot be matched slot by slot, so every row is bound again.
        if (old.size != items.size) {
            notifyDataSetChanged()
            return
        }
        items.forEachIndexed { i, after ->
            val before = old[i]
            when {
                // Data class equality covers every field, so an unchanged button gets no notice; a
                // change only in fields outside the four flags, such as iconRotation, still sends
                // a payload with all flags false.
                before == after -> Unit
                // A different type in the same slot is a different button, so the row is bound in
                // full; otherwise a change of icon and isActivated gives ParticlesContent(true,
                // true, false, false).
                before.type != after.type -> notifyItemChanged(i)
                else -> notifyItemChanged(
                    i,
                    ParticlesContent(
                        before.iconRes != after.iconRes, before.isActivated != after.isActivated,
                        before.isEnabled != after.isEnabled, before.contentDescriptionRes != after.contentDescriptionRes,
                    ),
                )
            }
        }
    }

    fun updateItems(newItems: List<CallControlItem>) = submitItems(newItems)

    /**
     * Every item of the type is changed; when none matches, the mapped list equals the old one and
     * no notice is sent.
     */
    private fun change(type: CallControlType, change: (CallControlItem) -> CallControlItem) =
        submitItems(items.map { if (it.type == type) change(it) else it })

    /** Marks the button of this type as on. */
    fun selectItem(type: CallControlType) = change(type) { it.copy(isActivated = true) }

    fun changeIcon(type: CallControlType, icon: Int) = change(type) { it.copy(iconRes = icon) }

    /**
     * Only the enabled flag changes, so the bound row gets a payload with enabledChanged set.
     */
    fun setItemEnabled(type: CallControlType, enabled: Boolean) = change(type) { it.copy(isEnabled = enabled) }
}
