/*
 * Shows a battery optimization info dialog that the user can close only through its continue
 * button. showPopup logs an analytics event and shows it under a fixed tag, which isShowing looks
 * up. onCreateView inflates the layout. onViewCreated then finds the views through the dialog
 * rather than the passed view, and sets up the button, the description and the image background.
 * Every dismissal runs the optional callback after the base class has handled it.
 */
package com.sysabex.bip.battery.impl

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.sysabex.bip.R
import com.sysabex.bip.theme.components.BipThemeDialogFragment
import com.sysabex.bip.theme.widgets.BipThemeImageView
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.biputil.ui.base.components.BipTextView
import common.AnalyticsLogger
import o.BackgroundBuilder
import common.ResourceUtils
import o.StringResourceUtils
import com.sysabex.bip.theme.ThemeManager

class BatteryOptimizationInfoPopup : BipThemeDialogFragment() {
    /**
     * This is a plain field, so a fragment that is recreated starts with it null; set it before
     * the dialog is dismissed.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.battery_optimization_info_popup, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        this.onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Turning off cancelation makes back presses and outside touches ignored, so the continue
        // button is the only exit.
        isCancelable = false
        // All setup runs only when a dialog exists; without one, none of the views is wired.
        dialog?.let {
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val continueButton: BipThemeTextView = it.findViewById(R.id.continue_button)
            continueButton.setOnClickListener {
                dialog?.dismiss()
            }

            val desc: BipTextView = it.findViewById(R.id.popup_desc)
            // The postfix string goes in as an extra argument, and it is null when context is
            // null.
            desc.text = StringResourceUtils.getString(
                context, R.string.battery_optimization_popup_desc,
                context?.let { ResourceUtils.getString(R.string.postfix_5, it) }
            )

            // This gives a 10 dp corner radius on both axes, filled with the action color resolved
            // from the current theme.
            val imageBackground = BackgroundBuilder(
                context,
                ThemeManager.getCurrentTheme()
            ).apply {
                radiusX = this.dpToPx(10f)
                radiusY = this.dpToPx(10f)
                colorAttr(R.attr.themeActionColor)
            }.build()
            val image: BipThemeImageView = it.findViewById(R.id.popup_image)
            image.background = imageBackground
        }

        super.onViewCreated(view, savedInstanceState)
    }

    fun showPopup(fragmentManager: FragmentManager) {
        // This skips committing to a manager that is already destroyed, and in that case logs
        // nothing either.
        if (fragmentManager.isDestroyed) return
        // Context may still be null here, because the fragment is not attached until show runs.
        AnalyticsLogger.logEvent(context, "BatteryOptimizationInfoPopUp")
        // This tag must match the one used in isShowing.
        show(fragmentManager, "BatteryOptInfoPopup")
    }

    companion object {
        /** Whether the popup is already shown in this fragment manager (under its tag). */
        fun isShowing(fragmentManager: FragmentManager): Boolean =
            fragmentManager.findFragmentByTag("BatteryOptInfoPopup") != null
    }
}
