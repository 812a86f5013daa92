package shared

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import common.StatusBrowseViewModel

/**
 * Follows the story browser's touches: where and when a touch began, and a gesture detector that takes flings (a
 * fling's touch-up is reported as handled by it). The events go to [publishSubject], the browser's view model.
 */
class StatusTouchDelegate(activity: Activity, viewModel: StatusBrowseViewModel) {
    var startTs = 0L
    var startedY = 0f
    val publishSubject = viewModel
    val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = true
    })
}
