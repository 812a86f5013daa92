/*
 * Shows a row of video-quality buttons capped at a maximum quality, with only one button selected
 * at a time, plus an apply button. populateQualities builds the buttons and records the max and
 * selected values. Each click updates selectedQuality and notifies the change listener. The apply
 * button reports whatever selectedQuality holds when it is pressed.
 */
package com.sysabex.bip.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.sysabex.bip.R
import com.sysabex.bip.databinding.ViewQualityPickerBinding
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.ui.mapper.QualityLabelMapper
import com.sysabex.bipvideo.entity.VideoQuality

class VideoQualityPickerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private val binding: ViewQualityPickerBinding
    private var qualityChangedListener: ((VideoQuality) -> Unit)? = null
    private var selectedButton: Button? = null

    /**
     * Both lateinit values are set only by populateQualities, so that method must run before the
     * apply button is clicked.
     */
    lateinit var maxQuality: VideoQuality
    lateinit var selectedQuality: VideoQuality

    init {
        // The layout is inflated without attaching and then added explicitly, so the binding can
        // be bound to the inflated root.
        val view = LayoutInflater.from(context).inflate(R.layout.view_quality_picker, this, false)
        addView(view)
        binding = ViewQualityPickerBinding.bind(view)
    }

    /**
     * Clears the previous button's selected state first, so at most one button shows as selected.
     */
    private fun setSelectedQualityButton(button: Button) {
        selectedButton?.isSelected = false
        selectedButton = button
        selectedButton?.isSelected = true
    }

    /**
     * This method will generate VideoQuality options under binding.qualitiesLayout.
     * If options were set before, this method will clear them
     */
    fun populateQualities(maxQuality: VideoQuality, selectedQuality: VideoQuality) {
        this.maxQuality = maxQuality
        this.selectedQuality = selectedQuality
        val layoutInflater = LayoutInflater.from(context)

        binding.optionsLayout.apply {
            removeAllViews()

            val cornerRadius = resources.getDimension(R.dimen.video_quality_picker_corner_radius)
            background = ThemeDrawableBuilder(null, ThemeManager.instance.currentTheme()).apply {
                setCornerRadius(cornerRadius)
                opacity = 0.8f
                setColorAttr(R.attr.staticColorLightBlue)
            }.build()

            dividerDrawable = null

            val qualities = arrayOf(
                VideoQuality.QUALITY_360P,
                VideoQuality.QUALITY_480P,
                VideoQuality.QUALITY_720P,
                VideoQuality.QUALITY_1080P,
            )

            for (quality in qualities) {
                // Only qualities whose value does not exceed maxQuality's get a button. If
                // selectedQuality is not among them, no button starts out selected.
                if (quality.value <= maxQuality.value) {
                    val qualityButton = layoutInflater.inflate(R.layout.view_quality_button, this, false) as Button
                    qualityButton.text = QualityLabelMapper.getLabel(this@VideoQualityPickerView.context, quality)

                    if (quality == selectedQuality) {
                        setSelectedQualityButton(qualityButton)
                    }

                    qualityButton.setOnClickListener {
                        // Clicking the button that is already selected does nothing, so the
                        // listener fires only on an actual change.
                        if (!qualityButton.isSelected) {
                            setSelectedQualityButton(qualityButton)
                            this@VideoQualityPickerView.selectedQuality = quality
                            this@VideoQualityPickerView.qualityChangedListener?.invoke(quality)
                        }
                    }

                    addView(qualityButton)
                }
            }
        }
    }

    /**
     * The apply button sends the value current at click time, not the value at the moment this
     * listener was set.
     */
    fun setApplyButtonClickListener(listener: (VideoQuality) -> Unit) {
        binding.fab.setOnClickListener {
            listener.invoke(selectedQuality)
        }
    }

    fun setOnQualityChangedListener(listener: (VideoQuality) -> Unit) {
        qualityChangedListener = listener
    }
}
