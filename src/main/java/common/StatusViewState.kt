package common

/** The state a story page shows: how far the current story has run (0 to 1). */
data class StatusViewState(val progress: Float)
