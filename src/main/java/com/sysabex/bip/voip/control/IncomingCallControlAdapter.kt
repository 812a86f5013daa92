/*
 * Shows the incoming-call control buttons in a RecyclerView, using a big layout for items whose
 * arrows animate and a small one otherwise. A full bind sets the icon, tints, view id,
 * description, selection and alpha. A payload bind applies only the CallControlPayload flags that
 * changed. updateState links the button's enabled state to the arrow animation and picks click or
 * touch handling based on touch exploration. The attached RecyclerView is kept for the touch
 * listener, and any accessibility state change rebinds every item so that choice follows the
 * current setting.
 */
package com.sysabex.bip.voip.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.biputil.AccessibilityUtils
import o.BipTheme
import shared.CallAnimations
import common.CallControlCallback
import common.CallControlItem
import shared.CallControlPayload
import o.DimensionUtils
import shared.ThemeHelper

class IncomingCallControlAdapter(
    items: List<CallControlItem>,
    private val callback: CallControlCallback
) : CallControlAdapter(items) {

    /**
     * Set in onAttachedToRecyclerView and null before that; each CallControlTouchListener receives
     * whatever value it holds when updateState runs.
     */
    internal var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        recyclerView = rv
        // Rebinding all items on every accessibility state change makes updateState run again and
        // re-pick click or touch handling; the subscription goes to addDisposable in the base
        // class.
        val disposable =
                AccessibilityUtils.stateObservable
                    .subscribe { notifyDataSetChanged() }
        addDisposable(disposable)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position)
        // Returns 2 for items with animatingArrows and 1 for all others, including positions where
        // getItemAt returns null.
        return if (item?.animatingArrows == true) {
            2
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets the big layout, so type 2 maps to it.
        val layoutId = if (viewType == 1)
            R.layout.list_item_incoming_call_control
        else
            R.layout.list_item_incoming_call_big_control
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * The cast assumes every holder came from onCreateViewHolder; stopping the arrows keeps a
     * detached holder from animating offscreen.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).arrows.stopAnimation()
        super.onViewDetachedFromWindow(holder)
    }

    override fun bindItemWithPayloads(
        theme: BipTheme,
        holder: BipThemeRecyclerViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        holder as ViewHolder
        // Empty payloads mean a full rebind; otherwise each CallControlPayload is applied flag by
        // flag, so one payload can update several aspects at once.
        if (payloads.isEmpty()) {
            bindItem(theme, holder, position)
        } else {
            // Payloads of any other type are dropped without effect.
            val payloadsTyped = payloads.filterIsInstance<CallControlPayload>()
            payloadsTyped.forEach {
                // A missing item skips only this payload, leaving the views as they were.
                val item = getItemAt(position) ?: return@forEach
                val icon = holder.icon
                // An iconRes of 0 is skipped so the current image is never replaced by an empty
                // resource.
                if (it.iconChanged && item.iconRes != 0) {
                    when (item.animationType) {
                        CallAnimationType.NO_ANIMATION -> {
                            icon.setImageResource(item.iconRes)
                            ThemeHelper.setImageTint(theme, icon, R.attr.staticColorBlack)
                        }
                        CallAnimationType.BLINK -> CallAnimations.blink(icon, item.iconRes)
                        CallAnimationType.ROTATE -> CallAnimations.rotate(icon, item.iconRes, item.selected)
                    }
                }
                val button = holder.button
                if (it.selectionChanged) {
                    button.isSelected = item.selected
                    CallAnimations.animateAlpha(button, 0f, 0.5f, item.selected)
                }
                if (it.stateChanged) {
                    updateState(item, holder)
                    // A disabled item's icon goes to half alpha, while the button's alpha is
                    // animated here instead of set directly as in the full bind.
                    val alpha = if (item.enabled) 1f else 0.5f
                    ThemeHelper.setImageAlpha(alpha, icon)
                    CallAnimations.animateAlpha(button, 0.5f, 1f, item.enabled)
                }

                if (it.descriptionChanged && item.contentDescriptionRes != 0)
                    button.contentDescription = button.context.getString(item.contentDescriptionRes)
            }
        }
    }

    /**
     * The smart cast makes this call resolve to the ViewHolder overload below, not recurse into
     * itself.
     */
    override fun bindItem(theme: BipTheme, holder: BipThemeRecyclerViewHolder, position: Int) {
        holder as ViewHolder
        bindItem(theme, holder, position)
    }

    fun bindItem(theme: BipTheme, holder: ViewHolder, position: Int) {
        // With no item the holder keeps its previous binding.
        val item = getItemAt(position) ?: return
        val id = item.iconRes

        val icon = holder.icon
        icon.setImageResource(id)

        val button = holder.button
        ThemeHelper.setBackgroundTint(theme, button, item.backgroundColor)
        ThemeHelper.setImageTint(theme, icon, item.tint)

        // An id of 0 keeps the id from the layout.
        if (item.id != 0)
            button.id = item.id

        if (item.contentDescriptionRes != 0)
            button.contentDescription = button.context.getString(item.contentDescriptionRes)

        button.isSelected = item.selected

        updateState(item, holder)

        // For example, enabled false gives 0.5 on both the button and the icon, and true gives 1
        // on both.
        val alpha = if (item.enabled) 1f else 0.5f
        ThemeHelper.setViewAlpha(alpha, button)
        ThemeHelper.setImageAlpha(alpha, icon)
    }

    fun updateState(item: CallControlItem, holder: ViewHolder) {
        val button = holder.button
        val enabled = item.enabled
        button.isEnabled = enabled

        val arrows = holder.arrows
        if (item.animatingArrows) {
            // When disabled, listeners are removed before end and cancel so that forcing the
            // animator to finish fires none of them.
            if (enabled) arrows.playAnimation(-1)
            else {
                val animator = arrows.animatorSet
                animator.removeAllListeners()
                animator.end()
                animator.cancel()
            }
        } else if (item.hasArrows && item.selected) {
            arrows.playAnimation(-1)
        } else {
            arrows.stopAnimation()
        }

        // Whatever branch ran above, a disabled item ends with its arrows stopped.
        if (!enabled)
            arrows.stopAnimation()

        // With touch exploration on, plain clicks replace the touch handling.
        val isTouchExplorationEnabled = AccessibilityUtils.isTouchExplorationEnabled()
        // Exactly one of the two listeners is set and the other cleared, so a press is never
        // handled twice after the setting flips.
        if (isTouchExplorationEnabled) {
            button.setOnClickListener { callback.onCallControlClicked(item) }
            button.setOnTouchListener(null)
        } else {
            button.setOnClickListener(null)
            button.setOnTouchListener(
                CallControlTouchListener(item, holder.arrows, holder.root, recyclerView, callback).apply {
                    // The touch callback gets this holder and adapter, so touch handling can reach
                    // back into the adapter's state updates.
                    touchCallback = CallControlTouchCallback(item, holder, this@IncomingCallControlAdapter)
                })
        }
    }

    inner class ViewHolder(itemView: View) : BipThemeRecyclerViewHolder(itemView) {
        /**
         * The non-null assertions throw if a layout lacks these ids, so both item layouts must
         * contain all four views.
         */
        val root = itemView.findViewById<View>(R.id.root)!!
        val icon = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        val button = itemView.findViewById<RelativeLayout>(R.id.rl_button)!!
        /**
         * Arrows start hidden for every new holder.
         */
        val arrows = itemView.findViewById<CallArrowsView>(R.id.arrows)!!.apply { DimensionUtils.setVisible(false, this) }

        override fun applyTheme(theme: BipTheme) = Unit
    }

}
