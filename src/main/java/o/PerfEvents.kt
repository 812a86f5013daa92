package o

/** A timed step of the app's start (see AppInitPerfUtils). */
interface PerfEvent {
    val traceName: String
}

/** A running measurement: the step and when it started (elapsed realtime, ms). */
class PerfToken(val event: PerfEvent, val startedAt: Long)

object CreatePerfEvent : PerfEvent {
    override val traceName = "main_activity_create"
}

object StartPerfEvent : PerfEvent {
    override val traceName = "main_activity_start"
}
