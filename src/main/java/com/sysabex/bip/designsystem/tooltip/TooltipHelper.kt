/*
 * Builds a padded TextView label, wraps it in a PopupWindow that is widthDp wide and as tall as
 * the text, and drops it below the anchor. The popup is tied to the lifecycle in both directions:
 * an observer dismisses it on destroy, and the dismiss listener removes that observer.
 */
package com.sysabex.bip.designsystem.tooltip

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A short hint shown under a view in a popup; a tap on it, or the end of [lifecycleOwner], closes it. */
object TooltipHelper {
    fun show(
        context: Context,
        anchor: View,
        text: String,
        lifecycleOwner: LifecycleOwner,
        verticalOffset: Int?,
        horizontalOffset: Int?,
        widthDp: Int,
    ): PopupWindow {
        // Converts dp to px; for example, 12 dp padding at density 2.0 becomes 24 px.
        val density = context.resources.displayMetrics.density
        val label = TextView(context).apply {
            this.text = text
            setPadding((12 * density).toInt(), (8 * density).toInt(), (12 * density).toInt(), (8 * density).toInt())
            setBackgroundColor(0xFF333333.toInt())
            setTextColor(0xFFFFFFFF.toInt())
        }
        val popup = PopupWindow(label, (widthDp * density).toInt(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        label.setOnClickListener { popup.dismiss() }
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = popup.dismiss()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Dismissal by tap or by destroy both pass through here, so the observer never outlives
        // the popup.
        popup.setOnDismissListener { lifecycleOwner.lifecycle.removeObserver(observer) }
        // A null offset means no shift (0 px).
        popup.showAsDropDown(anchor, horizontalOffset ?: 0, verticalOffset ?: 0)
        return popup
    }
}
