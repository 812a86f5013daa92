/*
 * Binds call control items to button rows in a RecyclerView and leaves colors, backgrounds and
 * icon states to a CallControlDesignStrategy. A full bind sets the icon, id, description, selected
 * and enabled state, then themes the button. Partial binds, driven by ItemChangePayload flags,
 * redo only the icon, selection, enabled state or description that changed. The hang-up control
 * gets a red background, applied after the generic theming so that it takes precedence.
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
import o.BipTheme
import common.CallControlDesignStrategy
import common.CallControlItem
import common.IconAnimator
import common.ItemChangePayload
import o.ThemeHelper

internal class InCallControlAdapter(items: List<CallControlItem>, private val designStrategy: CallControlDesignStrategy) :
    CallControlAdapter(items) {

    /**
     * Looks up the icon and button views once per inflated row; theming happens during binding
     * through the design strategy, so applyTheme does nothing.
     */
    inner class ViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.iv_icon)
        val buttonLayout: RelativeLayout = view.findViewById(R.id.rl_button)
        override fun applyTheme(theme: BipTheme) {}
    }

    override fun onBindViewHolder(
        theme: BipTheme,
        holder: BipThemeRecyclerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        val callControlViewHolder = holder as ViewHolder

        // An empty payload list means a full rebind; otherwise each ItemChangePayload is applied,
        // and payloads of other types are ignored.
        if (payloads.isEmpty()) {
            bindItem(theme, callControlViewHolder, position)
        } else {
            // If the position no longer has an item, the row is left as it is.
            val callControlItem = getItemAt(position) ?: return
            for (changePayload in payloads.filterIsInstance<ItemChangePayload>()) {
                val isEnabled = callControlItem.enabled
                val isSelected = callControlItem.selected
                val iconView = callControlViewHolder.iconView
                val buttonView = callControlViewHolder.buttonLayout

                if (changePayload.iconChanged) {
                    val icon = callControlItem.iconRes
                    // An icon resource of 0 leaves the current image in place.
                    if (icon != 0) {
                        // ROTATE passes the selected state to IconAnimator.rotate, NO_ANIMATION
                        // swaps the image and tints it white, BLINK hands the icon to
                        // IconAnimator.blink, and any other value changes nothing.
                        when (callControlItem.animation) {
                            CallControlIconAnimation.ROTATE -> IconAnimator.rotate(iconView, icon, isSelected)
                            CallControlIconAnimation.NO_ANIMATION -> {
                                iconView.setImageResource(icon)
                                ThemeHelper.tintImage(
                                    theme,
                                    iconView,
                                    R.attr.staticColorWhite
                                )
                            }
                            CallControlIconAnimation.BLINK -> IconAnimator.blink(iconView, icon)
                            else -> {}
                        }
                    }
                }

                // Updates the selected flag on the view, then lets the strategy retheme the button
                // and react to the new selection.
                if (changePayload.selectionChanged) {
                    buttonView.isSelected = isSelected
                    designStrategy.applyButtonTheme(theme, buttonView, iconView, callControlItem.enabled, callControlItem.selected)
                    designStrategy.onSelectionChanged(buttonView, isEnabled, isSelected)
                }

                if (changePayload.enabledChanged) {
                    buttonView.isEnabled = callControlItem.enabled
                    // Hang-up keeps a red background in every state. Its icon color is the white
                    // attribute when enabled and the strategy's disabled color otherwise, and
                    // bindBackground is called as if it were both enabled and selected.
                    if (callControlItem.type == CallControlType.HANGUP) {
                        val disableIconColor =
                            if (isEnabled) {
                                designStrategy.getEnabledIconColor()
                                R.attr.staticColorWhite
                            } else {
                                designStrategy.getDisabledIconColor()
                            }
                        designStrategy.getHangUpBackgroundColor()
                        designStrategy.applyHangUpTheme(theme, buttonView, iconView, R.attr.staticColorRed, disableIconColor)
                        designStrategy.bindBackground(buttonView, true, true)
                    } else {
                        designStrategy.applyIconTheme(theme, buttonView, iconView, callControlItem.enabled, callControlItem.selected)
                        designStrategy.updateIcon(buttonView, iconView, isEnabled, isSelected)
                    }
                }

                if (changePayload.descriptionChanged) {
                    buttonView.contentDescription = buttonView.context.getString(callControlItem.descRes)
                }
                // Rotation is reapplied for every payload, whether or not any flag is set.
                iconView.rotation = callControlItem.rotation
            }
        }
    }

    /**
     * The hang-up branch runs last so that its red tint and forced-selected background override
     * the generic theming above it.
     */
    fun bindItem(theme: BipTheme, holder: ViewHolder, position: Int) {
        val inCallControlItem = getItemAt(position) ?: return
        val iconView = holder.iconView
        val buttonView = holder.buttonLayout

        iconView.setImageResource(inCallControlItem.iconRes)

        // An id of 0 keeps the id from the layout, and a descRes of 0 leaves the description
        // unset.
        if (inCallControlItem.id != 0) {
            buttonView.id = inCallControlItem.id
        }

        if (inCallControlItem.descRes != 0) {
            buttonView.contentDescription = buttonView.context.getString(inCallControlItem.descRes)
        }

        val isSelected = inCallControlItem.selected
        buttonView.isSelected = isSelected
        val isEnabled = inCallControlItem.enabled
        buttonView.isEnabled = isEnabled
        designStrategy.applyButtonTheme(theme, holder.buttonLayout, holder.iconView, inCallControlItem.enabled, inCallControlItem.selected)
        designStrategy.applyIconTheme(theme, holder.buttonLayout, holder.iconView, inCallControlItem.enabled, inCallControlItem.selected)
        designStrategy.bindBackground(buttonView, isEnabled, isSelected)
        designStrategy.bindIcon(buttonView, iconView, isEnabled, isSelected)

        if (inCallControlItem.type == CallControlType.HANGUP) {
            designStrategy.getHangUpBackgroundColor()
            ThemeHelper.tintBackground(theme, buttonView, R.attr.staticColorRed)
            designStrategy.bindBackground(buttonView, isEnabled, true)
        }
    }

    /**
     * Entry point from the base class; narrows the holder and forwards it to the typed bind.
     */
    override fun bindItem(theme: BipTheme, holder: BipThemeRecyclerViewHolder, position: Int) {
        bindItem(theme, holder as ViewHolder, position)
    }

    /**
     * Every view type gets the same row layout; attachToRoot is false because RecyclerView adds
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_call_control, parent, false))
}
