package common

/** A running measurement of a start step (AppInitPerfUtils), under the name the Obsalio set-up takes it by. */
typealias PerfTrace = o.PerfToken

/** The start steps the Obsalio set-up times. */
object TraceNames {
    @JvmField
    val OBSALIO_INIT: o.PerfEvent = object : o.PerfEvent {
        override val traceName = "obsalio_init"
    }
}
