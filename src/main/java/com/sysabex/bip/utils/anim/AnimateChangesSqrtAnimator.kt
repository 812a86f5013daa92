/*
 * Maps a float to its square root, so 0.25 yields 0.5.
 */
package com.sysabex.bip.utils.anim

import kotlin.math.sqrt

object AnimateChangesSqrtAnimator : (Float) -> Float {
    override fun invoke(input: Float): Float {
        return sqrt(input)
    }
}
