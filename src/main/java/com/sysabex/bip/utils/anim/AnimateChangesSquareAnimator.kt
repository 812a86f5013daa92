/*
 * Maps a float to its square, so 0.5 yields 0.25.
 */
package com.sysabex.bip.utils.anim

object AnimateChangesSquareAnimator : (Float) -> Float {
    override fun invoke(input: Float): Float {
        return input * input
    }
}
