package o

import android.animation.ObjectAnimator
import android.view.View

/** Ready-made view animations. */
object AnimatorFactory {
    /** Fades [view] out over 300 ms. */
    @JvmStatic
    fun createAlphaAnimator(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).setDuration(300)
}
