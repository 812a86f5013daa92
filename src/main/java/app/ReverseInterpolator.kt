package app

import android.view.animation.Interpolator

/** Runs an animation backwards: the dot indicator's unselect animation when it has no reverse animator of its own. */
class ReverseInterpolator : Interpolator {
    override fun getInterpolation(value: Float): Float = Math.abs(1.0f - value)
}
