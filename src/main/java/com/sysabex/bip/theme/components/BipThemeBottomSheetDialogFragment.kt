package com.sysabex.bip.theme.components

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import o.BipTheme

/**
 * Base of the themed bottom sheets: once the view is made it is painted with the current app theme (applyTheme,
 * which first paints the background through applyThemeBackground). While the sheet is dragged, subclasses hear where
 * its top edge is (px from the top of its parent) through onSheetSlideOffsetChanged.
 */
abstract class BipThemeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            onSheetSlideOffsetChanged(bottomSheet.top)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme(ThemeManager.getCurrentTheme())
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(sheetCallback)
    }

    override fun onStop() {
        (dialog as? BottomSheetDialog)?.behavior?.removeBottomSheetCallback(sheetCallback)
        super.onStop()
    }

    open fun applyTheme(theme: Theme) {
        if (theme is BipTheme) applyThemeBackground(theme)
    }

    open fun applyThemeBackground(theme: BipTheme) {
    }

    open fun onSheetSlideOffsetChanged(slideOffset: Int) {
    }

    /** A tap on the sheet's handle opens the sheet fully, or brings it back to its peek height when it is open. */
    fun setupDragHandle(handle: View) {
        handle.setOnClickListener {
            val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return@setOnClickListener
            behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
