/*
 * Supplies the constant 1f every time it is called and takes no input.
 */
package com.sysabex.bip.voip.impl.ui.compose

internal object DragFullScale : () -> Float {
    override fun invoke(): Float = 1f
}
