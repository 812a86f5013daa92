/*
 * Hosts the incoming-call controls in a RecyclerView that lays out wrapping rows with space around
 * each item. The first setItems call creates the adapter and later calls pass new lists to
 * updateItems. Before the first setItems, setControlState and disableControl do nothing because
 * the adapter is still null. The adapter reports clicks to this view, which forwards them to
 * callControlCallback.
 */
package com.sysabex.bip.voip.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.sysabex.bip.R
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import o.BipTheme
import common.CallControlCallback
import common.CallControlItem
import common.ThemeAware

class IncomingCallControlView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0), ThemeAware, CallControlCallback {

    private val recyclerView: BipRecyclerView

    private var adapter: IncomingCallControlAdapter? = null

    /**
     * While null, control clicks are dropped.
     */
    var callControlCallback: CallControlCallback? = null

    init {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexWrap(FlexWrap.WRAP)
        layoutManager.setJustifyContent(JustifyContent.SPACE_AROUND)
        layoutManager.setFlexDirection(FlexDirection.ROW)

        // Inflation must come before findViewById, or rv_controls is not found.
        LayoutInflater.from(context).inflate(R.layout.voip_incoming_call_control, this, true)

        recyclerView = findViewById(R.id.rv_controls)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setLongPressEnabled(false)

        // Asks the RecyclerView's ancestors not to intercept its touch events.
        recyclerView.requestDisallowInterceptTouchEvent(true)
    }

    override fun onCallControlClicked(item: CallControlItem) {
        callControlCallback?.onCallControlClicked(item)
    }

    override fun applyTheme(theme: BipTheme) = Unit

    fun setItems(items: List<CallControlItem>) {
        val currentAdapter = adapter
        if (currentAdapter == null) {
            // This view is passed as the adapter's callback, which is how clicks reach
            // onCallControlClicked.
            val newAdapter = IncomingCallControlAdapter(items, this)
            adapter = newAdapter
            recyclerView.adapter = newAdapter
        } else {
            currentAdapter.updateItems(items)
        }
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        recyclerView.setLifecycleOwner(lifecycleOwner)
    }

    fun setControlState(type: CallControlType, enabled: Boolean) {
        adapter?.updateControl(type, enabled)
    }

    /** Switches the control of this type off (the incoming screen does it once a control is used). */
    fun disableControl(type: CallControlType) = setControlState(type, false)

}
