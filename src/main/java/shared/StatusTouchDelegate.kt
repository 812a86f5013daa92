package shared

import android.app.Activity
import com.sysabex.bip.stories.browse.SwipeDetectorFactory
import common.StatusBrowseViewModel

/**
 * Follows the story browser's touches: where and when a touch began, and the swipe detector ([SwipeDetectorFactory]):
 * a fling up or down goes to the browser's view model as a swipe, and its touch-up is reported as handled by it. The
 * touch events go to [publishSubject], the same view model.
 */
class StatusTouchDelegate(val activity: Activity, val viewModel: StatusBrowseViewModel) {
    var startTs = 0L
    var startedY = 0f
    val publishSubject = viewModel
    val gestureDetector = SwipeDetectorFactory(this)()
}
