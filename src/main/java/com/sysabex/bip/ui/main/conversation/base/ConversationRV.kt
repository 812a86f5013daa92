/*
 * Shows or hides a separate empty-state view based on how many rows the adapter holds. Replacing
 * the view or the adapter, or an onChanged from the adapter, runs updateEmptyMessageFilterView.
 * That method decides visibility from getCount and an optional provider. setAdapter moves one
 * observer from the old adapter to the new one, hands it to ChatsWithHeaderRecyclerViewAdapter
 * through dataObserver, and then runs it once.
 */
package com.sysabex.bip.ui.main.conversation.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.ui.main.conversation.ChatsWithHeaderRecyclerViewAdapter
import com.sysabex.biputil.ui.base.components.BipRecyclerView

@StabilityInferred(parameters = 0)
class ConversationRV : BipRecyclerView {

    /**
     * Setting the view recomputes its visibility at once; while no adapter is attached, the view
     * keeps the visibility it already had.
     */
    var emptyMessageFilterView: View? = null
        set(value) {
            field = value
            updateEmptyMessageFilterView()
        }

    /**
     * Returns the visibility for a given row count; a null result falls back to the empty-list
     * rule.
     */
    var emptyMessageFilterViewVisibilityProvider: ((ConversationRV, chatListCount: Int) -> Boolean?)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun setVisibleMessageFilterEmptyView(isVisible: Boolean) {
        emptyMessageFilterView?.isVisible = isVisible
    }

    /**
     * Only onChanged is overridden, so range notifications such as item inserts do not recompute
     * visibility here.
     */
    private val emptyMessageFilterViewObserver: RecyclerView.AdapterDataObserver by lazy {
        object : AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                updateEmptyMessageFilterView()
            }
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Detaching first stops the old adapter from driving visibility for a list that is no
        // longer shown.
        this.adapter?.unregisterAdapterDataObserver(emptyMessageFilterViewObserver)
        if (this.adapter is ChatsWithHeaderRecyclerViewAdapter) {
            (this.adapter as ChatsWithHeaderRecyclerViewAdapter).dataObserver = null
        }
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyMessageFilterViewObserver)
        if (adapter is ChatsWithHeaderRecyclerViewAdapter) {
            adapter.dataObserver = emptyMessageFilterViewObserver
        }
        // Syncs the view with the new adapter's contents without waiting for its first
        // notification.
        emptyMessageFilterViewObserver.onChanged()
    }

    /** The number of rows the adapter holds (0 without one). */
    fun getCount(): Int = adapter?.itemCount ?: 0

    fun updateEmptyMessageFilterView() {
        emptyMessageFilterView?.let {
            adapter?.let {
                val itemCount = getCount()
                // Without a provider, the view is shown only when the list is empty
                setVisibleMessageFilterEmptyView(emptyMessageFilterViewVisibilityProvider?.invoke(this, itemCount) ?: (itemCount == 0))
            }
        }
    }
}
