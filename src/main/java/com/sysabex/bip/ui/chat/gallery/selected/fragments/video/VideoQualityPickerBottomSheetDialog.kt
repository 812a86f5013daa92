/*
 * Shows a floating, fully expanded bottom sheet where the user picks a video quality, starting
 * from an original and a currently selected VideoQuality. The picker's apply button and each
 * quality change both go through the single onApplyClick callback. They arrive as the
 * ApplyClickEvent object or as a QualityChangedEvent carrying the new quality, so the caller must
 * tell them apart by type. The back button and any dismissal both report through onCancelClick,
 * and the back button does not close the sheet by itself.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments.video

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysabex.bip.R
import com.sysabex.bip.databinding.BottomSheetVideoQualityPickerBinding
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bipvideo.entity.VideoQuality

class VideoQualityPickerBottomSheetDialog(
    context: Context,
    private val originalQuality: VideoQuality,
    private val selectedQuality: VideoQuality,
    private val onApplyClick: (Any) -> Unit,
    private val onCancelClick: () -> Unit
) : BottomSheetDialog(context, R.style.BottomSheetFloatingDialogTheme) {

    private val binding: BottomSheetVideoQualityPickerBinding =
        BottomSheetVideoQualityPickerBinding.inflate(layoutInflater)

    init {
        // Taps outside the sheet are ignored, while the back key can still cancel it, which ends
        // in onDismissed.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        setContentView(binding.root)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Stretching has to wait until the sheet is shown, when the content is attached to its
        // parent.
        setOnShowListener { expandContainer() }
        setOnDismissListener { onDismissed() }

        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet starts expanded and cannot be dragged, so it closes only through cancel or
            // dismiss.
            isDraggable = false
            isHideable = true
        }

        with(binding) {
            // Style back button
            val cx = context.resources.getDimension(R.dimen.back_button_size)
            ThemeDrawableBuilder(null, ThemeManager.getTheme()).apply {
                shape = GradientDrawable.OVAL
                // The background is round, with width and height both set from back_button_size.
                setSize(cx, cx)
                opacity = 0.7f
                setBackgroundColor(R.attr.staticColorLightBlue)
            }.buildDrawable().let { ivBack.background = it }

            ivBack.setOnClickListener { onCancelClicked() }

            // Style expected size background
            ThemeDrawableBuilder(null, ThemeManager.getTheme()).apply {
                setCornerRadius(15f)
                setBackgroundColor(R.attr.themeColor0)
            }.buildDrawable().let { expectedSize.background = it }

            // Populate picker with qualities
            videoQualityPicker.populateQualities(originalQuality, selectedQuality)

            // Set listeners
            videoQualityPicker.setApplyButtonClickListener { onApplyClick.invoke(ApplyClickEvent) }
            videoQualityPicker.setOnQualityChangedListener { quality ->
                onApplyClick.invoke(QualityChangedEvent(quality))
            }
        }
    }

    private fun onCancelClicked() {
        onCancelClick.invoke()
    }

    private fun expandContainer() {
        // Sets the view hosting the content to the full display height with a transparent
        // background. Nothing happens if that parent is not a View.
        val parent = binding.root.parent as? View
        parent?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = it.resources.displayMetrics.heightPixels
            it.setBackgroundColor(Color.TRANSPARENT)
            it.requestLayout()
        }
    }

    private fun onDismissed() {
        onCancelClick.invoke()
    }
}
