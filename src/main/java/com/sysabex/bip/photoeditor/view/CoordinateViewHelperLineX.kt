/*
 * Yields half of helper.screenWidth.value, read fresh on each call; for example, 1080 gives 540f.
 */
package com.sysabex.bip.photoeditor.view

internal class CoordinateViewHelperLineX(private val helper: CoordinateViewHelper) : () -> Float {
    override fun invoke(): Float = helper.screenWidth.value / 2f
}
