/*
 * Scales any delta to 90 percent and keeps its sign, so 100f becomes 90f and -50f becomes -45f.
 */
package com.sysabex.bip.voip.impl.ui.compose

internal object DragSlowdown : (Float) -> Float {
    override fun invoke(delta: Float): Float = delta * 0.9f
}
