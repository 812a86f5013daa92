package common

import android.content.Context
import com.sysabex.bip.utils.AnalyticsTracker
import unnamed.EventParam

/** The chat screens' analytics calls, handed on to the app's AnalyticsTracker. */
object AnalyticsHelper {

    /** A goal reached: the event with its goal, counter names and value. */
    @JvmStatic
    fun trackGoal(event: String, goal: String, counter: String, label: String, value: Double, context: Context?) =
        AnalyticsTracker.track(context, event, "Goal" to goal, "Counter" to counter, "Label" to label, "Value" to value)

    @JvmStatic
    fun trackEvent(context: Context?, event: String, params: Array<EventParam>) =
        AnalyticsTracker.track(context, event, *params.map { it.key to it.value }.toTypedArray())

    @JvmStatic
    fun trackEvent(event: String, params: List<Pair<String, Any?>>?, tracker: AnalyticsTracker) =
        tracker.track(event, *params.orEmpty().toTypedArray())
}
