package com.sysabex.bip.stickers.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager

/**
 * The sticker sheets' base: a bottom sheet that opens at [getPeekHeight], is themed once its view exists, tells
 * [onSlide] how far it is dragged open, and asks [onBackPressed] before Back closes it.
 */
abstract class BaseStickersDialogFragment : BottomSheetDialogFragment() {

    open fun getPeekHeight(): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    open fun applyTheme(theme: Theme) {}

    /** The sheet was dragged: [slideOffset] is 0 collapsed and 1 fully open. */
    open fun onSlide(bottomSheet: View, slideOffset: Float) = onBottomSheetSlide(bottomSheet, slideOffset)

    open fun onBottomSheetSlide(bottomSheet: View, slideOffset: Float) {}

    /** Whether the sheet handled Back itself (else Back closes it). */
    open fun onBackPressed(): Boolean = false

    fun getBottomSheetView(): View =
        requireDialog().findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

    fun bottomSheetView(): View = getBottomSheetView()

    fun getBottomSheetBehavior(): BottomSheetBehavior<View> = BottomSheetBehavior.from(getBottomSheetView())

    fun bottomSheetBehavior(): BottomSheetBehavior<View> = getBottomSheetBehavior()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                if (!this@BaseStickersDialogFragment.onBackPressed()) super.onBackPressed()
            }
        }
        dialog.behavior.peekHeight = getPeekHeight()
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                this@BaseStickersDialogFragment.onSlide(bottomSheet, slideOffset)
            }
        })
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme(ThemeManager.instance.currentTheme())
    }
}
