/*
 * Yields half of helper.screenHeight.value, read fresh on each call; for example, 2400 gives
 * 1200f.
 */
package com.sysabex.bip.photoeditor.view

internal class CoordinateViewHelperLineY(private val helper: CoordinateViewHelper) : () -> Float {
    override fun invoke(): Float = helper.screenHeight.value / 2f
}
