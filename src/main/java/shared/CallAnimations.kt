package shared

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView

/** The call control bar's icon and state animations. */
object CallAnimations {

    private const val DURATION = 200L

    /** The icon fades out, takes the new image and fades back in. */
    @JvmStatic
    fun blink(icon: ImageView, iconRes: Int) {
        icon.animate().cancel()
        icon.animate().alpha(0f).setDuration(DURATION).withEndAction {
            icon.setImageResource(iconRes)
            icon.animate().alpha(1f).setDuration(DURATION).start()
        }.start()
    }

    /** The icon turns half round (back for an unselected control) and takes the new image. */
    @JvmStatic
    fun rotate(icon: ImageView, iconRes: Int, selected: Boolean) {
        icon.setImageResource(iconRes)
        icon.animate().cancel()
        icon.animate().rotation(if (selected) 180f else 0f).setDuration(DURATION).start()
    }

    /** The view's background goes to `to` when on, to `from` when off (alpha 0..1). */
    @JvmStatic
    fun animateAlpha(view: View, from: Float, to: Float, on: Boolean) {
        val background = view.background ?: return
        val start = background.alpha / 255f
        ValueAnimator.ofFloat(start, if (on) to else from).apply {
            duration = DURATION
            addUpdateListener { background.mutate().alpha = ((it.animatedValue as Float) * 255).toInt() }
            start()
        }
    }
}
