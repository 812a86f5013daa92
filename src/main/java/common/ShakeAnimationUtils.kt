package common

import android.app.Activity
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

/** Shakes the screen's content sideways to tell of a wrong entry. */
object ShakeAnimationUtils {
    @JvmStatic
    fun shakeActivity(durationMillis: Long, activity: Activity) {
        val content = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        content.startAnimation(TranslateAnimation(0f, 20f, 0f, 0f).apply {
            duration = durationMillis
            interpolator = CycleInterpolator(3f)
        })
    }
}
