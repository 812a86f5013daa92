package o

/** The stories' data source, as the graph hands it out (no caller reads a member of it). */
interface StoriesDataProvider
