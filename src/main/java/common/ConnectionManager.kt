package common

/** The app's connection state as the graph hands it to the settings screens (they keep no field for it). */
object ConnectionManager
