package shared

/** What changed in a control between two lists of the incoming-call bar (its adapter's partial bind). */
data class CallControlPayload(
    val iconChanged: Boolean,
    val selectionChanged: Boolean,
    val stateChanged: Boolean,
    val descriptionChanged: Boolean,
)
