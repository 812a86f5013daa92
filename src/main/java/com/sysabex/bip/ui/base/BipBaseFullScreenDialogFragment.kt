package com.sysabex.bip.ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.ThemeManager

/** A dialog that fills the screen; the themed views it registers are painted with the current theme as it shows. */
abstract class BipBaseFullScreenDialogFragment : DialogFragment() {
    private val themedViews = mutableListOf<ThemeAware>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    fun addThemedView(view: ThemeAware) {
        themedViews.add(view)
    }

    override fun onDestroyView() {
        themedViews.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val theme = ThemeManager.getCurrentTheme()
        themedViews.forEach { it.applyTheme(theme) }
    }
}
