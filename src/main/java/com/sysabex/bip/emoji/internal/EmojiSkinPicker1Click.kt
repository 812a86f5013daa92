/*
 * Recycler view click callback that ignores the view and motion event and passes only the Int
 * argument to picker.selectSkinTone.
 */
package com.sysabex.bip.emoji.internal

import android.view.MotionEvent
import android.view.View
import com.sysabex.biputil.ui.base.components.BipRecyclerView

internal class EmojiSkinPicker1Click(
    private val picker: EmojiSkinPicker
) : (BipRecyclerView, View, Int, MotionEvent) -> Unit {

    override fun invoke(
        first: BipRecyclerView,
        second: View,
        third: Int,
        fourth: MotionEvent
    ) {
        picker.selectSkinTone(third)
    }
}
