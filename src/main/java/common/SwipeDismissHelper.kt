package common

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import kotlin.math.max

/**
 * Drags a page down to close its screen. A touch that moves down past the touch slop is a drag: the [callback] hears
 * how far it slid (dx, dy, the fraction of the view's height, the speed in px/s); let go past a third of the height
 * dismisses, earlier it slides back (fraction 0).
 */
class SwipeDismissHelper(private val view: View, private val callback: Callback) {

    /** What hears the drag; by default a dismiss closes [activity]. */
    open class Callback(private val activity: FragmentActivity) {
        open fun onSlide(dx: Float, dy: Float, fraction: Float, velocity: Float) {}

        open fun onDismiss() = activity.finish()
    }

    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var dragging = false

    /** Follows a touch of the page; true while it is a drag (so it is not taken as a tap). */
    fun onTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && event.rawY - downY > touchSlop) dragging = true
                if (dragging) slide(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (event.actionMasked == MotionEvent.ACTION_UP && event.rawY - downY > view.height / 3f) {
                    callback.onDismiss()
                } else {
                    callback.onSlide(0f, 0f, 0f, 0f)
                }
                return true
            }
        }
        return dragging
    }

    private fun slide(event: MotionEvent) {
        val dy = max(0f, event.rawY - downY)
        val fraction = if (view.height > 0) (dy / view.height).coerceIn(0f, 1f) else 0f
        val velocity = dy * 1000f / max(1L, event.eventTime - downTime)
        callback.onSlide(event.rawX - downX, dy, fraction, velocity)
    }
}
