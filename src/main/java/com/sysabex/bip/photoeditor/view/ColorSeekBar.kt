/*
 * Maps a seek bar's position onto a fixed row of eight colours, which are also drawn as its track
 * gradient. The init block sets the range and the track, then hands every progress change to
 * onColorChange with the colour the getter picks.
 */
package com.sysabex.bip.photoeditor.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** A seek bar over a row of colours (white, the hues, black): its position picks [color]; [onColorChange] hears each pick. */
class ColorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {
    private val colors = intArrayOf(Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK)

    var onColorChange: ((Int) -> Unit)? = null

    /**
     * Integer division gives each colour a band of 100 steps out of 700. For example, progress 350
     * gives 350*7/700 = 3, which is green, and only the very end, 700, reaches black.
     */
    val color: Int get() = colors[progress * (colors.size - 1) / max]

    init {
        max = 700
        progressDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // This runs for changes made in code as well as for drags, because fromUser is not
                // checked.
                onColorChange?.invoke(color)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
